package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Only id, lat, lon, name and type are required. Distance, every reading and the hAgo and minAgo
 * ages may be null, so a station can arrive with no measurements.
 */
data class NearMeteoStation(
    @u75("dist") val dist: Double?,
    @u75("id") val id: String,
    @u75("lat") val lat: Double,
    @u75("lon") val lon: Double,
    @u75("name") val name: String,
    @u75("type") val type: StationType,
    @u75("diff") val diff: Double?,
    @u75("dir") val dir: Double?,
    @u75("gust") val gust: Double?,
    @u75("wind") val wind: Double?,
    @u75("temp") val temp: Double?,
    @u75("precip") val precip: Double?,
    @u75("precip_time") val precipTime: Double?,
    @u75("wx_icon") val wxIcon: String?,
    @u75("qnh") val qnh: Double?,
    @u75("rh") val rh: Double?,
    @u75("dew_point") val dewPoint: Double?,
    @u75("hAgo") val hAgo: Int?,
    @u75("minAgo") val minAgo: Int?
)
