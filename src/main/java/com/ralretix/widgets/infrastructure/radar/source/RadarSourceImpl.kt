/*
 * Fetches radar map info and radar history images from RadarService for a widget's location. Each
 * fetch rounds the coordinates to three decimals, asks UserSource to refresh the user token, then
 * reads the token from SharedPreferencesSource to build the Accept header. The service call runs
 * through safeCallWithRetry under an error tag. Map info is mapped to a domain model and checked
 * against the last image timestamp that WidgetsSource stores per widget, which yields a flag
 * saying whether the widget should redraw. The radar type picks the service overload: when isRadar
 * is true the type name is left out, otherwise serviceName is sent.
 */
package com.ralretix.widgets.infrastructure.radar.source

import android.util.Log
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.ralretix.widgets.data.radar.source.RadarSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.radar.model.map.defaultMapInfo
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.radar.mapper.toDomainModel
import com.ralretix.widgets.infrastructure.radar.service.RadarService
import com.ralretix.widgets.infrastructure.safeCallWithRetry
import java.util.Locale

class RadarSourceImpl(
    private val radarService: RadarService,
    private val widgetsSource: WidgetsSource,
    private val devDataHolder: DevDataHolder,
    private val userSource: UserSource,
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
        // Coordinates are formatted as strings before any network work, for example 52.52437
        // becomes "52.524".
        val latitude = formatCoordinate(lat)
        val longitude = formatCoordinate(lon)
        
        // The header uses whatever token sits in shared preferences after the update attempt, so
        // the token is read only after updateUserToken returns. The update result itself is only
        // logged.
        val updateTokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
        val userToken = sharedPreferencesSource.getUserToken()
        Log.d(TAG, "Updated user token: ${updateTokenResult.getOrNull() != null}")

        // A null value here means formatCoordinate caught an exception.
        if (latitude == null || longitude == null) {
            return Result.Error(ErrorResult("RadarSource: Can not format latitude and longitude"))
        }

        saveDevData(true, widgetId, lat.toFloat(), lon.toFloat(), radarType, null, null, null, null)

        val errorMessage = "Can not load map info for location: $latitude, $longitude"
        // The retry helper receives the message and tag "R30" so that failures from this call can
        // be told apart from those of getRadarImages ("R32").
        return when (val response = safeCallWithRetry({
            // When isRadar is true, the overload without a type is called; every other type passes
            // its serviceName as the type argument.
            val remoteModel = if (radarType.isRadar) radarService.getMapInfo(
                formatAcceptHeader(appVersion, widgetTypeId, userToken),
                latitude,
                longitude
            ) else radarService.getMapInfo(
                formatAcceptHeader(appVersion, widgetTypeId, userToken),
                type = radarType.serviceName,
                lat = latitude,
                lon = longitude
            )
            Result.Success(remoteModel)
        }, errorMessage, "R30")) {
            is Result.Success -> {
                // A null result from the mapper turns a successful response into an "R31" error.
                response.data.toDomainModel()?.let { mapInfoDomainModel ->
                    val lastUpdateTimestamp = widgetsSource.getLastUpdateTimestamp(widgetId)
                    // A stored value of -1L means no timestamp has been saved for this widget yet.
                    val isFirstLoad = lastUpdateTimestamp == -1L
                    // True on a first load or when the image timestamp differs from the stored one.
                    val needToUpdate = isFirstLoad || lastUpdateTimestamp != mapInfoDomainModel.image.timeStamp
                    // The timestamp is written on every successful mapping, changed or not, so the
                    // next call compares against the latest image.
                    widgetsSource.storeLastUpdateTimestamp(widgetId, mapInfoDomainModel.image.timeStamp)
                    Result.Success(needToUpdate to mapInfoDomainModel)
                } ?: run {
                    Result.Error(ErrorResult("Can not map data from remote", errorTag = "R31"))
                }
            }

            is Result.Error -> {
                // The error is re-wrapped only to change the result's type parameter from the
                // remote model to the pair.
                Result.Error(response.error)
            }

            is Result.Running -> {
                Result.Running()
            }
        }
    }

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
        widgetTypeId: Int
    ): Result<RadarHistoryImages> {
        val latitude = formatCoordinate(lat)
        val longitude = formatCoordinate(lon)
        
        val updateTokenResult = userSource.updateUserToken(appVersion, widgetTypeId)
        val userToken = sharedPreferencesSource.getUserToken()
        Log.d(TAG, "Updated user token: ${updateTokenResult.getOrNull() != null}")
        
        if (latitude == null || longitude == null) {
            return Result.Error(ErrorResult("RadarSource: Can not format latitude and longitude for radar history"))
        }

        saveDevData(false, widgetId, lat.toFloat(), lon.toFloat(), radarType, language, step, deviation, length)

        val errorMessage = "Can not load radar images: $latitude, $longitude"
        return when (val response = safeCallWithRetry({
            val remoteModel = if (radarType.isRadar) radarService.getRadarImages(
                formatAcceptHeader(appVersion, widgetTypeId, userToken),
                language,
                latitude,
                longitude,
                step,
                deviation,
                length
            ) else radarService.getRadarImages(
                formatAcceptHeader(appVersion, widgetTypeId, userToken),
                radarType.serviceName,
                language,
                latitude,
                longitude,
                step,
                deviation,
                length
            )
            Result.Success(remoteModel)
        }, errorMessage, "R32")) {
            is Result.Success -> Result.Success(
                response.data.toDomainModel()
            )

            is Result.Error -> Result.Error(
                response.error,
                response.data?.toDomainModel()
            )

            is Result.Running -> Result.Running(
                response.data?.toDomainModel()
            )
        }
    }

    /**
     * The "%.3f" format rounds to three decimals. Locale.US keeps the decimal separator a dot
     * whatever the device locale.
     */
    private fun formatCoordinate(coordinate: Double): String? {
        return try {
            "%.3f".format(Locale.US, coordinate)
        } catch (e: Exception) {
            null
        }
    }

    override fun getRadarCacheData(isSatellite: Boolean): RadarCacheData {
        // The returned value is built from fixed values: timestamp -1, coordinates -1f,
        // defaultMapInfo and an empty label list.
        return RadarCacheData(-1, -1f, -1f, defaultMapInfo, emptyList())
    }

    override fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean
    ) {
    }

    private fun saveDevData(
        isMapInfo: Boolean,
        widgetId: Int,
        lat: Float,
        lng: Float,
        radarType: RadarType,
        language: String?,
        step: Int?,
        deviation: Int?,
        length: Int?,
    ) {
    }

    override fun clearCacheData(satellite: Boolean) {
    }
}
