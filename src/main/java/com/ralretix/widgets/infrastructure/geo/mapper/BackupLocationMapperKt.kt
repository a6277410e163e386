package com.ralretix.widgets.infrastructure.geo.mapper

import com.ralretix.widgets.domain.geo.model.BackupLocationModel as DomainBackupLocation
import com.ralretix.widgets.infrastructure.geo.model.BackupLocationModel

/**
 * Converts [BackupLocationModel] (Infrastructure model) to the domain [DomainBackupLocation].
 * Returns a default domain instance when any required field is null.
 */
internal fun BackupLocationModel.toDomainModel(): DomainBackupLocation {
    val infraModel = this
    val latitude = infraModel.lat
    val longitude = infraModel.lon
    val timestamp = infraModel.ts
    // All three fields must be present. A partial record maps to zero coordinates and a zero
    // timestamp instead of mixing real and default values.
    return if (latitude == null || longitude == null || timestamp == null) {
        DomainBackupLocation(0f, 0f, 0L)
    } else {
        DomainBackupLocation(
            latitude = latitude.toFloat(),
            longitude = longitude.toFloat(),
            timeStamp = timestamp,
        )
    }
}
