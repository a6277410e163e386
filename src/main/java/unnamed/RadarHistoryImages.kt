/*
 * Immutable data class holding a list of WeatherPayload values, annotated "radarImages".
 */
package unnamed

data class RadarHistoryImages(
    @field:xa5("radarImages")
    val radarImages: List<WeatherPayload>
)
