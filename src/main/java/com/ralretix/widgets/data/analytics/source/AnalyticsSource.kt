/*
 * Contract for sending one analytics report with app version, language, width, height and Wear OS
 * flag, reporting the outcome as a Result.
 */
package com.ralretix.widgets.data.analytics.source

import com.pelredex.domain.Result

interface AnalyticsSource {

    suspend fun sendAnalyticsData(
        data: String,
        appVersion: String,
        langCode: String,
        width: Int,
        height: Int,
        isWearOs: Boolean,
    ): Result<Unit>

}
