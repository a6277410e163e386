/*
 * Holds an id from y57.n, two sets, a list and a map of zk2 children keyed by a composite string.
 * equals and hashCode use only that id.
 */
package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class bo3 {
    val a: String = y57.n()
    val b = LinkedHashSet<Any?>()
    val c = LinkedHashMap<String, zk2>()
    val d = LinkedHashSet<Any?>()
    val e = ArrayList<Any?>()

    fun a(child: zk2) {
        val queryKey = child.a
        val messageType = queryKey.b
        val filter = queryKey.c
        val dataType = queryKey.a
        // The key joins ju2.a of b, the filter's a (or empty when the filter is null) and the a
        // value with colons; a child with the same key replaces the earlier one.
        val cacheKey = "${ju2.a(messageType)}:${if (filter != null) filter.a else ""}:$dataType"
        c[cacheKey] = child
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is bo3) return false
        return a == other.a
    }

    override fun hashCode(): Int = a.hashCode()
}
