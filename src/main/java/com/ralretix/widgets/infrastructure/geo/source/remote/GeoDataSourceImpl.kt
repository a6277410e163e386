/*
 * Supplies geographic data from two remote lookups: place names for coordinates, and coordinates
 * for the device's IP. Both lookups first refresh the user token through UserSource. They then
 * build the Accept header from the token held in SharedPreferencesSource, so the update has to
 * come before that read. Reverse lookups are cached in SharedPreferencesSource under the formatted
 * coordinates and are served from there when usable.
 */
package com.ralretix.widgets.infrastructure.geo.source.remote

import android.util.Log

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.domain.geo.model.GeoLocation
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.geo.mapper.mapToLocation
import com.ralretix.widgets.infrastructure.geo.mapper.mapToModel
import com.ralretix.widgets.infrastructure.geo.service.GeoIpService
import com.ralretix.widgets.infrastructure.geo.service.GeoReverseService

private const val TAG = "GeoDataSourceImpl"

class GeoDataSourceImpl(
    private val geoReverseService: GeoReverseService,
    private val geoIpService: GeoIpService,
    private val sharedPreferencesSource: SharedPreferencesSource,
    private val userSource: UserSource
) : GeoDataSource {

    override suspend fun getGeoDataByLocation(
        formattedLat: String?,
        formattedLon: String?,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<GeoDataModel> {
        // Both coordinates are needed as path segments, so a missing one ends the call with an
        // error before any cache or network access.
        if (formattedLat == null || formattedLon == null) {
            return Result.Error(ErrorResult(message = "Lat or lon is null: $formattedLat, $formattedLon"))
        }

        // Cached data is used only when it has at least one non-empty name
        val geoDataFromCache = sharedPreferencesSource.getGeoReverseData(formattedLat, formattedLon)

        // Example: a cached entry whose five names are all null or empty is ignored and fetched
        // again, exactly like a cache miss.
        if (geoDataFromCache != null && (
                    !geoDataFromCache.suburb.isNullOrEmpty()
                            || !geoDataFromCache.city.isNullOrEmpty()
                            || !geoDataFromCache.country.isNullOrEmpty()
                            || !geoDataFromCache.county.isNullOrEmpty()
                            || !geoDataFromCache.district.isNullOrEmpty()
                    )
        ) {
            return Result.Success(geoDataFromCache)
        } else {
            // The update result is only logged. The request goes ahead with whatever token is
            // stored, even when the update did not succeed.
            val updateTokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
            val tokenId = sharedPreferencesSource.getUserToken()
            Log.d(TAG, "Updated user token: ${updateTokenResult.getOrNull()}")

            return safeCall(
                {
                    // The same langCode fills both the lang query and the Accept-Language header.
                    // The mapped model is saved under the formatted coordinates before wrapping,
                    // even when all its names are empty. Such a result then misses the cache next
                    // time and is fetched again.
                    geoReverseService.getDataByLocation(formattedLat, formattedLon, langCode, langCode, formatAcceptHeader(appVersion, widgetTypeId, tokenId))
                        .mapToModel().apply { sharedPreferencesSource.saveGeoReverseData(formattedLat, formattedLon, this) }
                        .let { Result.Success(it) }
                },
                "Can not load geo data from location: $formattedLat, $formattedLon",
                "LR1"
            )
        }
    }

    override suspend fun getGeoLocationByIp(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<GeoLocation> {
        return safeCall(
            {
                // Unlike in the reverse lookup, the token update here sits inside the block given
                // to safeCall, so it is wrapped together with the request.
                val updateTokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
                val tokenId = sharedPreferencesSource.getUserToken()
                Log.d(TAG, "Updated user token: ${updateTokenResult.getOrNull()}")

                val acceptHeaderString: String = formatAcceptHeader(appVersion, widgetTypeId, tokenId)
                // A response whose coordinate list is missing or has fewer than two entries maps
                // to null and becomes an error tagged LR2.
                geoIpService.getLocationByIp(langCode, acceptHeaderString).mapToLocation()?.let {
                    Result.Success(it)
                } ?: run {
                    Result.Error(ErrorResult(message = "Can not load or map location by IP address", errorTag = "LR2"))
                }
            },
            "Can not load location by IP",
            "LR3"
        )
    }
}
