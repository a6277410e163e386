/*
 * Declares a data source for developer models looked up by widget id, and for storing and listing
 * wear sync records.
 */
package com.ralretix.widgets.domain.dev.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.model.WearSyncInfo

interface DevRepository {
    fun getDevDataByWidgetId(widgetId: Int): Result<List<DevModel>>

    fun saveWearSyncInfo(syncTime: Long, event: String, rawData: String, devMessage: String)

    fun getWearSyncInfo(): List<WearSyncInfo>
}
