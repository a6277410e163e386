/*
 * Immutable value that pairs any item with start and end offsets and a tag.
 */
package unnamed

data class MutableRange(
    val item: Any?,
    val start: Int,
    val end: Int,
    val tag: String,
)
