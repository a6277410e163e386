/*
 * Holds a mutable backup location; any field not supplied starts at its file-level default.
 */
package com.ralretix.widgets.domain.geo.model

private const val LATITUDE_DEFAULT = -99f

private const val LONGITUDE_DEFAULT = 0f

private const val TIMESTAMP_DEFAULT = 0L

data class BackupLocationModel(
    var latitude: Float = LATITUDE_DEFAULT,
    var longitude: Float = LONGITUDE_DEFAULT,
    var timeStamp: Long = TIMESTAMP_DEFAULT
)
