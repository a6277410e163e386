/*
 * Gives the domain layer the backup location by delegating to a BackupLocationSource. The call is
 * synchronous rather than suspending, and its result is not wrapped in a Result.
 */
package com.ralretix.widgets.data.geo.repository.local

import com.ralretix.widgets.data.geo.source.local.BackupLocationSource
import com.ralretix.widgets.domain.geo.model.BackupLocationModel
import com.ralretix.widgets.domain.geo.repository.local.BackupLocationRepository

class BackupLocationRepositoryImpl(
        private val backupLocationSource: BackupLocationSource
) : BackupLocationRepository {

    override fun getBackupLocation(): BackupLocationModel = backupLocationSource.getBackupLocation()
}
