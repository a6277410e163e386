/*
 * Holds one timestamped set of station readings, either filled by Gson from the JSON keys named in
 * each SerializedName or built in code through the secondary constructor, which needs no separate
 * id.
 */
package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName

/**
 * Every reading is nullable, so a missing sensor value stays null; built through the secondary
 * constructor, a measurement at timestamp 1700000000.0 gets id 1700000000.0, so measurements
 * sharing a timestamp share an id.
 */
data class StationMeasurement(
    @SerializedName("id") val id: Double,
    @SerializedName("timestamp") val timestamp: Double,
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
    // Constructor secundário que copia o valor de timestamp para id
    constructor(
        timestamp: Double,
        temperature: Double?,
        dewPoint: Double?,
        windSpeed: Double?,
        windDirection: Double?,
        relativeHumidity: Double?,
        gustSpeed: Double?,
        pressure: Double?,
        precipitation: Double?,
        visibility: Double?
    ) : this(
        id = timestamp,
        timestamp = timestamp,
        temperature = temperature,
        dewPoint = dewPoint,
        windSpeed = windSpeed,
        windDirection = windDirection,
        relativeHumidity = relativeHumidity,
        gustSpeed = gustSpeed,
        pressure = pressure,
        precipitation = precipitation,
        visibility = visibility
    )
}
