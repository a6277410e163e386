/*
 * Declares the suspending data-layer call that ErrorReportRepositoryImpl forwards error reports
 * to.
 */
package com.ralretix.widgets.data.errorreport.source

import com.pelredex.domain.Result

interface ErrorReportSource {
    suspend fun reportError(
        module: String,
        message: String,
        sessionName: String,
        versionName: String
    ): Result<Unit>
}
