/*
 * Passes preview requests to a PreviewDataSource. Forecast preview data is offered both as a
 * suspending Result call and as a plain call that returns nullable data.
 */
package com.ralretix.widgets.data.preview.repository

import com.ralretix.widgets.data.preview.source.PreviewDataSource
import com.ralretix.widgets.domain.preview.repository.PreviewDataRepository

class PreviewDataRepositoryImpl(
    private val dataSource: PreviewDataSource
) : PreviewDataRepository {

    override suspend fun getPreviewData(isOneHourForecast: Boolean) =
        dataSource.getPreviewData(isOneHourForecast)

    override fun getPreviewDataNonCoroutine(isOneHourForecast: Boolean) =
        dataSource.getPreviewDataNonCoroutine(isOneHourForecast)

    override suspend fun getPreviewMapInfo() = dataSource.getPreviewMapInfo()
}
