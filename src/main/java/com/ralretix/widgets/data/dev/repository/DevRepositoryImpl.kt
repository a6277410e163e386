/*
 * Adapts DevSource to the domain DevRepository contract by forwarding each call unchanged, so
 * results, Result wrapping and any failures come straight from the source.
 */
package com.ralretix.widgets.data.dev.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.model.WearSyncInfo
import com.ralretix.widgets.domain.dev.repository.DevRepository

class DevRepositoryImpl(
    private val devSource: DevSource
) : DevRepository {
    override fun getDevDataByWidgetId(
        widgetId: Int
    ): Result<List<DevModel>> = devSource.getDevDataByWidgetId(widgetId = widgetId)

    /**
     * Arguments are passed by name, so reordering the source's four parameters cannot swap the
     * three strings.
     */
    override fun saveWearSyncInfo(syncTime: Long, event: String, rawData: String, devMessage: String) {
        devSource.saveWearSyncInfo(syncTime = syncTime, event = event, rawData = rawData, devMessage = devMessage)
    }

    override fun getWearSyncInfo(): List<WearSyncInfo> = devSource.getWearSyncInfo()
}
