/*
 * Sends an error report as a suspending use case, bundling the report's four strings into one
 * Params value.
 */
package com.ralretix.widgets.domain.errorreport.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.errorreport.repository.ErrorReportRepository

class ReportErrorUseCase(
    private val reportErrorRepository: ErrorReportRepository
) : UseCaseResult<Unit, ReportErrorUseCase.Params>() {

    /**
     * Forwards each Params field in declaration order and returns the repository's Result
     * unchanged.
     */
    override suspend fun doWork(params: Params): Result<Unit> {
        return reportErrorRepository.reportError(
            params.module, params.message, params.sessionName, params.versionName
        )
    }

    data class Params(
        val module: String,
        val message: String,
        val sessionName: String,
        val versionName: String,
    )
}
