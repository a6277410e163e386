package unnamed

class EntryKey(
    val source: CacheSource,
    val classData: ClassData?
) {
    // Only the source takes part in equality
    override fun equals(other: Any?): Boolean {
        return other is EntryKey && source == other.source
    }

    /**
     * It hashes only the source so that it agrees with equals; keys that differ only in classData
     * match the same entry.
     */
    override fun hashCode(): Int {
        return source.hashCode()
    }
}
