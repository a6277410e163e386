/*
 * Declares a suspending lookup that turns coordinates, a language code, an app version and a
 * widget type id into a CelestialData wrapped in Result.
 */
package com.ralretix.widgets.domain.celestial.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.celestial.model.CelestialData

interface CelestialRepository {

    suspend fun getCelestialData(lat: Float, lon: Float,
                                 langCode: String, appVersion: Int,
                                 widgetTypeId: Int): Result<CelestialData>
}
