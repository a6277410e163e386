/*
 * Implements AnalyticsRepository by forwarding every analytics report unchanged to the injected
 * AnalyticsSource.
 */
package com.ralretix.widgets.data.analytics.repository

import com.ralretix.widgets.data.analytics.source.AnalyticsSource
import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository

class AnalyticsRepositoryImpl(
    private val analyticsSource: AnalyticsSource
) : AnalyticsRepository {

    /**
     * All six arguments pass through by name with no checks or formatting, and the source's
     * Result<Unit> becomes this method's inferred return type.
     */
    override suspend fun sendAnalyticsData(
        data: String,
        appVersion: String,
        langCode: String,
        width: Int,
        height: Int,
        isWearOs: Boolean,
    ) = analyticsSource.sendAnalyticsData(
        data = data,
        appVersion = appVersion,
        langCode = langCode,
        width = width,
        height = height,
        isWearOs = isWearOs,
    )

}
