package unnamed

/**
 * A single frame of a composition stack trace.
 *
 * @param groupKey Key of the group the frame belongs to.
 * @param sourceInfo Source information of the group; it is not kept by the frame.
 * @param groupOffset Offset inside the group, if known.
 */
public class ComposeStackTraceFrame(
    public val groupKey: Int,
    sourceInfo: WidgetUtils?,
    public val groupOffset: Int?,
) {
    /**
     * sourceInfo is never stored, so two frames with the same key and offset are equal whatever
     * source information they were built with.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeStackTraceFrame) return false

        if (groupKey != other.groupKey) return false
        if (groupOffset != other.groupOffset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupKey.hashCode()
        // The source information is never kept, so it hashes as null
        result = 31 * result
        result = 31 * result + (groupOffset?.hashCode() ?: 0)
        return result
    }

    /**
     * sourceInfo is always printed as null, matching equals and hashCode.
     */
    override fun toString(): String {
        return "ComposeStackTraceFrame(groupKey=$groupKey, sourceInfo=null, groupOffset=$groupOffset)"
    }
}
