/*
 * Retrofit endpoint that posts an error report as JSON and returns the raw, unparsed response
 * body.
 */
package com.ralretix.widgets.infrastructure.errorreport.service

import com.ralretix.widgets.infrastructure.errorreport.model.ErrorReportModel
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ErrorReportService {

    /**
     * Content-type defaults to JSON, and callers may pass another value.
     */
    @POST("/sedlina/err")
    suspend fun reportError(
        @Body errorReportModel: ErrorReportModel,
        @Header("Content-type") contentType: String = "application/json"
    ): ResponseBody
}
