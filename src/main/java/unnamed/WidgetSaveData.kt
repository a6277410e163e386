/*
 * Immutable record of widget settings passed to a save callback, with the location mode held as a
 * string.
 */
package unnamed

data class WidgetSaveData(
    val useCurrentLocation: Boolean,
    val lat: Double,
    val lon: Double,
    val locationName: String?,
    val weatherModel: String,
    val isOneHour: Boolean,
    val locationMode: String,
    val theme: String,
    val isSimplifiedGraphics: Boolean,
    val transparency: Int,
    val fontScalePercent: Int
)
