/*
 * Holds one forecast result: load-status flags, location timezone and coordinates, current
 * conditions, the raw JSON, and arrays of days and segments. Every property is a mutable var with
 * a default, so an instance can start empty and be filled in step by step. Without these
 * overrides, data-class equality would compare the two arrays by reference; here they are compared
 * element by element. equals and hashCode skip the same five trailing properties, so instances
 * differing only in those are equal and hash alike.
 */
package com.ralretix.widgets.domain.forecast.model

data class ForecastData(
    /**
     * true, if there was an exception during loading or processing
     */
    var wasException: Boolean = false,

    /**
     * true, if data was loaded from cache
     */
    var fromCache: Boolean = false,

    /**
     * true, if data was loaded from cache and it's old
     */
    var oldData: Boolean = false,

    /**
     * location timezone offset (milliseconds)
     */
    var timeZoneOffsetMS: Long = 0,

    /**
     * location timezone name
     */
    var timeZoneName: String = "noname",

    /**
     * location timezone offset formatted as string
     */
    var timeZoneOffsetFormatted: String = "",

    var updateTs: Long = 0,

    var origLat: Float = 0F,
    var origLon: Float = 0F,

    var refTime: String? = null,

    var nowTemp: Float = 0F,
    var nowWind: Float = 0F,
    var nowIcon: Int = 0,
    var nowWindDir: Float = 0F,

    /**
     * original json data as one string
     */
    var origJson: String? = null,

    /**
     * forecast days list - without segments
     */
    var days: Array<DayForecastData?>? = null,

    /**
     * array of forecast segments
     */
    var segments: Array<ForecastDataSegment?>? = null,
    var isOneHourForecast: Boolean = false,
    var locationName: String? = null,
    var hasNow: Boolean = false,
    var loadTimestamp: Long = 0,
    var weatherModelDisplayName: String? = null
) {

    // isOneHourForecast, locationName, hasNow, loadTimestamp and weatherModelDisplayName are not compared
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null class, so null gives false; subclasses never match either.
        if (javaClass != other?.javaClass) return false

        // Smart cast so the other instance's properties can be read below.
        other as ForecastData

        if (wasException != other.wasException) return false
        if (fromCache != other.fromCache) return false
        if (oldData != other.oldData) return false
        if (timeZoneOffsetMS != other.timeZoneOffsetMS) return false
        if (timeZoneName != other.timeZoneName) return false
        if (timeZoneOffsetFormatted != other.timeZoneOffsetFormatted) return false
        if (updateTs != other.updateTs) return false
        if (origLat != other.origLat) return false
        if (origLon != other.origLon) return false
        if (refTime != other.refTime) return false
        if (nowTemp != other.nowTemp) return false
        if (nowWind != other.nowWind) return false
        if (nowIcon != other.nowIcon) return false
        if (nowWindDir != other.nowWindDir) return false
        if (origJson != other.origJson) return false
        // Copied to a local because a var property cannot be smart-cast to non-null. Both null
        // counts as equal, and one null against one non-null does not. Otherwise the lengths must
        // match and each pair of elements must be equal by DayForecastData's own equals.
        val days = this.days
        if (days != null) {
            val otherDays = other.days ?: return false
            if (!days.contentEquals(otherDays)) return false
        } else if (other.days != null) return false
        // Same null and content rules as days, using ForecastDataSegment's equals.
        val segments = this.segments
        if (segments != null) {
            val otherSegments = other.segments ?: return false
            if (!segments.contentEquals(otherSegments)) return false
        } else if (other.segments != null) return false

        return true
    }

    /**
     * Combines exactly the fields equals checks, multiplying by 31 at each step, so equal
     * instances get equal hashes. A null refTime, origJson, days or segments adds 0, and the
     * arrays hash by content to match contentEquals.
     */
    override fun hashCode(): Int {
        var result = wasException.hashCode()
        result = 31 * result + fromCache.hashCode()
        result = 31 * result + oldData.hashCode()
        result = 31 * result + timeZoneOffsetMS.hashCode()
        result = 31 * result + timeZoneName.hashCode()
        result = 31 * result + timeZoneOffsetFormatted.hashCode()
        result = 31 * result + updateTs.hashCode()
        result = 31 * result + origLat.hashCode()
        result = 31 * result + origLon.hashCode()
        result = 31 * result + (refTime?.hashCode() ?: 0)
        result = 31 * result + nowTemp.hashCode()
        result = 31 * result + nowWind.hashCode()
        // An Int serves as its own hash.
        result = 31 * result + nowIcon
        result = 31 * result + nowWindDir.hashCode()
        result = 31 * result + (origJson?.hashCode() ?: 0)
        result = 31 * result + (days?.contentHashCode() ?: 0)
        result = 31 * result + (segments?.contentHashCode() ?: 0)
        return result
    }
}
