/*
 * Fetches radar map metadata and radar image histories from RadarService for one location, and
 * reads, writes and clears cached radar map data through SharedPreferencesSource. Both network
 * methods follow the same path: format latitude and longitude as text, read the user token, build
 * an Accept header from app version, widget type id and token, then call the RadarService overload
 * chosen by radarType.isRadar. If either coordinate cannot be formatted, they return an Error
 * before any request. The requests run inside safeCall with their own error codes, and the cache
 * methods pass their arguments straight to SharedPreferencesSource.
 */
package com.ralretix.widgets.infrastructure.radar.source

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.radar.mapper.toDomainModel
import com.ralretix.widgets.infrastructure.radar.service.RadarService

import java.util.Locale

class WearRadarSourceImpl(
    private val radarService: RadarService,
    private val sharedPreferencesSource: SharedPreferencesSource
) : RadarSource {

    override suspend fun getMapInfo(
        widgetId: Int,
        lat: Double,
        lon: Double,
        radarType: RadarType,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<Pair<Boolean, MapInfo>> {
        // Coordinates are sent as text with three decimals, so 52.52012 becomes "52.520" and
        // -0.1278 becomes "-0.128". Locale.US keeps the decimal separator a dot whatever the
        // device locale is.
        val safeLatitude = formatCoordinate(lat)
        val safeLongitude = formatCoordinate(lon)
        // The token is read once and placed in the Accept header of whichever overload is called
        // below.
        val userToken = sharedPreferencesSource.getUserToken()
        // formatCoordinate gives null only when String.format throws, and in that case no request
        // is made.
        if (safeLatitude == null || safeLongitude == null) {
            return Result.Error(ErrorResult("RadarSource: Can not format latitude and longitude"))
        }
        // The error message and code R30 are passed to safeCall. A response that cannot be mapped
        // is reported separately inside the lambda with tag R31.
        return safeCall(
            call = {
                val response = if (!radarType.isRadar) {
                    // Only non-radar types send radarType.serviceName as the type parameter. Radar
                    // types use the overload below, which has no type and passes the coordinates
                    // by position.
                    radarService.getMapInfo(
                        formatAcceptHeader(
                            appVersion = appVersion,
                            widgetTypeId = widgetTypeId,
                            token = userToken
                        ), type = radarType.serviceName, lat = safeLatitude, lon = safeLongitude
                    )
                } else {
                    radarService.getMapInfo(
                        formatAcceptHeader(
                            appVersion = appVersion,
                            widgetTypeId = widgetTypeId,
                            token = userToken
                        ), safeLatitude, safeLongitude
                    )
                }
                val mapInfo = response.toDomainModel()
                return@safeCall if (mapInfo != null) {
                    // On this path the Boolean in the pair is always true.
                    Result.Success(Pair(true, mapInfo))
                } else {
                    Result.Error(ErrorResult("Can not map data from remote", errorTag = "R31"))
                }
            }, errorMessage = "Can not load map info for location: $safeLatitude, $safeLongitude", errorCode = "R30"
        )
    }

    /**
     * Follows the same steps as getMapInfo, but the mapped response is wrapped in Success without
     * a null check, and safeCall gets error code R32.
     */
    override suspend fun getRadarImages(
        widgetId: Int,
        radarType: RadarType,
        language: String?,
        lat: Double,
        lon: Double,
        step: Int,
        deviation: Int,
        length: Int,
        appVersion: Int,
        widgetTypeId: Int,
    ): Result<RadarHistoryImages> {
        val safeLatitude = formatCoordinate(lat)
        val safeLongitude = formatCoordinate(lon)
        val userToken = sharedPreferencesSource.getUserToken()
        if (safeLatitude == null || safeLongitude == null) {
            return Result.Error(ErrorResult("RadarSource: Can not format latitude and longitude for radar history"))
        }
        return safeCall(
            call = {
                val response = if (!radarType.isRadar) {
                    // Same split as getMapInfo: only non-radar types send serviceName as the type;
                    // step, deviation and length are forwarded unchanged.
                    radarService.getRadarImages(
                        acceptValue = formatAcceptHeader(
                            appVersion = appVersion,
                            widgetTypeId = widgetTypeId,
                            token = userToken
                        ),
                        type = radarType.serviceName,
                        language = language,
                        lat = safeLatitude,
                        lon = safeLongitude,
                        step = step,
                        deviation = deviation,
                        length = length
                    )
                } else {
                    radarService.getRadarImages(
                        acceptValue = formatAcceptHeader(
                            appVersion = appVersion,
                            widgetTypeId = widgetTypeId,
                            token = userToken
                        ),
                        language = language,
                        lat = safeLatitude,
                        lon = safeLongitude,
                        step = step,
                        deviation = deviation,
                        length = length
                    )
                }
                return@safeCall Result.Success(response.toDomainModel())
            }, errorMessage = "Can not load radar images: $safeLatitude, $safeLongitude", errorCode = "R32"
        )
    }

    /**
     * The isSatellite flag is stored with the entry, and getRadarCacheData and clearCacheData take
     * the same flag. A caller must pass the same value to read back or clear what it saved.
     */
    override fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean
    ) = sharedPreferencesSource.saveRadarCacheData(
        timestamp = timestamp,
        latitude = latitude,
        longitude = longitude,
        mapInfo = mapInfo,
        labels = labels,
        isSatellite = isSatellite
    )

    override fun getRadarCacheData(isSatellite: Boolean): RadarCacheData? =
        sharedPreferencesSource.getRadarCacheData(isSatellite)

    override fun clearCacheData(satellite: Boolean) =
        sharedPreferencesSource.clearRadarCacheData(satellite)

    // Helpers
    private fun formatCoordinate(coordinate: Double): String? {
        // Any exception from formatting is turned into null, which both network methods treat as a
        // reason to return an Error.
        return try {
            String.format(Locale.US, "%.3f", coordinate)
        } catch (e: Exception) {
            null
        }
    }
}
