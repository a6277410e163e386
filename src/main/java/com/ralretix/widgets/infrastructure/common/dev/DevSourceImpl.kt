/*
 * Exposes DevDataHolder through the DevSource interface, passing each call straight through. Reads
 * by widget id are always wrapped in Result.Success, since the holder returns an empty list rather
 * than failing.
 */
package com.ralretix.widgets.infrastructure.common.dev

import com.pelredex.domain.Result
import com.ralretix.widgets.data.dev.source.DevSource
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.model.WearSyncInfo

class DevSourceImpl(
    private val devDataHolder: DevDataHolder
) : DevSource {

    override fun getDevDataByWidgetId(widgetId: Int): Result<List<DevModel>> {
        return Result.Success(devDataHolder.getDataByWidgetId(widgetId))
    }

    override fun saveWearSyncInfo(syncTime: Long, event: String, rawData: String, devMessage: String) {
        devDataHolder.saveWearSyncInfo(syncTime, event, rawData, devMessage)
    }

    override fun getWearSyncInfo(): List<WearSyncInfo> {
        return devDataHolder.getWearSyncInfo()
    }
}
