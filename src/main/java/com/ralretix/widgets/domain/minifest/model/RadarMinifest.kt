/*
 * Holds one radar manifest snapshot: reference and update times, cache, age and validity flags,
 * zoom, version strings, a nullable two-dimensional grid of CellRecord and the source JSON.
 * Equality and hashing are overridden because the generated data-class versions compare arrays by
 * reference, so two equal-content tables would never match.
 */
package com.ralretix.widgets.domain.minifest.model

import java.util.Date

data class RadarMinifest(
    var tsRef: Long = 0,
    var fromCache: Boolean = false,
    var oldData: Boolean = false,
    var isValid: Boolean = false,
    var zoom: Int = 6,
    var version: String? = null,
    var update: String? = null,
    var table: Array<Array<CellRecord?>>? = null,
    var dateUpdate: Date? = null,
    var dateRef: Date? = null,
    var origJson: String? = null
) {
    // The table is compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RadarMinifest

        if (tsRef != other.tsRef) return false
        if (fromCache != other.fromCache) return false
        if (oldData != other.oldData) return false
        if (isValid != other.isValid) return false
        if (zoom != other.zoom) return false
        if (version != other.version) return false
        if (update != other.update) return false
        // Copied to a local val so the smart cast to non-null holds on the mutable var.
        val table = this.table
        if (table != null) {
            // A null other table against a non-null one is unequal; rows and their CellRecord
            // entries compare through contentDeepEquals, which uses CellRecord's data-class
            // equality.
            val otherTable = other.table ?: return false
            if (!table.contentDeepEquals(otherTable)) return false
        } else if (other.table != null) return false
        if (dateUpdate != other.dateUpdate) return false
        if (dateRef != other.dateRef) return false
        if (origJson != other.origJson) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tsRef.hashCode()
        result = 31 * result + fromCache.hashCode()
        result = 31 * result + oldData.hashCode()
        result = 31 * result + isValid.hashCode()
        result = 31 * result + zoom
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (update?.hashCode() ?: 0)
        // contentDeepHashCode keeps the hash consistent with the deep table comparison in equals.
        result = 31 * result + (table?.contentDeepHashCode() ?: 0)
        result = 31 * result + (dateUpdate?.hashCode() ?: 0)
        result = 31 * result + (dateRef?.hashCode() ?: 0)
        result = 31 * result + (origJson?.hashCode() ?: 0)
        return result
    }
}
