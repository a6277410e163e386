/*
 * Fetches coverage as a string result by handing the app version and widget type id from Params to
 * the coverage repository.
 */
package com.ralretix.widgets.domain.coverage.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.coverage.repository.CoverageRepository

class GetCoverageUseCase(
    private val coverageRepository: CoverageRepository
) : UseCaseResult<String, GetCoverageUseCase.Params>() {

    data class Params(
        val appVersion: Int,
        val widgetTypeId: Int
    )

    /**
     * Repository's Result is returned unchanged, with no checks on the two ids.
     */
    override suspend fun doWork(params: Params): Result<String> {
        return coverageRepository.getCoverage(params.appVersion, params.widgetTypeId)
    }
}
