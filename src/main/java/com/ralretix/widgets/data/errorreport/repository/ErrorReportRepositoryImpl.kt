/*
 * Implements the domain ErrorReportRepository by handing each report straight to ErrorReportSource
 * and returning its Result<Unit> as is.
 */
package com.ralretix.widgets.data.errorreport.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.errorreport.source.ErrorReportSource
import com.ralretix.widgets.domain.errorreport.repository.ErrorReportRepository

class ErrorReportRepositoryImpl(
    private val errorReportSource: ErrorReportSource
) : ErrorReportRepository {
    /**
     * Arguments go by position and all four are Strings, so the source's parameter order must stay
     * module, message, sessionName, versionName.
     */
    override suspend fun reportError(
        module: String,
        message: String,
        sessionName: String,
        versionName: String
    ): Result<Unit> = errorReportSource.reportError(
        module,
        message,
        sessionName,
        versionName
    )
}
