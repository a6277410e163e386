package com.ralretix.widgets.domain.analytics.repository

import com.pelredex.domain.Result

/**
 * Repository to send analytics data.
 */
interface AnalyticsRepository {

    /**
     * Sends analytics data.
     */
    suspend fun sendAnalyticsData(data: String, appVersion: String, langCode: String,
                                  width: Int, height: Int, isWearOs: Boolean): Result<Unit>
}
