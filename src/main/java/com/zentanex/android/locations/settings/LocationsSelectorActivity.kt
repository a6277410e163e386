/*
 * Lets the user pick one favorite location, either for a settings entry (satellite, radar or tile
 * location) or for general selection. onCreate reads the launch extras, asks the view model for
 * the preselected id, renders a Compose screen fed by the view model's favoriteLocations flow, and
 * starts collecting uiState. Each onResume reloads the selectable list. Clicks either save the id
 * for the settings type or go to the view model; an UpdateTiles state refreshes three Wear tile
 * services before finishing.
 */
package com.zentanex.android.locations.settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.wear.tiles.TileService
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.zentanex.android.R
import com.zentanex.android.common.LocationUiState
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.zentanex.android.search.SearchActivity
import com.zentanex.android.tiles.graph.fourdays.service.FourDaysTileService
import com.zentanex.android.tiles.graph.threedays.service.ThreeDaysTileService
import com.zentanex.android.tiles.today.service.ForecastTileServiceV2
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationsSelectorActivity : AppCompatActivity() {

    private val locationsSelectorViewModel: LocationsSelectorViewModel by viewModel()

    private var openFromSettings = false

    private var settingsType: String? = null

    private var showAllLocations = true

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        openFromSettings = intent.getBooleanExtra(OPEN_FROM_SETTINGS, false)
        // Null when the launch intent has no "typeKey" extra.
        settingsType = intent.getStringExtra("typeKey")
        val selectedLocationId = locationsSelectorViewModel.getSelectedLocationId(openFromSettings, settingsType)

        // True only when a settings type was passed, e.g. "radarLocation"; a plain launch
        // restricts the list.
        showAllLocations = settingsType != null

        setContent {
            LocationsSettingsScreen(
                title = getString(R.string.locations_settings_title),
                selectedLocationsFlow = locationsSelectorViewModel.favoriteLocations,
                selectedFavoriteLocationId = selectedLocationId,
                isSelectorActivity = true,
                onLocationClicked = { onLocationClicked(it) },
                onAddLocationClicked = { onAddLocationClicked() },
                onTrailingIconClicked = {}
            )
        }

        listenUiStates()
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a location added in SearchActivity shows up on return without
        // an explicit result.
        locationsSelectorViewModel.loadSelectableLocations(openFromSettings, showAllLocations)
    }

    // endregion

    private fun listenUiStates() {
        // Tied to lifecycleScope, so collection stops when the activity is destroyed; it is not
        // paused while stopped.
        lifecycleScope.launch {
            locationsSelectorViewModel.uiState.collect {
                when (it) {
                    is LocationUiState.UpdateTiles -> {
                        updateTilesAndFinish()
                    }
                    is LocationUiState.Finish -> {
                        finish()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun updateTilesAndFinish() {
        // Each service is asked separately through the same updater; the system then re-requests
        // that tile's layout.
        listOf(
            ForecastTileServiceV2::class.java,
            ThreeDaysTileService::class.java,
            FourDaysTileService::class.java
        ).forEach { tileService ->
            TileService.getUpdater(this).requestUpdate(tileService)
        }

        finish()
    }

    // region Click actions

    private fun onLocationClicked(selectedLocation: FavoriteLocation) {
        if (openFromSettings) {
            val id = selectedLocation.id
            // Matched by exact string; any other value, including null, falls to the tile branch.
            // The activity closes only if the view model later emits UpdateTiles or Finish.
            when (settingsType) {
                "satelliteLocation" -> {
                    locationsSelectorViewModel.saveSatelliteLocation(id)
                }
                "radarLocation" -> {
                    locationsSelectorViewModel.saveRadarLocation(id)
                }
                else -> {
                    locationsSelectorViewModel.saveTileLocation(id)
                    // Passes the current screen size so tile content can be built for this
                    // display.
                    locationsSelectorViewModel.updateTiles(
                            getScreenWidth(), getScreenHeight()
                    )
                }
            }
        } else {
            // openFromSettings is always false on this branch.
            locationsSelectorViewModel.onLocationClicked(selectedLocation, openFromSettings, showAllLocations)
        }
    }

    private fun onAddLocationClicked() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    // endregion

    companion object {
        const val OPEN_FROM_SETTINGS = "openFromSettings"
    }
}
