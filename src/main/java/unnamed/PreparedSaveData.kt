package unnamed

/**
 * Data which is prepared for saving to settings.
 *
 * @property lat Latitude of the location.
 * @property lon Longitude of the location.
 * @property locationName Name of the location.
 */
public data class PreparedSaveData internal constructor(
    val lat: Double,
    val lon: Double,
    val locationName: String
)
