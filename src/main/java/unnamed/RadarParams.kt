/*
 * Immutable parameters for a radar request; equality and hashing come from the generated
 * data-class code over all eight properties.
 */
package unnamed

data class RadarParams(
    val radarType: RadarType,
    val lat: Double,
    val lon: Double,
    val widgetId: Int,
    val language: String,
    val currentImagePath: String?,
    val currentImageTimestamp: Long?,
    val appVersion: Int,
) {
    /**
     * Prints under the name Params with fields in declaration order, writing a null image path or
     * timestamp as null, e.g. Params(radarType=…, lat=1.5, …).
     */
    override fun toString(): String = buildString {
        append("Params(")
        append("radarType=")
        append(radarType)
        append(", ")
        append("lat=")
        append(lat)
        append(", ")
        append("lon=")
        append(lon)
        append(", ")
        append("widgetId=")
        append(widgetId)
        append(", ")
        append("language=")
        append(language)
        append(", ")
        append("currentImagePath=")
        append(currentImagePath)
        append(", ")
        append("currentImageTimestamp=")
        append(currentImageTimestamp)
        append(", ")
        append("appVersion=")
        append(appVersion)
        append(")")
    }
}
