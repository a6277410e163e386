/*
 * Fetches one device location and saves it, with the implementing class as the coroutine scope.
 * startLocationUpdates clears the shared state, requests high-accuracy updates every second on the
 * main looper, and launches a collector on locationFlow. The first non-null value, or the timeout,
 * leads to completeService, which removes the updates and clears the flow. If nothing was saved by
 * then, the provider's last known location is saved instead.
 */
package com.ralretix.widgets.location

import android.location.Location
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.ralretix.widgets.common.collectLatest
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

private const val TAG = "ILocationService"
const val LOCATION_TIMEOUT = 5000L
/**
 * 5000 + 1000 = 6000 ms.
 */
const val LOCATION_TIMEOUT_WITH_FALLBACK = LOCATION_TIMEOUT + 1000L
private const val LOCATION_UPDATE_INTERVAL = 1000L // 1 second

interface ILocationService : CoroutineScope {
	val locationFlow: MutableStateFlow<Location?>
	val fusedLocationProviderClient: FusedLocationProviderClient
	val saveLocation: SaveLocationUseCase

	val success: AtomicBoolean
	val callback: LocationCallback

	fun startLocationUpdates(timeout: Long = LOCATION_TIMEOUT) {
		Log.d(TAG, "startLocationUpdates(timeout = $timeout)")
		// A StateFlow hands its current value to a new collector, so a leftover location would end
		// this run at once.
		locationFlow.value = null
		success.set(false)

		triggerLocationUpdates()
		collectLocationUpdates(timeout)
	}

	private fun triggerLocationUpdates() {
		Log.d(TAG, "triggerLocationUpdates")
		val request = LocationRequest.Builder(
			Priority.PRIORITY_HIGH_ACCURACY,
			LOCATION_UPDATE_INTERVAL
		).build()

		fusedLocationProviderClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
	}

	private fun collectLocationUpdates(timeout: Long = LOCATION_TIMEOUT) {
		Log.d(TAG, "collectLocationUpdates")

		// Finishes on the first non-null location, or when the timeout elapses
		launch {
			locationFlow
				.collectLatest(
					timeout,
					onCancel = { completeService() },
					action = { location ->
						location?.let {
							// Runs before completeService so success is already true and the
							// last-known lookup is skipped.
							onLocationResult(it)
							completeService()
							cancel()
						}
					}
				)
		}
	}

	fun completeService() {
		// On the timeout path success is still false, so this falls back to the last known
		// location.
		getLastKnownLocation()

		fusedLocationProviderClient.removeLocationUpdates(callback)
		locationFlow.value = null
	}

	private fun onLocationResult(location: Location) {
		Log.d(TAG, "onLocationResult(location = $location)")

		success.set(true)
		// Saves with source "gps" even when the location came from the last-known fallback.
		saveLocation(
			SaveLocationUseCase.Params(
				location.latitude.toFloat(),
				location.longitude.toFloat(),
				null,
				"gps",
				System.currentTimeMillis(),
			)
		)
	}

	private fun getLastKnownLocation() {
		if (success.get()) return

		Log.d(TAG, "getLastKnownLocation")
		fusedLocationProviderClient.lastLocation
			.addOnSuccessListener { location: Location? -> location?.let { onLocationResult(it) } }
			.addOnFailureListener { Log.i(TAG, "getLastKnownLocation - failed", it) }
			.addOnCompleteListener { Log.d(TAG, "getLastKnownLocation - complete")  }
	}
}
