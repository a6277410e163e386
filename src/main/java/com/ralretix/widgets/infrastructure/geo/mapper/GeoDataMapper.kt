/*
 * Converts reverse-geocoding responses into GeoDataModel and round-trips that model through a Gson
 * JSON string. Both string converters return null rather than throwing when serialization or
 * parsing fails.
 */
package com.ralretix.widgets.infrastructure.geo.mapper

import com.google.gson.Gson
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.infrastructure.geo.model.GeoReverseResponse

fun GeoReverseResponse.mapToModel(): GeoDataModel {
    return GeoDataModel(
        suburb = suburb,
        city = city,
        county = county,
        district = district,
        country = country,
    )
}

fun GeoDataModel.convertDataToString(): String? {
    return try {
        val gson = Gson()
        gson.toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The receiver may be null. Any parse exception is printed and becomes a null result instead of
 * propagating.
 */
fun String?.convertStringToData(): GeoDataModel? {
    return try {
        val gson = Gson()
        gson.fromJson(this, GeoDataModel::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
