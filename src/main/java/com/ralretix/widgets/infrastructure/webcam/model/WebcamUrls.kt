/*
 * Groups the webcam image links that Gson reads: one current image, plus day, lifetime, month and
 * year lists. Any of these may be null, so callers must check each one.
 */
package com.ralretix.widgets.infrastructure.webcam.model

import com.google.gson.annotations.SerializedName

data class WebcamUrls(
    @SerializedName("current") val current: Current?,
    @SerializedName("day") val day: List<Day>?,
    @SerializedName("lifetime") val lifetime: List<Lifetime>?,
    @SerializedName("month") val month: List<Month>?,
    @SerializedName("year") val year: List<Year>?
)
