/*
 * Turns the view model's LoadLocation state into a one-shot location fix. listenUiStates starts
 * collecting uiState in onCreate, loadLocation starts repository updates and schedules a stop 5
 * seconds later, and onLocationResult passes the coordinates to the view model as floats. The
 * waitingForUpdate flag is shared by the listener callback and the delayed stop, so only the first
 * result of each request reaches the view model. determineLocation hands the result of
 * isGpsAvailable to the view model.
 */
package com.zentanex.android.common.activity

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zentanex.android.common.LocationUiState
import com.zentanex.android.common.viewmodel.LocationViewModel
import com.zentanex.android.core.location.LocationPermissionManager
import com.zentanex.android.core.location.LocationRepository
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class LocationAwareActivity : TokenAwareActivity(),
    LocationRepository.LocationListener, KoinComponent {
    private val locationRepository: LocationRepository by inject()
    val locationViewModel: LocationViewModel by viewModel()

    /**
     * Set when a load starts and cleared after the first reported result, so a later listener
     * callback or the delayed stop result is dropped.
     */
    private var waitingForUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listenUiStates()
    }

    fun determineLocation() {
        locationViewModel.determineLocation(isGpsAvailable())
    }

    fun loadLocation() {
        // Skipped while updates are already running, so repeated LoadLocation states never start
        // overlapping requests or extra timers.
        if (!locationRepository.isReceivingUpdates) {
            waitingForUpdate = true
            locationRepository.startLocationUpdates(this)
            // Stop listening after 5 seconds and report whatever location was obtained
            Handler(Looper.getMainLooper()).postDelayed(
                { onLocationResult(locationRepository.stopLocationUpdates()) }, 5000
            )
        }
    }

    override fun onLocationResult(location: Location?) {
        if (waitingForUpdate) {
            // A null location is reported to the view model as null latitude and longitude.
            locationViewModel.onLocationResult(location?.latitude?.toFloat(), location?.longitude?.toFloat())
            waitingForUpdate = false
        }
    }

    private fun listenUiStates() {
        lifecycleScope.launch {
            // Collection runs from creation until destruction, so LoadLocation is handled even
            // while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                locationViewModel.uiState.collect { uiState ->
                    if (uiState is LocationUiState.LoadLocation) {
                        loadLocation()
                    }
                }
            }
        }
    }

    fun isGpsAvailable(): Boolean {
        // False without GPS hardware or fine location permission; otherwise true only when the GPS
        // provider is enabled, and a missing LocationManager also counts as false.
        if (!LocationPermissionManager.hasGps(packageManager) || !LocationPermissionManager.fineLocationGranted(this)) {
            return false
        } else {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        }
    }

}
