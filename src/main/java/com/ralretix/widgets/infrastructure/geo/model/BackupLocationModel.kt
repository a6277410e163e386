package com.ralretix.widgets.infrastructure.geo.model

/**
 * The stored JSON form of the backup location; any field may be missing.
 */
data class BackupLocationModel(
    val lat: Double? = null,
    val lon: Double? = null,
    val ts: Long? = null
)
