/*
 * Stateless checks for whether the device has GPS hardware and whether ACCESS_FINE_LOCATION is
 * granted. Coarse location is not considered, so a coarse-only grant gives false.
 */
package com.zentanex.android.core.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

object LocationPermissionManager {

    fun hasGps(packageManager: PackageManager) =
        packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)

    fun fineLocationGranted(context: Context) =
        ActivityCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

}
