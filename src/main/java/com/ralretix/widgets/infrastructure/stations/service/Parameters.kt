/*
 * Holds the names of the URL path segments that StationsService binds its lat, lon, type, id and
 * day-range arguments to.
 */
package com.ralretix.widgets.infrastructure.stations.service

object Parameters {
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_LON = "lon"
    const val PARAMETER_TYPE = "type"
    const val PARAMETER_ID = "id"
    const val PARAMETER_DAYS_FROM = "daysFrom"
    const val PARAMETER_DAYS_TO = "daysTo"
}
