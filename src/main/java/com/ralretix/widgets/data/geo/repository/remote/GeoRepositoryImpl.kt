/*
 * Forwards geo lookups to a GeoDataSource. Before the coordinate lookup, it turns the float
 * coordinates into fixed three-decimal strings. The IP lookup passes its arguments on unchanged.
 */
package com.ralretix.widgets.data.geo.repository.remote

import com.ralretix.widgets.data.geo.source.local.GeoDataSource
import com.ralretix.widgets.domain.geo.repository.GeoRepository
import java.util.Locale

class GeoRepositoryImpl(
    private val geoDataSource: GeoDataSource
) : GeoRepository {

    override suspend fun getGeoDataByLocation(
        lat: Float,
        lon: Float,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ) = geoDataSource.getGeoDataByLocation(
        formatCoordinate(lat), formatCoordinate(lon),
        langCode, appVersion, widgetTypeId
    )

    override suspend fun getLocationByIp(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ) = geoDataSource.getGeoLocationByIp(langCode, appVersion, widgetTypeId)

    // Three decimal places, always with a dot as decimal separator
    private fun formatCoordinate(coordinate: Float) = try {
        // "%.3f" rounds and pads, so 52.5f becomes "52.500" whatever the device locale is.
        String.format(Locale.US, "%.3f", coordinate)
    } catch (_: Exception) {
        // A formatting failure gives null instead of throwing, so the data source can receive a
        // null coordinate string.
        null
    }
}
