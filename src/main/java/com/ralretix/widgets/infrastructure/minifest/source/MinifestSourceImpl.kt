/*
 * Fetches the minifest through MinifestService with a formatted Accept header and the language
 * code, then parses the body text with MinifestMapper into a Success result.
 */
package com.ralretix.widgets.infrastructure.minifest.source

import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.minifest.source.MinifestSource
import com.ralretix.widgets.domain.minifest.model.RadarMinifest
import com.ralretix.widgets.infrastructure.common.source.HeaderFormatter
import com.ralretix.widgets.infrastructure.minifest.mapper.MinifestMapper
import com.ralretix.widgets.infrastructure.minifest.service.MinifestService

class MinifestSourceImpl(private val minifestService: MinifestService) : MinifestSource,
    HeaderFormatter {

    /**
     * Gets Radar Minifest data and maps to a domain model
     */
    override suspend fun getMinifest(
        langCode: String,
        appVersion: Int,
        widgetTypeId: Int,
    ): Result<RadarMinifest> =
        safeCall({
            val acceptValue = formatAcceptHeader(appVersion, widgetTypeId)
            // A malformed body still returns Success with isValid false, so callers must check
            // isValid; failures of the request itself are left to safeCall.
            Result.Success(MinifestMapper.getMinifestFromJson(minifestService.getMinifest(acceptValue, langCode).string()))
        },
            errorMessage = "Can not load Radar Minifest data",
            errorCode = "R15")
}
