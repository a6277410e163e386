/*
 * Data-layer contract for loading a RadarMinifest for a given language, app version and widget
 * type.
 */
package com.ralretix.widgets.data.minifest.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.minifest.model.RadarMinifest

interface MinifestSource {

    suspend fun getMinifest(langCode: String, appVersion: Int, widgetTypeId: Int): Result<RadarMinifest>
}
