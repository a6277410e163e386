/*
 * Contract for loading CelestialData for a position given as already formatted latitude and
 * longitude strings, plus language, app version and widget type, wrapped in a Result.
 */
package com.ralretix.widgets.data.celestial.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.celestial.model.CelestialData

interface CelestialSource {

    suspend fun getCelestialData(
        lat: String,
        lon: String,
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<CelestialData>

}
