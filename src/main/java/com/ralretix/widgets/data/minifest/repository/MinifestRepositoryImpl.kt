/*
 * Implements the domain minifest repository by forwarding the language code, app version and
 * widget type id to a MinifestSource. It returns that source's Result of RadarMinifest as is,
 * without caching or mapping it.
 */
package com.ralretix.widgets.data.minifest.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.minifest.source.MinifestSource
import com.ralretix.widgets.domain.minifest.model.RadarMinifest
import com.ralretix.widgets.domain.minifest.repository.MinifestRepository

class MinifestRepositoryImpl(
        private val minifestSource: MinifestSource
) : MinifestRepository {

    override suspend fun getMinifest(langCode: String, appVersion: Int, widgetTypeId: Int): Result<RadarMinifest> {
        return minifestSource.getMinifest(langCode, appVersion, widgetTypeId)
    }
}
