/*
 * Pairs a report level that applies before sinceVersion with one that applies after it; the later
 * level defaults to the earlier one.
 */
package unnamed

public data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: KotlinVersion? = KotlinVersion(1, 0, 0),
    val reportLevelAfter: ReportLevel = reportLevelBefore
) {
    public companion object {
        /**
         * STRICT both before and after 1.0.0.
         */
        @JvmField
        public val DEFAULT: JavaNullabilityAnnotationsStatus = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT)
    }
}
