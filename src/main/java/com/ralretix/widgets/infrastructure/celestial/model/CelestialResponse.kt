/*
 * Holds one JSON reply that Gson maps field by field: the TZ name, offsets, abbreviation and type,
 * then nowObserved, night, sunset, sunrise and dusk as strings, their Ts numbers, isDay and atSea.
 * Each field is filled from the key named in its @SerializedName, so Kotlin names can differ from
 * the JSON keys.
 */
package com.ralretix.widgets.infrastructure.celestial.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CelestialResponse(

    @SerializedName("TZname")
    @Expose
    val tZname: String? = null,
    @SerializedName("TZoffset")
    @Expose
    val tZoffset: Float? = null,
    @SerializedName("TZoffsetFormatted")
    @Expose
    val tZoffsetFormatted: String? = null,
    @SerializedName("TZoffsetMin")
    @Expose
    val tZoffsetMin: Float? = null,
    @SerializedName("TZabbrev")
    @Expose
    val tZabbrev: String? = null,
    @SerializedName("TZtype")
    @Expose
    val tZtype: String? = null,
    @SerializedName("nowObserved")
    @Expose
    val nowObserved: String? = null,
    @SerializedName("night")
    @Expose
    val night: String? = null,
    @SerializedName("sunset")
    @Expose
    val sunset: String? = null,
    @SerializedName("sunrise")
    @Expose
    val sunrise: String? = null,
    @SerializedName("dusk")
    @Expose
    val dusk: String? = null,
    @SerializedName("sunsetTs")
    @Expose
    val sunsetTs: Float? = null,
    @SerializedName("sunriseTs")
    @Expose
    val sunriseTs: Float? = null,
    @SerializedName("duskTs")
    @Expose
    val duskTs: Float? = null,
    @SerializedName("isDay")
    @Expose
    val isDay: Boolean? = null,
    @SerializedName("atSea")
    @Expose
    val atSea: Float? = null
)
