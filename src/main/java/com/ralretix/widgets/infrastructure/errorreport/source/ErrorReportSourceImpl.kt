/*
 * Sends one error report through the Retrofit service. The four strings are packed into an
 * ErrorReportModel and posted, then the message and the server's reply are logged. The whole
 * sequence is wrapped in safeCall together with a failure message.
 */
package com.ralretix.widgets.infrastructure.errorreport.source

import android.util.Log
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.errorreport.source.ErrorReportSource
import com.ralretix.widgets.infrastructure.errorreport.model.ErrorReportModel
import com.ralretix.widgets.infrastructure.errorreport.service.ErrorReportService

private const val ERROR_REPORT_TAG = "ErrorReport"

class ErrorReportSourceImpl(private val errorReportService: ErrorReportService) :
    ErrorReportSource {
    override suspend fun reportError(
        module: String,
        message: String,
        sessionName: String,
        versionName: String
    ): Result<Unit> {
        return safeCall(
            {
                val errorReportModel =
                    ErrorReportModel(module, message, sessionName, versionName)
                val result = errorReportService.reportError(errorReportModel)
                Log.i(ERROR_REPORT_TAG, "Error report sent. Message: $message")
                // string() reads the whole response body, which OkHttp allows only once per body.
                Log.i(ERROR_REPORT_TAG, "Error report sent. Result: ${result.string()}")
                // Success is returned only after both log calls, so a throw from string() never
                // reaches this line.
                Result.Success(Unit)
            },
            "Can not send error report"
        )
    }

}
