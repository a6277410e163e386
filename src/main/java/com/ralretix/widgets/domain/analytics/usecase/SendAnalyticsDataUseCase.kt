/*
 * Wraps AnalyticsRepository.sendAnalyticsData as a use case: callers pack the six inputs into
 * Params, and doWork, overridden from UseCaseResult, forwards them and returns the repository's
 * Result unchanged.
 */
package com.ralretix.widgets.domain.analytics.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository

class SendAnalyticsDataUseCase(private val analyticsRepository: AnalyticsRepository) : UseCaseResult<Unit, SendAnalyticsDataUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<Unit> {
        // Arguments are passed by name, so reordering the Params fields cannot swap width and
        // height here.
        return analyticsRepository.sendAnalyticsData(
            data = params.data,
            appVersion = params.appVersion,
            langCode = params.langCode,
            width = params.width,
            height = params.height,
            isWearOs = params.isWearOs
        )
    }

    data class Params(
        val data: String,
        val appVersion: String,
        val langCode: String,
        val width: Int,
        val height: Int,
        val isWearOs: Boolean
    )

}
