/*
 * Maps global item indexes of a lazy list onto intervals held by intervals.state. Subtracting an
 * interval's startIndex gives the local index used to compose the item inside PinnableItem or to
 * look up its content type. Keys come from slotTable's key array, offset by its own startIndex,
 * with DefaultItemKey as the fallback.
 */
package unnamed

import androidx.compose.runtime.Composable

class ItemContent(
    @JvmField val state: ListState,
    @JvmField val intervals: DslBuilder,
    @JvmField val contentLambda: Bounds,
    @JvmField val slotTable: BuilderState,
) {

    @Composable
    fun Content(index: Int, key: Any?) {
        PinnableItem(key, index, state.pinnedItems) {
            val interval = intervals.state.get(index)
            // Global index 12 in an interval starting at 10 is composed as local item 2.
            interval.value.item(contentLambda, index - interval.startIndex)
        }
    }

    fun getItemContent(index: Int): Any? {
        val interval = intervals.state.get(index)
        val localIndex = index - interval.startIndex
        return (interval.value.type as ContentTypeFunction).invoke(localIndex)
    }

    val itemCount: Int
        get() = intervals.state.size

    fun getItem(index: Int): Any? {
        val slots = slotTable.keys as Array<Any?>

        val validStartIndex = index - slotTable.startIndex
        // An index outside the stored key array yields null instead of throwing.
        val slot: Any? = if (validStartIndex >= 0 && validStartIndex < slots.size)
            slots[validStartIndex]
        else
            null

        if (slot == null) {
            // Without a stored key the item falls back to a key built from its index
            val startIndex = intervals.state.get(index).startIndex
            // The fallback key is built from the global index.
            return DefaultItemKey(index)
        }
        return slot
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemContent) return false
        // Equality and the hash code depend only on intervals, so instances with different state
        // or slot tables compare equal.
        return this.intervals == other.intervals
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }
}
