/*
 * Declares the two geo lookups, by preformatted coordinates or by IP, each returning a Result.
 */
package com.ralretix.widgets.data.geo.source.local

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.domain.geo.model.GeoLocation

interface GeoDataSource {
    /**
     * The coordinates are nullable because the repository passes null when formatting fails.
     */
    suspend fun getGeoDataByLocation(
        formattedLat: String?,
        formattedLon: String?,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<GeoDataModel>

    suspend fun getGeoLocationByIp(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<GeoLocation>
}
