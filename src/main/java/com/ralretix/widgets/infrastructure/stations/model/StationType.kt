package com.ralretix.widgets.infrastructure.stations.model

import com.google.gson.annotations.SerializedName as u75

/**
 * Each rawValue repeats its entry's u75 string. Keep the two equal when adding a type.
 */
enum class StationType(val rawValue: String) {
    @u75("ad") AD("ad"),
    @u75("madis") MADIS("madis"),
    @u75("pws") PWS("pws"),
    @u75("wmo") WMO("wmo"),
    @u75("ship") SHIP("ship"),
    @u75("buoy") BUOY("buoy"),
    @u75("dbuoy") DBUOY("dbuoy");

    companion object
}
