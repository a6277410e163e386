package com.ralretix.widgets.domain.geo.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.domain.geo.model.GeoLocation

/**
 * Repository for geolocation data
 */
interface GeoRepository {
    /**
     * Get location by IP address
     */
    suspend fun getLocationByIp(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int,
    ): Result<GeoLocation>

    /**
     * Get geo data by location
     */
    suspend fun getGeoDataByLocation(
        lat: Float,
        lon: Float,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int,
    ): Result<GeoDataModel>
}
