/*
 * Stores call entries under a string key built from each entry's type, qualifier and scope, while
 * equality and hash come only from byType, an id generated once per instance.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CallRegistry {
    @JvmField val byType: String = IdGenerator.generateId()
    @JvmField val byVerbKey = LinkedHashSet<Any?>()
    @JvmField val identified = LinkedHashMap<String, CallEntry>()
    @JvmField val seen = LinkedHashSet<Any?>()
    @JvmField val all = ArrayList<Any?>()

    fun hmm(
        value: CallEntry,
    ) {
        val definition = value.definition
        val type = definition.primaryType
        val qualifier = definition.qualifier
        val scope = definition.scope
        // A null qualifier leaves the middle segment empty, and a later entry with the same key
        // replaces the earlier one in identified.
        val key = "${TypeNames.fullName(type)}:${if (qualifier != null) qualifier.value else ""}:$scope"
        this.identified[key] = value
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CallRegistry -> false
            else -> {
                this.byType == other.byType
            }
        }
    }

    override fun hashCode(): Int {
        return this.byType.hashCode()
    }

}
