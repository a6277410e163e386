/*
 * Requests device locations from the Huawei Mobile Services fused provider and passes them to a
 * LocationResultCallback. Each request first cancels the one before it, then builds a new client
 * and callback and picks a priority from the accuracy flag and whether the network provider is on.
 * The stored callback is the shared state: clearLocationUpdates removes it from the client and
 * sets it to null, so a second call does nothing. In single-shot mode, the first fix stops further
 * updates.
 */
package com.zentanex.android.geolocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices

class HmsGeolocation(private val context: Context) {

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    fun sendLocation(
        enableHighAccuracy: Boolean,
        timeout: Int,
        getCurrentPosition: Boolean,
        resultCallback: LocationResultCallback
    ) {
        requestLocationUpdates(enableHighAccuracy, timeout, getCurrentPosition, resultCallback)
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(
        enableHighAccuracy: Boolean,
        timeout: Int,
        getCurrentPosition: Boolean,
        resultCallback: LocationResultCallback
    ) {
        // The earlier callback is dropped before the client and callback fields are replaced, so
        // only one request stays registered.
        clearLocationUpdates()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // If the check throws, the network provider counts as off, so a low-accuracy request drops
        // to low power.
        val isNetworkProviderEnabled = try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }

        val locationRequest = LocationRequest()
        // Updates come every 10 s (10000 ms) and at most every 5 s, and timeout sets the maximum
        // batching wait.
        locationRequest.maxWaitTime = timeout.toLong()
        locationRequest.interval = 1000 * 10L
        locationRequest.fastestInterval = 1000 * 5L
        locationRequest.priority = if (enableHighAccuracy) {
            LocationRequest.PRIORITY_HIGH_ACCURACY
        } else {
            if (isNetworkProviderEnabled) LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            else LocationRequest.PRIORITY_LOW_POWER
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                if (!availability.isLocationAvailable) {
                    resultCallback.error("location unavailable")
                    clearLocationUpdates()
                }
            }

            override fun onLocationResult(data: LocationResult) {
                // In single-shot mode the callback is removed before the fix is delivered, so no
                // later results arrive.
                if (getCurrentPosition) clearLocationUpdates()
                val result = data.lastLocation
                resultCallback.success(result)
            }
        }
        fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    fun clearLocationUpdates() {
        locationCallback?.let {
            fusedLocationClient?.removeLocationUpdates(it)
            locationCallback = null
        }
    }
}
