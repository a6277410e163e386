/*
 * Exposes reading of stored wear sync records as a parameterless, non-suspending use case.
 */
package com.ralretix.widgets.domain.dev.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.dev.model.WearSyncInfo
import com.ralretix.widgets.domain.dev.repository.DevRepository

class GetWearSyncInfoUseCase(
    private val devRepository: DevRepository
) : NonCoroutineUseCaseNoParams<List<WearSyncInfo>>() {

    /**
     * The Unit parameter is ignored; the repository's list is returned as is.
     */
    override fun doWork(params: Unit): List<WearSyncInfo> {
        return devRepository.getWearSyncInfo()
    }
}
