/*
 * Implements CelestialRepository by turning float coordinates into three-decimal strings and
 * passing them, with the other arguments unchanged, to CelestialSource.
 */
package com.ralretix.widgets.data.celestial.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.celestial.source.CelestialSource
import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.domain.celestial.repository.CelestialRepository
import java.util.Locale

class CelestialRepositoryImpl(
    private val celestialSource: CelestialSource
) : CelestialRepository {

    override suspend fun getCelestialData(
        lat: Float,
        lon: Float,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<CelestialData> {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, and %.3f
        // rounds to three places, e.g. 48.1372f gives "48.137" and 14.5f gives "14.500".
        val formatLat = String.format(Locale.US, "%.3f", lat)
        val formatLon = String.format(Locale.US, "%.3f", lon)
        return celestialSource.getCelestialData(formatLat, formatLon, langCode, appVersion, widgetTypeId)
    }

}
