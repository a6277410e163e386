/*
 * Reads the saved backup location as a JSON string from shared preferences, parses it with Gson
 * into the infrastructure model and maps it to the domain model, falling back to a default domain
 * instance when nothing usable comes out.
 */
package com.ralretix.widgets.infrastructure.geo.source.local

import com.google.gson.Gson
import com.ralretix.widgets.data.geo.source.local.BackupLocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.domain.geo.model.BackupLocationModel
import com.ralretix.widgets.infrastructure.geo.mapper.toDomainModel
import com.ralretix.widgets.infrastructure.geo.model.BackupLocationModel as InfraBackupLocationModel

/**
 * Backups location source implementation [BackupLocationSource]
 */
class BackupLocationSourceImpl(
    private val sharedPreferencesSource: SharedPreferencesSource,
) : BackupLocationSource {

    /**
     * Returns model of backup location from shared preferences
     */
    override fun getBackupLocation(): BackupLocationModel =
        sharedPreferencesSource
            .backupLocation
            .let {
                // Any parse exception is swallowed, so a corrupt stored value yields the default
                // model instead of crashing the caller.
                try {
                    Gson().fromJson(it, InfraBackupLocationModel::class.java)
                } catch (ex: Exception) {
                    null
                }
            }
            ?.toDomainModel() ?: BackupLocationModel()
}
