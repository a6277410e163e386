/*
 * Holds one day's forecast as a mutable data class whose equals and hashCode are written by hand.
 * The equals a data class generates would compare the segmentData array by reference. Both methods
 * here therefore go over that array element by element and stay consistent with each other. All
 * fields are var, so changing one after the object is stored in a hash set or map changes its
 * hash.
 */
package com.ralretix.widgets.domain.forecast.model

data class DayForecastData(
    var index: Int = -1,
    var timestamp: Long = 0,
    var dateStr: String = "",
    var icon: Int = 0,
    var tempMin: Int = 0,
    var tempMax: Int = 0,
    var precProb: Int = 0,
    var precMm: Float = 0f,
    var predictability: Int = 0,
    var rain: Int = 0,
    var snow: Int = 0,
    var warning: String? = null,
    var segments: Int = 0,
    var wind: Float = 0f,
    var windDir: Float = 0f,
    var segmentData: Array<ForecastDataSegment?>? = null
) {
    // segmentData is compared by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, and a null other gives false because null?.javaClass is
        // null.
        if (javaClass != other?.javaClass) return false

        other as DayForecastData

        if (index != other.index) return false
        if (timestamp != other.timestamp) return false
        if (dateStr != other.dateStr) return false
        if (icon != other.icon) return false
        if (tempMin != other.tempMin) return false
        if (tempMax != other.tempMax) return false
        if (precProb != other.precProb) return false
        if (precMm != other.precMm) return false
        if (predictability != other.predictability) return false
        if (rain != other.rain) return false
        if (snow != other.snow) return false
        if (warning != other.warning) return false
        if (segments != other.segments) return false
        if (wind != other.wind) return false
        if (windDir != other.windDir) return false
        // Two null arrays count as equal, while exactly one null makes the objects unequal.
        if (segmentData != null) {
            if (other.segmentData == null) return false
            if (!segmentData.contentEquals(other.segmentData)) return false
        } else if (other.segmentData != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from index and folds in each field with multiplier 31, in the same order as
        // equals; for example, index 1 and timestamp 0 give 31 after one step.
        var result = index
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + dateStr.hashCode()
        result = 31 * result + icon
        result = 31 * result + tempMin
        result = 31 * result + tempMax
        result = 31 * result + precProb
        result = 31 * result + precMm.hashCode()
        result = 31 * result + predictability
        result = 31 * result + rain
        result = 31 * result + snow
        result = 31 * result + (warning?.hashCode() ?: 0)
        result = 31 * result + segments
        result = 31 * result + wind.hashCode()
        result = 31 * result + windDir.hashCode()
        // contentHashCode agrees with contentEquals, and a null array contributes 0.
        result = 31 * result + (segmentData?.contentHashCode() ?: 0)
        return result
    }
}
