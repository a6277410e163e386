/*
 * Holds location request settings as an immutable value: a timeout and maximum age, flags for high
 * accuracy and fallback, and update intervals. Only minUpdateInterval may be null.
 */
package unnamed

data class LocationOptions(
    val timeout: Long,
    val maximumAge: Long,
    val enableHighAccuracy: Boolean,
    val enableLocationManagerFallback: Boolean,
    val interval: Long,
    val minUpdateInterval: Long?,
) {
    /**
     * Replaces the generated toString, so the label printed is IONGLOCLocationOptions and not the
     * class name; all six fields appear in declaration order.
     */
    override fun toString(): String =
        "IONGLOCLocationOptions(timeout=$timeout, maximumAge=$maximumAge, " +
            "enableHighAccuracy=$enableHighAccuracy, " +
            "enableLocationManagerFallback=$enableLocationManagerFallback, " +
            "interval=$interval, minUpdateInterval=$minUpdateInterval)"
}
