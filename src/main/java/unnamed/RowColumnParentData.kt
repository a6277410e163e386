/*
 * Mutable per-child layout data with defaults of zero weight, fill true and no alignment.
 */
package unnamed

public data class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAlignment? = null,
    var flowLayoutData: Any? = null
)
