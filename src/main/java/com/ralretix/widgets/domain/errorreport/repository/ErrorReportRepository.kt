/*
 * Declares a suspending error report call tagged with module, session and version names.
 */
package com.ralretix.widgets.domain.errorreport.repository

import com.pelredex.domain.Result

interface ErrorReportRepository {
    suspend fun reportError(
        module: String,
        message: String,
        sessionName: String,
        versionName: String
    ): Result<Unit>
}
