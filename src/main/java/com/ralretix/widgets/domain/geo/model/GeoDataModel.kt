/*
 * Holds optional place-name parts for a location, each null when not supplied.
 */
package com.ralretix.widgets.domain.geo.model

data class GeoDataModel(
    val suburb: String? = null,
    val city: String? = null,
    val county: String? = null,
    val district: String? = null,
    val country: String? = null,
)
