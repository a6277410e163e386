/*
 * Lists city and country label tiers, each with a type name and text size.
 */
package com.ralretix.widgets.domain.radar.model.map

enum class AreaType(val typeName: String, val textSize: Float) {
    CITY_HIGH("city-1", 14f),
    CITY_MID("city-2", 10f),
    /**
     * CITY_MID and CITY_LOW share the same 10f text size.
     */
    CITY_LOW("city-3", 10f),
    CITY_LOWEST("city-4", 8f),
    COUNTRY_HIGH("country-1", 24f),
    COUNTRY_MID("country-2", 20f),
    COUNTRY_LOW("country-3", 16f),
}
