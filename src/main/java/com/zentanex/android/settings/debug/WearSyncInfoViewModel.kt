/*
 * Holds the wear sync info list in a StateFlow that starts empty. reloadSyncInfo calls the use
 * case on the calling thread and replaces the whole list, which the observing screen then picks
 * up.
 */
package com.zentanex.android.settings.debug

import com.ralretix.widgets.domain.dev.model.WearSyncInfo
import com.ralretix.widgets.domain.dev.usecase.GetWearSyncInfoUseCase
import com.zentanex.android.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WearSyncInfoViewModel(private val getWearSyncInfo: GetWearSyncInfoUseCase) : BaseViewModel() {

    private val _syncInfo = MutableStateFlow<List<WearSyncInfo>>(listOf())
    val syncInfo: StateFlow<List<WearSyncInfo>> = _syncInfo

    fun reloadSyncInfo() {
        _syncInfo.value = getWearSyncInfo()
    }
}
