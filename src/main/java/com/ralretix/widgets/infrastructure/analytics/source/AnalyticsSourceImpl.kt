/*
 * Sends one analytics report through AnalyticsService. A flag picks the Wear OS or the regular
 * endpoint, and the stored unique id and a screen-size string are added to the request.
 */
package com.ralretix.widgets.infrastructure.analytics.source

import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.infrastructure.analytics.service.AnalyticsService

class AnalyticsSourceImpl(
    private val analyticsService: AnalyticsService,
    private val sharedPreferencesSource: SharedPreferencesSource
): AnalyticsSource {

    override suspend fun sendAnalyticsData(
        data: String,
        appVersion: String,
        langCode: String,
        width: Int,
        height: Int,
        isWearOs: Boolean
    ): Result<Unit> {
        return safeCall<Unit>({
            // Height comes first: a height of 1920 and a width of 1080 give "1920x1080".
            val resolution = "${height}x${width}"
            val uuid = sharedPreferencesSource.getUniqueId()
            if (isWearOs) {
                analyticsService.sendWearAnalyticsData(data, appVersion, langCode, resolution, uuid)
            } else {
                analyticsService.sendAnalyticsData(data, appVersion, langCode, resolution, uuid)
            }
            // The response is not read, so Success follows whenever the chosen request returns
            // without throwing.
            Result.Success(Unit)
        }, "Can not send analytics data", "R16")
    }
}
