/*
 * Adapts CoverageService to CoverageSource: fetches coverage with an Accept header built from
 * appVersion and widgetTypeId, and returns the body text unparsed, wrapped by safeCall under error
 * code R17.
 */
package com.ralretix.widgets.infrastructure.coverage.source

import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.coverage.source.CoverageSource
import com.ralretix.widgets.infrastructure.common.source.HeaderFormatter
import com.ralretix.widgets.infrastructure.coverage.service.CoverageService

internal class CoverageSourceImpl(
    private val coverageService: CoverageService,
) : CoverageSource,
    HeaderFormatter {

    /**
     * string() buffers the entire body in memory and closes it.
     */
    override suspend fun getCoverage(
        appVersion: Int,
        widgetTypeId: Int,
    ): Result<String> =
        safeCall(
            call = {
                coverageService
                    .getCoverage(acceptValue = formatAcceptHeader(appVersion, widgetTypeId))
                    .string()
                    .let { Result.Success(it) }
            },
            errorMessage = "Can not load coverage",
            errorCode = "R17",
        )
}
