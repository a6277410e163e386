/*
 * Holds one weather station near a location together with its latest readings, as Gson fills it
 * from JSON whose keys are named in each SerializedName.
 */
package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName

/**
 * Only id, lat, lon, name and type are non-null in Kotlin; dist, diff, every reading and the hAgo
 * and minAgo ages are nullable, so absent values stay null.
 */
data class NearMeteoStation(
    @SerializedName("dist") val dist: Double?,
    @SerializedName("id") val id: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: StationType,
    @SerializedName("diff") val diff: Double?,
    @SerializedName("dir") val dir: Double?,
    @SerializedName("gust") val gust: Double?,
    @SerializedName("wind") val wind: Double?,
    @SerializedName("temp") val temp: Double?,
    @SerializedName("precip") val precip: Double?,
    @SerializedName("precip_time") val precipTime: Double?,
    @SerializedName("wx_icon") val wxIcon: String?,
    @SerializedName("qnh") val qnh: Double?,
    @SerializedName("rh") val rh: Double?,
    @SerializedName("dew_point") val dewPoint: Double?,
    @SerializedName("hAgo") val hAgo: Int?,
    @SerializedName("minAgo") val minAgo: Int?
)
