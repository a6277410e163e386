/*
 * Fixed zoom presets for city and country views, each pairing a short code with a zoom value and
 * carrying a SerialKey equal to its own name.
 */
package unnamed

enum class ZoomLevel(val code: String, val zoom: Float) {

    @SerialKey("CITY_HIGH")
    CITY_HIGH("city-1", 14f),

    @SerialKey("CITY_MID")
    CITY_MID("city-2", 10f),

    @SerialKey("CITY_LOW")
    CITY_LOW("city-3", 10f),

    @SerialKey("CITY_LOWEST")
    CITY_LOWEST("city-4", 8f),

    @SerialKey("COUNTRY_HIGH")
    COUNTRY_HIGH("country-1", 24f),

    @SerialKey("COUNTRY_MID")
    COUNTRY_MID("country-2", 20f),

    @SerialKey("COUNTRY_LOW")
    COUNTRY_LOW("country-3", 16f),
}
