/*
 * Modifier element that builds a q25 node with settings in D and true in E, and on update writes
 * the same values into the existing node instead of making a new one.
 */
package unnamed

class OptionsNodeFactory(
    val settings: u25,
) : ModifierElement<q25>() {
    override fun create(): q25 = q25().apply {
        this.D = settings
        this.E = true
    }

    override fun update(node: q25) {
        node.apply {
            this.D = settings
            this.E = true
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is OptionsNodeFactory && settings == other.settings
    }

    /**
     * Equality uses only settings and the extra terms are constants, so equal factories always
     * hash equally.
     */
    override fun hashCode(): Int {
        // two constant flags (false, true) are part of the hash
        var result = settings.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }
}
