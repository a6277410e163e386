/*
 * Writes pass through checkMutable, which reads the AtomicBoolean held by editGuard and calls
 * CoroutineGuard.fail when it is false. get, asMap and the conversion methods only read.
 * toImmutable and toMutable copy the entries through asMap into a new snapshot with the chosen
 * flag. equals and hashCode compare byte arrays by content, so copied snapshots still match.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preference entries keyed by [Key]; byte arrays and sets are copied on the way in and out.
 */
class PreferencesSnapshot(
    val entries: LinkedHashMap<Key<*>, Any>,
    isMutable: Boolean
) {
    val editGuard = CommandHolder(isMutable)

    constructor(isMutable: Boolean) : this(LinkedHashMap(), isMutable)

    fun asMap(): Map<Key<*>, Any> =
        Collections.unmodifiableMap(
            entries.entries.associate { entry ->
                when (val rawValue = entry.value) {
                    is ByteArray -> Pair(entry.key, rawValue.copyOf())
                    else -> Pair(entry.key, entry.value)
                }
            }
        )

    private fun checkMutable() {
        if ((editGuard.value as AtomicBoolean).get()) return
        CoroutineGuard.fail("Do mutate preferences once returned to DataStore.")
    }

    operator fun get(key: Key<*>): Any? {
        val rawValue = entries[key]
        return if (rawValue is ByteArray) rawValue.copyOf() else rawValue
    }

    fun remove(key: Key<*>) {
        checkMutable()
        entries.remove(key)
    }

    operator fun set(key: Key<*>, value: Any?) {
        setInternal(key, value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PreferencesSnapshot) return false
        val otherEntries = other.entries
        if (otherEntries === entries) return true
        if (otherEntries.size != entries.size) return false
        // Snapshots are equal only when sizes match and each key of the other maps to an equal
        // non-null value here; entries cannot hold null because setInternal removes the key
        // instead.
        return otherEntries.all { (key, value) ->
            val ownValue = entries[key]
            when {
                ownValue == null -> false
                value is ByteArray -> ownValue is ByteArray && value.contentEquals(ownValue)
                else -> value == ownValue
            }
        }
    }

    fun setInternal(key: Key<*>, value: Any?) {
        checkMutable()
        when (value) {
            // A null value removes the key, and remove repeats the mutability check.
            null -> remove(key)
            is Set<*> -> entries[key] = Collections.unmodifiableSet(value.toSet())
            is ByteArray -> entries[key] = value.copyOf()
            else -> entries[key] = value
        }
    }

    fun toImmutable(): PreferencesSnapshot = PreferencesSnapshot(LinkedHashMap(asMap()), false)

    fun toMutable(): PreferencesSnapshot = PreferencesSnapshot(LinkedHashMap(asMap()), true)

    /**
     * The hash is the sum of the value hashes and ignores keys, so insertion order does not change
     * it and equal snapshots hash alike.
     */
    override fun hashCode(): Int =
        entries.entries.fold(0) { acc, (_, value) ->
            acc + when (value) {
                is ByteArray -> value.contentHashCode()
                else -> value.hashCode()
            }
        }

    override fun toString(): String =
        entries.entries.joinToString(",\n", "{\n", "\n}") { (key, value) -> "  $key = $value" }
}
