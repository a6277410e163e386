/*
 * Holds two values of one type, named as a lower and an upper bound.
 */
package unnamed

public data class ApproximationBounds<T>(
    public val lower: T,
    public val upper: T,
)
