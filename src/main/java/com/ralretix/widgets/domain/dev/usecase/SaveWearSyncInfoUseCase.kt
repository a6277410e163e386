/*
 * Stores a wear sync record through the repository in a non-suspending use case.
 */
package com.ralretix.widgets.domain.dev.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.dev.model.WearSyncInfo
import com.ralretix.widgets.domain.dev.repository.DevRepository

class SaveWearSyncInfoUseCase(
    private val devRepository: DevRepository
) : NonCoroutineUseCase<Unit, WearSyncInfo>() {

    /**
     * The repository takes fields, so the record is unpacked here.
     */
    override fun doWork(params: WearSyncInfo) {
        devRepository.saveWearSyncInfo(params.syncTime, params.event, params.rawData, params.devMessage)
    }
}
