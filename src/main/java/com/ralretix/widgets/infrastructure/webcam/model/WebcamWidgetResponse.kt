/*
 * Carries one webcam record that Gson reads from JSON; every property is nullable, so a key
 * missing from the payload comes through as null.
 */
package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName pins the JSON key, so renaming a Kotlin property here does not change which
 * key it reads.
 */
data class WebcamWidgetResponse(
    @SerializedName("webcamId")
    val webcamId: Long?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("lastDownloadedOn")
    val lastDownloadedOn: Long?,
    @SerializedName("currentImageUrl")
    val currentImageUrl: String?
)
