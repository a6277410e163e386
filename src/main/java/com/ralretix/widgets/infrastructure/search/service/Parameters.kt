/*
 * Names the path and query keys of a search request, and SearchService binds its Path and Query
 * annotations to these constants.
 */
package com.ralretix.widgets.infrastructure.search.service

object Parameters {
    const val PARAMETER_LON = "lon"
    const val PARAMETER_LAT = "lat"
    const val PARAMETER_QUERY = "query"
    const val PARAMETER_TYPE: String = "type"
    const val PARAMETER_LANG = "lang"
    const val PARAMETER_THEFT_PROTECTION = "theftProtection"
}
