/*
 * Immutable parameters for a webcam request. Its hashCode and toString both add a fixed analytics
 * name that no property holds. Equality stays the generated comparison of the thirteen properties.
 */
package unnamed

data class WebcamParams(
    val webcamId: String,
    val widgetId: Int,
    val shouldLoadAll: Boolean,
    val is24h: Boolean,
    val manual: Boolean,
    val appVersionName: String,
    val theme: Int,
    val screenWidth: Int,
    val screenHeight: Int,
    val appVersion: Int,
    val lat: Double?,
    val lon: Double?,
    val bitmapBudgetBytes: Long,
) {
    /**
     * Folds the properties in declaration order with multiplier 31; the constant term is the same
     * for every instance, so objects that are equal still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = webcamId.hashCode()
        result = 31 * result + widgetId.hashCode()
        result = 31 * result + shouldLoadAll.hashCode()
        result = 31 * result + is24h.hashCode()
        result = 31 * result + manual.hashCode()
        // the analytics name is always "webcam"
        result = 31 * result + "webcam".hashCode()
        result = 31 * result + appVersionName.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + screenWidth.hashCode()
        result = 31 * result + screenHeight.hashCode()
        result = 31 * result + appVersion.hashCode()
        // A null coordinate adds 0, the same term as a coordinate of 0.0, so null and 0.0 cannot
        // be told apart by the hash.
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        result = 31 * result + bitmapBudgetBytes.hashCode()
        return result
    }

    /**
     * Prints as Params(…) in declaration order, writing a null lat or lon as null.
     */
    override fun toString(): String {
        return buildString {
            append("Params(")
            append("webcamId=")
            append(webcamId)
            append(", ")
            append("widgetId=")
            append(widgetId)
            append(", ")
            append("shouldLoadAll=")
            append(shouldLoadAll)
            append(", ")
            append("is24h=")
            append(is24h)
            append(", ")
            append("manual=")
            append(manual)
            append(", ")
            // Written as fixed text between manual and appVersionName in every string, since no
            // property supplies it.
            append("analyticsName=webcam")
            append(", ")
            append("appVersionName=")
            append(appVersionName)
            append(", ")
            append("theme=")
            append(theme)
            append(", ")
            append("screenWidth=")
            append(screenWidth)
            append(", ")
            append("screenHeight=")
            append(screenHeight)
            append(", ")
            append("appVersion=")
            append(appVersion)
            append(", ")
            append("lat=")
            append(lat)
            append(", ")
            append("lon=")
            append(lon)
            append(", ")
            append("bitmapBudgetBytes=")
            append(bitmapBudgetBytes)
            append(")")
        }
    }
}
