/*
 * Answers every lookup with a linear scan of entryItems(). get and containsKey go through
 * findEntry, containsValue walks the entry values, and size, isEmpty and equals rest on count. The
 * key and value views are created on first use and then cached. equals and hashCode follow the Map
 * contract in terms of entries, and toString joins the entries with commas inside braces.
 */
package unnamed

/** Read-only map backed by the entry set supplied by subclasses. */
abstract class ReadOnlyMap() : Map<Any?, Any?> {

    /**
     * Volatile, so a view stored by one thread is seen by others. The null check and the store are
     * not locked, so two first callers may each build a view.
     */
    @Volatile
    @JvmField
    var keysView: MapKeySet? = null

    @Volatile
    @JvmField
    var valuesView: MapValues? = null

    constructor(marker: Int) : this()

    abstract fun entryItems(): Set<Map.Entry<Any?, Any?>>

    open fun keyItems(): Set<Any?> {
        if (keysView == null) {
            keysView = MapKeySet(this, 2)
        }
        return keysView!!
    }

    open fun count(): Int {
        // Subclasses must supply an entry set that is a BaseCollection, or this cast throws.
        return (entryItems() as BaseCollection).elementCount()
    }

    override fun containsKey(key: Any?): Boolean {
        return findEntry(key) != null
    }

    override fun containsValue(value: Any?): Boolean {
        val entries = entryItems()
        if (!entries.isEmpty()) {
            for (entry in entries) {
                if (entry.value == value) {
                    return true
                }
            }
        }
        return false
    }

    open fun valueItems(): Collection<Any?> {
        if (valuesView == null) {
            valuesView = MapValues(this, 0)
        }
        return valuesView!!
    }

    final override val entries: Set<Map.Entry<Any?, Any?>>
        get() = entryItems()

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Map<*, *>) {
            return false
        }
        if (count() != other.size) {
            return false
        }
        val otherEntries = other.entries
        if (otherEntries.isEmpty()) {
            return true
        }
        for (item in otherEntries) {
            val entry: Map.Entry<*, *>? = item
            if (entry == null) {
                return false
            }
            val key = entry.key
            val value = entry.value
            val ownValue = get(key)
            // The containsKey check tells a null value apart from an absent key. For example, with
            // this map {a=null} and the other {b=null}, get(b) is also null, but b is missing, so
            // the maps differ.
            if (value != ownValue || (ownValue == null && !containsKey(key))) {
                return false
            }
        }
        return true
    }

    fun findEntry(key: Any?): Map.Entry<Any?, Any?>? {
        for (entry in entryItems()) {
            // Keys compare with ==, so a null key matches a null key; when keys repeat, the first
            // matching entry wins.
            if (entry.key == key) {
                return entry
            }
        }
        return null
    }

    override fun get(key: Any?): Any? {
        val entry = findEntry(key)
        if (entry != null) {
            return entry.value
        }
        // An absent key and a null value both give null here; only containsKey tells them apart.
        return null
    }

    final override fun hashCode(): Int {
        // Equal maps give equal hashes as long as their entries hash per the Map.Entry contract.
        return entryItems().hashCode()
    }

    final override fun isEmpty(): Boolean {
        return count() == 0
    }

    final override val keys: Set<Any?>
        get() = keyItems()

    final override val size: Int
        get() = count()

    final override fun toString(): String {
        return entryItems().joinToString(
            ", ",
            "{",
            "}",
            transform = EntryFormatter(this, 1) as (Map.Entry<Any?, Any?>) -> CharSequence
        )
    }

    final override val values: Collection<Any?>
        get() = valueItems()

    companion object
}
