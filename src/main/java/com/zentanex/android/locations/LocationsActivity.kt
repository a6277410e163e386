/*
 * Shows the locations list. LocationsViewModel's locationsData is fed into LocationsAdapter, and
 * the adapter calls back to load an entry's forecast or to open it. The current location is added
 * as a placeholder before the device location is looked up. When the inherited locationViewModel
 * reports LocationLoaded, its coordinates and name go to loadForecastDataForCurrentLocation.
 */
package com.zentanex.android.locations

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zentanex.android.R
import com.zentanex.android.common.LocationUiState
import com.zentanex.android.common.activity.LocationAwareActivity
import com.zentanex.android.databinding.ActivityLocationsBinding
import com.zentanex.android.forecast.ForecastActivity
import com.zentanex.android.locations.settings.LocationsSelectorActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The list of locations behind the menu's "Forecast": the current location first, then the
 * selected locations, each with its forecast for now. A tap opens that location's forecast.
 */
class LocationsActivity : LocationAwareActivity() {

    private lateinit var binding: ActivityLocationsBinding

    private val locationsViewModel: LocationsViewModel by viewModel()

    private lateinit var locationsAdapter: LocationsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter gets two callbacks: one to load an entry's forecast and one for a tap on an
        // entry.
        locationsAdapter = LocationsAdapter(::onLoadLocation, ::onLocationClicked)
        binding.recyclerLocationsData.adapter = locationsAdapter
        binding.buttonSearch.setOnClickListener {
            startActivity(Intent(this, LocationsSelectorActivity::class.java))
        }

        listenUiStates()

        // The placeholder uses the localised name, so the current location has an entry before its
        // coordinates are known.
        locationsViewModel.addCurrentLocationPlaceholder(getString(R.string.current_location))
        determineLocation()
    }

    override fun onResume() {
        super.onResume()
        // Locations selected meanwhile (in the selector) join the list on return.
        locationsViewModel.checkNewLocations()
    }

    private fun listenUiStates() {
        lifecycleScope.launch {
            // CREATED keeps the list updating while the activity is stopped; collection ends only
            // when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                locationsViewModel.locationsData.collect {
                    locationsAdapter.submitList(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                locationViewModel.uiState.collect {
                    // Only LocationLoaded is handled; a failed lookup leaves the placeholder
                    // without a forecast.
                    if (it is LocationUiState.LocationLoaded) {
                        locationsViewModel.loadForecastDataForCurrentLocation(it.lat, it.lon, it.locationName)
                    }
                }
            }
        }
    }

    /**
     * A shown entry that is still loading gets its forecast; the current location's entry gets it
     * once the location is known.
     */
    private fun onLoadLocation(locationState: LocationState) {
        if (locationState is LocationState.Loading && !locationState.locationModel.isCurrentLocation) {
            locationsViewModel.loadForecastData(locationState)
        }
    }

    private fun onLocationClicked(locationState: LocationState) {
        // Both states open the forecast, so a tap works before the entry's own forecast has
        // loaded.
        startActivity(
            when (locationState) {
                is LocationState.Loaded -> with(locationState.locationModel) { forecastIntent(isCurrentLocation, lat, lon, locationName) }
                is LocationState.Loading -> with(locationState.locationModel) { forecastIntent(isCurrentLocation, lat, lon, locationName) }
            }
        )
    }

    /**
     * Latitude and longitude go in as Float extras, and the name may be null.
     */
    private fun forecastIntent(isCurrentLocation: Boolean, lat: Float, lon: Float, locationName: String?) =
        Intent(this, ForecastActivity::class.java)
            .putExtra(ForecastActivity.IS_CURRENT_LOCATION, isCurrentLocation)
            .putExtra(ForecastActivity.LAT_KEY, lat)
            .putExtra(ForecastActivity.LON_KEY, lon)
            .putExtra(ForecastActivity.LOCATION_NAME_KEY, locationName)
}
