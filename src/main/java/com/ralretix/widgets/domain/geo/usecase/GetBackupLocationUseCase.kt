/*
 * Reads the backup location by delegating to the repository on the calling thread, through a base
 * class that takes no parameters and needs no coroutine.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.geo.model.BackupLocationModel
import com.ralretix.widgets.domain.geo.repository.local.BackupLocationRepository

class GetBackupLocationUseCase(
    private val backupLocationRepository: BackupLocationRepository
) : NonCoroutineUseCaseNoParams<BackupLocationModel>() {
    /**
     * Params is Unit and ignored; the repository's model is returned directly.
     */
    override fun doWork(params: Unit): BackupLocationModel {
        return backupLocationRepository.getBackupLocation()
    }
}
