/*
 * POSTs a string built by the caller to a bulk endpoint. The default Content-Type is
 * newline-delimited JSON, so the body must already be in that format.
 */
package com.ralretix.widgets.infrastructure.analytics.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BillingAnalyticsService {
    @POST("/android-native/_doc/_bulk")
    suspend fun sendAnalyticsData(
        @Body rawData: String,
        @Header("Content-Type") contentType: String = "application/x-ndjson"
    ): Response<Void>
}
