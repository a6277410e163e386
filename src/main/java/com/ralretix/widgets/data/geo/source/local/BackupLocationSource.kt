/*
 * Synchronous data-layer contract that supplies a BackupLocationModel directly.
 */
package com.ralretix.widgets.data.geo.source.local

import com.ralretix.widgets.domain.geo.model.BackupLocationModel

interface BackupLocationSource {

    fun getBackupLocation(): BackupLocationModel
}
