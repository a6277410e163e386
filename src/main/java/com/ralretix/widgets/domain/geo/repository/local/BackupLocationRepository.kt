/*
 * Declares one non-suspending read that returns a backup location model.
 */
package com.ralretix.widgets.domain.geo.repository.local

import com.ralretix.widgets.domain.geo.model.BackupLocationModel

interface BackupLocationRepository {
    fun getBackupLocation(): BackupLocationModel
}
