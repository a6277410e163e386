/*
 * Declares two suspending remote lookups, each returning Result: geo data for given coordinates,
 * and a GeoLocation obtained without coordinates; both also take language code, app version and
 * widget type id.
 */
package com.ralretix.widgets.domain.geo.repository.remote

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.domain.geo.model.GeoLocation

interface GeoRepository {
    suspend fun getGeoDataByLocation(
        lat: Float,
        lon: Float,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<GeoDataModel>

    suspend fun getLocationByIp(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<GeoLocation>
}
