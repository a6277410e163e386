/*
 * Holds two sets of requirements, one labelled daily and one labelled hourly.
 */
package unnamed

data class GraphRequirements(
    val daily: Set<Any?>,
    val hourly: Set<Any?>
)
