/*
 * Holds a root file and its path segments as a value, compared by both fields.
 */
package unnamed

import java.io.File

class FilePathComponents(val segments: List<String>, val root: File) {
    /** Number of file path segments. */
    val segmentCount: Int get() = segments.size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilePathComponents) return false
        if (root != other.root) return false
        if (segments != other.segments) return false
        return true
    }

    /**
     * Mixes both fields that equals compares, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        return segments.hashCode() + root.hashCode() * 31
    }

    override fun toString(): String {
        return "FilePathComponents(root=$root, segments=$segments)"
    }
}
