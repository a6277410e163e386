/*
 * Mutable holder for one forecast entry: temperature, wind, gust and direction, precipitation, day
 * and moon values, icon codes, a timestamp and an optional day label. Each property carries an xa5
 * annotation whose string is that property's own name. equals, hashCode and toString walk every
 * property in the same declaration order, so a property added to the class must be added to all
 * three to keep equal objects hashing alike.
 */
package unnamed

/**
 * Only temp, wind and ts can be set on construction; every other property starts at its default
 * and must be assigned afterwards, e.g. ForecastDataSegment(12.5f, 3f, 0L) leaves moonPhase at 1
 * and day null.
 */
class ForecastDataSegment(temp: Float = 0f, wind: Float = 0f, ts: Long = 0) {
    @xa5("index")
    var index = 0

    @xa5("temp")
    var temp = temp

    @xa5("wind")
    var wind = wind

    @xa5("snow")
    var snow = 0

    @xa5("mm")
    var mm: Float = 0f

    @xa5("ts")
    var ts: Long = ts

    @xa5("isDay")
    var isDay = 0f

    @xa5("moonPhase")
    var moonPhase = 1

    @xa5("hour")
    var hour = 0

    @xa5("icon")
    var icon = 0

    @xa5("icon2")
    var icon2 = 0

    @xa5("gust")
    var gust = 0f

    @xa5("windDir")
    var windDir = 0f

    @xa5("rain")
    var rain = 0

    @xa5("day")
    var day: String? = null




    /**
     * Float properties are compared with compareTo, which is a total order, so two NaN values
     * count as equal while 0.0f and -0.0f do not, matching how Float.hashCode treats them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ForecastDataSegment) {
            return false
        }
        val segment: ForecastDataSegment = other
        if (index != segment.index) {
            return false
        }
        if (temp.compareTo(segment.temp) != 0) {
            return false
        }
        if (wind.compareTo(segment.wind) != 0) {
            return false
        }
        if (snow != segment.snow) {
            return false
        }
        if (mm.compareTo(segment.mm) != 0) {
            return false
        }
        if (ts != segment.ts) {
            return false
        }
        if (isDay.compareTo(segment.isDay) != 0) {
            return false
        }
        if (moonPhase != segment.moonPhase) {
            return false
        }
        if (hour != segment.hour) {
            return false
        }
        if (icon != segment.icon) {
            return false
        }
        if (icon2 != segment.icon2) {
            return false
        }
        if (gust.compareTo(segment.gust) != 0) {
            return false
        }
        if (windDir.compareTo(segment.windDir) != 0) {
            return false
        }
        if (rain != segment.rain) {
            return false
        }
        return if (day != segment.day) {
            false
        } else true
    }

    /**
     * Combines properties as result * 31 + next; a null day adds 0, so equals and hashCode still
     * agree when labels are null.
     */
    override fun hashCode(): Int {
        var result: Int = index.hashCode()
        result = result * 31 + temp.hashCode()
        result = result * 31 + wind.hashCode()
        result = result * 31 + snow.hashCode()
        result = result * 31 + mm.hashCode()
        result = result * 31 + ts.hashCode()
        result = result * 31 + isDay.hashCode()
        result = result * 31 + moonPhase.hashCode()
        result = result * 31 + hour.hashCode()
        result = result * 31 + icon.hashCode()
        result = result * 31 + icon2.hashCode()
        result = result * 31 + gust.hashCode()
        result = result * 31 + windDir.hashCode()
        result = result * 31 + rain.hashCode()
        result = result * 31 + (day?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ForecastDataSegment(index=" + index + ", temp=" + temp + ", wind=" + wind + ", snow=" + snow + ", mm=" + mm + ", ts=" + ts + ", isDay=" + isDay + ", moonPhase=" + moonPhase +", hour=" + hour + ", icon=" + icon + ", icon2=" + icon2 + ", gust=" + gust + ", windDir=" + windDir + ", rain=" + rain + ", day=" + day + ")"
    }
}
