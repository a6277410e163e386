/*
 * Holds a main and a complex view id, both -1 by default, plus a children map.
 */
package unnamed

data class InsertedViewInfo(
    val mainViewId: Int = -1,
    val complexViewId: Int = -1,
    val children: Map<*, *> = emptyMap<Any, Any>()
)
