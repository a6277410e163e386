package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName as u75

data class WebcamWidgetResponse(
    @u75("webcamId")
    val webcamId: Long?,
    @u75("status")
    val status: String?,
    @u75("lat")
    val lat: Double?,
    @u75("lon")
    val lon: Double?,
    @u75("title")
    val title: String?,
    @u75("lastDownloadedOn")
    val lastDownloadedOn: Long?,
    @u75("currentImageUrl")
    val currentImageUrl: String?
)
