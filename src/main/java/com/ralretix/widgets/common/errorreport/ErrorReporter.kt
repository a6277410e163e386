/*
 * Default methods build ReportErrorUseCase parameters and invoke that use case. The exception
 * overload turns the exception into text, or "No exception" when it is null, then delegates to the
 * message overload, which alone builds the parameters.
 */
package com.ralretix.widgets.common.errorreport

import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase

/**
 * Helper to report errors, with default implementations.
 */
interface ErrorReporter {
    /**
     * Report exception with [errorTag] and [exception]
     */
    suspend fun reportError(
      reportErrorUseCase: ReportErrorUseCase,
      tag: String,
      errorTag: String,
      exception: Exception? = null,
      sessionName: String,
      versionName: String
    ) = reportError(
        reportErrorUseCase,
        tag,
        errorTag,
        exception?.toString() ?: "No exception",
        sessionName,
        versionName
    )

    /**
     * Report error
     */
    suspend fun reportError(
        reportErrorUseCase: ReportErrorUseCase,
        tag: String,
        errorTag: String,
        message: String,
        sessionName: String,
        versionName: String
    ) {
        // The tag is kept apart, and the message is prefixed with the error tag, so errorTag
        // "Load" with message "timeout" gives "Load error: timeout".
        val params = ReportErrorUseCase.Params(
            tag,
            "$errorTag error: $message",
            sessionName,
            versionName
        )
        reportErrorUseCase.invoke(params)
    }
}
