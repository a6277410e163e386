/*
 * Declares the data-layer contract that DevRepositoryImpl delegates to for per-widget dev data and
 * saved wear sync records.
 */
package com.ralretix.widgets.data.dev.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.model.WearSyncInfo

interface DevSource {
    fun getDevDataByWidgetId(widgetId: Int): Result<List<DevModel>>
    fun saveWearSyncInfo(syncTime: Long, event: String, rawData: String, devMessage: String)
    fun getWearSyncInfo(): List<WearSyncInfo>
}
