/*
 * Immutable value that pairs workSpecId and generation with systemId; two instances are equal only
 * when all three match.
 */
package unnamed

class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemIdInfo) return false
        if (workSpecId != other.workSpecId) return false
        if (generation != other.generation) return false
        if (systemId != other.systemId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        // The hash is 31*(31*h+generation)+systemId, where h is the hash of workSpecId; for
        // example, generation 0 and systemId 5 give 961*h+5.
        result = 31 * result + generation
        result = 31 * result + systemId
        return result
    }

    override fun toString(): String {
        return "SystemIdInfo(workSpecId=$workSpecId, generation=$generation, systemId=$systemId)"
    }
}
