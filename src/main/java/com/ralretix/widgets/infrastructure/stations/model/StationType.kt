package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName

/**
 * Each rawValue repeats its entry's SerializedName string. Keep the two equal when adding a type.
 */
enum class StationType(val rawValue: String) {
    @SerializedName("ad") AD("ad"),
    @SerializedName("madis") MADIS("madis"),
    @SerializedName("pws") PWS("pws"),
    @SerializedName("wmo") WMO("wmo"),
    @SerializedName("ship") SHIP("ship"),
    @SerializedName("buoy") BUOY("buoy"),
    @SerializedName("dbuoy") DBUOY("dbuoy");

    companion object
}
