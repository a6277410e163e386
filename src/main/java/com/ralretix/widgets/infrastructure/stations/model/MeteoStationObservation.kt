/*
 * Maps a Gson-parsed weather-station observation: a header of station metadata, plus measured
 * series that line up by index with the timestamp list `ts`. toMeasurementArray turns those
 * parallel series into one StationMeasurement row per timestamp. The `last*` accessors read the
 * final entry of each series. `location` takes its pair from `loc` coordinates when present,
 * otherwise from `lat`/`lon`. The station type comes from matching the raw `type` string against
 * StationType entries.
 */
package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName

data class MeteoStationObservation(
    @SerializedName("header")
    val header: Header,
    @SerializedName("data")
    val data: MeasuredData
) {
    data class Header(
        @SerializedName("observation")
        val observation: Observation?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("updated")
        val updated: String?,
        @SerializedName("loc")
        val loc: LOC?,
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lon")
        val lon: Double?,
        @SerializedName("type")
        val type: String?
    ) {
        data class Observation(
            @SerializedName("avgFreqMin")
            val avgFreqMin: Double?,
            @SerializedName("avgDelayMin")
            val avgDelayMin: Double?,
            @SerializedName("latestObs")
            val latestObs: String?
        )
    }

    data class LOC(
        @SerializedName("type")
        val type: String?,
        @SerializedName("coordinates")
        val coordinates: List<Double>?
    )

    /**
     * Only `ts` is non-null; every other series may be absent, and all are read by the same index
     * as `ts`.
     */
    data class MeasuredData(
        @SerializedName("ts")
        val ts: List<Double>,
        @SerializedName("temp")
        val temp: List<Double>?,
        @SerializedName("dewPoint")
        val dewPoint: List<Double>?,
        @SerializedName("wind")
        val wind: List<Double>?,
        @SerializedName("windDir")
        val windDir: List<Double>?,
        @SerializedName("rh")
        val rh: List<Double>?,
        @SerializedName("gust")
        val gust: List<Double>?,
        @SerializedName("pressure")
        val pressure: List<Double>?,
        @SerializedName("precip")
        val precip: List<Double>?,
        @SerializedName("visibility")
        val visibility: List<Double>?
    ) {
        fun toMeasurementArray(): List<StationMeasurement> {
            // The row count comes from `ts` alone, and a missing or shorter series gives null at
            // that index: with three timestamps and two temperatures, the third row's temp is
            // null.
            return ts.indices.map { i ->
                StationMeasurement(
                    ts[i],
                    temp?.getOrNull(i),
                    dewPoint?.getOrNull(i),
                    wind?.getOrNull(i),
                    windDir?.getOrNull(i),
                    rh?.getOrNull(i),
                    gust?.getOrNull(i),
                    pressure?.getOrNull(i),
                    precip?.getOrNull(i),
                    visibility?.getOrNull(i)
                )
            }
        }
    }

    /**
     * These return null when a series is absent or empty; a series shorter than `ts` returns its
     * own last value, not the value at the last timestamp.
     */
    val lastPrecip: Double? get() = data.precip?.lastOrNull()

    val lastWind: Double? get() = data.wind?.lastOrNull()

    val lastVisibility: Double? get() = data.visibility?.lastOrNull()

    val lastGust: Double? get() = data.gust?.lastOrNull()

    val lastPressure: Double? get() = data.pressure?.lastOrNull()

    val lastTemp: Double? get() = data.temp?.lastOrNull()

    val lastWindDir: Double? get() = data.windDir?.lastOrNull()

    /**
     * The last timestamp is divided by 1000, so 1500 becomes 1.5.
     */
    val lastTimeStamp: Double? get() = data.ts.lastOrNull()?.let { it / 1000.0 }

    val lastRH: Double? get() = data.rh?.lastOrNull()

    val lastDewPoint: Double? get() = data.dewPoint?.lastOrNull()

    val location: Pair<Double, Double>?
        get() {
            // Coordinates are stored as [lon, lat]; the pair is (lat, lon)
            header.loc?.coordinates?.takeIf { it.size == 2 }?.let { coordinate ->
                return Pair(coordinate[1], coordinate[0])
            }
            // This runs when `loc` coordinates are missing or do not have exactly two entries, and
            // it gives null unless both `lat` and `lon` are set.
            return header.lat?.let { lat ->
                header.lon?.let { lon ->
                    Pair(lat, lon)
                }
            }
        }

    /**
     * Matching is exact string equality on rawValue; the first matching entry wins, and a missing
     * or unknown type gives null.
     */
    fun getStationType(): StationType? =
        header.type?.let { type -> StationType.entries.toTypedArray().firstOrNull { it.rawValue == type } }
}
