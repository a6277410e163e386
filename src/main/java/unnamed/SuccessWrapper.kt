/*
 * Pairs an observation with optional favorite info, graph settings and failure count.
 */
package unnamed

data class SuccessWrapper(
    val observation: MeteoStationObservation,
    val favoriteInfo: FavoriteInfo?,
    val graphSettings: GraphSettings?,
    val failureCount: Int?,
)
