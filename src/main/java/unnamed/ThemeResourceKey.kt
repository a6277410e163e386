/*
 * Value key that pairs a theme with a resource id, with equals and hashCode over both fields, so
 * equal pairs match as map or set keys.
 */
package unnamed

import android.content.res.Resources

/**
 * Key combining a theme with a resource id.
 */
internal class ThemeResourceKey(
    /** The theme. */
    private val theme: Resources.Theme,
    /** The associated resource ID. */
    private val resourceId: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThemeResourceKey) {
            return false
        }
        val key = other
        if (theme != key.theme) {
            return false
        }
        return resourceId == key.resourceId
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        // Mixes both fields that equals compares, so keys that are equal always produce the same
        // hash.
        result = 31 * result + Integer.hashCode(resourceId)
        return result
    }

    override fun toString(): String {
        return "Key(theme=" + theme + ", id=" + resourceId + ')'.toString()
    }
}
