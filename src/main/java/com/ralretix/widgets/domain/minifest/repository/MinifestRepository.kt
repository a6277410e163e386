/*
 * Suspending lookup of a RadarMinifest by language code, app version and widget type, wrapped in
 * Result.
 */
package com.ralretix.widgets.domain.minifest.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.minifest.model.RadarMinifest

interface MinifestRepository {

  suspend fun getMinifest(langCode: String, appVersion: Int, widgetTypeId: Int): Result<RadarMinifest>
}
