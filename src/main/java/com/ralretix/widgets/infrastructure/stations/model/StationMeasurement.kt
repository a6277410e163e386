package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Both id and timestamp are Double. The shorter constructor gives each measurement an id equal to
 * its timestamp, so two readings with the same timestamp share an id. All reading fields may be
 * null.
 */
data class StationMeasurement(
    @u75("id") val id: Double,
    @u75("timestamp") val timestamp: Double,
    @u75("temperature") val temperature: Double?,
    @u75("dewPoint") val dewPoint: Double?,
    @u75("windSpeed") val windSpeed: Double?,
    @u75("windDirection") val windDirection: Double?,
    @u75("relativeHumidity") val relativeHumidity: Double?,
    @u75("gustSpeed") val gustSpeed: Double?,
    @u75("pressure") val pressure: Double?,
    @u75("precipitation") val precipitation: Double?,
    @u75("visibility") val visibility: Double?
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
