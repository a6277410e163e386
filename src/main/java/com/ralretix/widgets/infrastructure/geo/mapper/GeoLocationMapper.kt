/*
 * Turns an IP-location response into a GeoLocation, reading latitude from index 0 and longitude
 * from index 1 of its coordinate list.
 */
package com.ralretix.widgets.infrastructure.geo.mapper

import com.ralretix.widgets.domain.geo.model.GeoLocation
import com.ralretix.widgets.infrastructure.geo.model.GeoLocationResponse

fun GeoLocationResponse.mapToLocation(): GeoLocation? {
    val lat = latLonList?.getOrNull(0)
    val lon = latLonList?.getOrNull(1)
    return if (lat != null && lon != null) {
        GeoLocation(
            latitude = lat,
            longitude = lon
        )
    } else {
        null
    }
}
