/*
 * A map entry that can be chained into a doubly linked list through prev and next, and carries a
 * linked flag.
 */
package unnamed

class LinkedMapEntry<K, V : EntryValue>(
    override val key: K,
    override val value: V,
) : Map.Entry<K, V> {
    var prev: LinkedMapEntry<K, V>? = null
    var next: LinkedMapEntry<K, V>? = null
    var linked = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkedMapEntry<*, *>) return false

        // Keys are compared with equals and values by identity. hashCode stays consistent with
        // this, because identical values give the same value.hashCode().
        return key == other.key && value === other.value
    }

    override fun hashCode(): Int {
        return (key?.hashCode() ?: 0) * 31 + value.hashCode()
    }

    override fun toString() = "Entry(key=$key, value=$value)"
}
