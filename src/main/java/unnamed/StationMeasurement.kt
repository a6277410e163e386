/*
 * Holds one station's weather readings, each optional and keyed by a numeric id, as a data class.
 * The SerializedName annotations fix the JSON name of every field, including the derived
 * timestamp. The custom hashCode and toString both cover timestamp, which sits outside the
 * constructor.
 */
package unnamed

data class StationMeasurement(
    @SerializedName("id") val id: Double,
    @SerializedName("temperature") val temperature: Double?,
    @SerializedName("dewPoint") val dewPoint: Double?,
    @SerializedName("windSpeed") val windSpeed: Double?,
    @SerializedName("windDirection") val windDirection: Double?,
    @SerializedName("relativeHumidity") val relativeHumidity: Double?,
    @SerializedName("gustSpeed") val gustSpeed: Double?,
    @SerializedName("pressure") val pressure: Double?,
    @SerializedName("precipitation") val precipitation: Double?,
    @SerializedName("visibility") val visibility: Double?
) {

    // The timestamp always takes the id's value
    @SerializedName("timestamp")
    val timestamp: Double = id

    /**
     * Combines id, timestamp and then each reading in declaration order with multiplier 31,
     * counting null as 0. Because timestamp equals id, mixing it in never separates objects that
     * the generated equals treats as equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + timestamp.hashCode()
        result = result * 31 + (temperature?.hashCode() ?: 0)
        result = result * 31 + (dewPoint?.hashCode() ?: 0)
        result = result * 31 + (windSpeed?.hashCode() ?: 0)
        result = result * 31 + (windDirection?.hashCode() ?: 0)
        result = result * 31 + (relativeHumidity?.hashCode() ?: 0)
        result = result * 31 + (gustSpeed?.hashCode() ?: 0)
        result = result * 31 + (pressure?.hashCode() ?: 0)
        result = result * 31 + (precipitation?.hashCode() ?: 0)
        result = result * 31 + (visibility?.hashCode() ?: 0)
        return result
    }

    /**
     * timestamp is listed right after id even though it is not a constructor parameter.
     */
    override fun toString(): String =
        "StationMeasurement(id=$id, timestamp=$timestamp, temperature=$temperature, dewPoint=$dewPoint" +
                ", windSpeed=$windSpeed, windDirection=$windDirection, relativeHumidity=$relativeHumidity" +
                ", gustSpeed=$gustSpeed, pressure=$pressure, precipitation=$precipitation" +
                ", visibility=$visibility)"
}
