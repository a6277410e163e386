/*
 * Hosts a Compose screen that lists the selected favorite locations held by a Koin-provided view
 * model, handing the screen the view model's StateFlow rather than a fixed list. Tapping add opens
 * LocationsSelectorActivity, and tapping a row's trailing icon passes that location to the view
 * model for removal.
 */
package com.zentanex.android.locations.settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.zentanex.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationsSettingsActivity : AppCompatActivity() {

    private val locationsSettingsViewModel: LocationsSettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LocationsSettingsScreen(
                getString(R.string.locations_settings_title),
                locationsSettingsViewModel.selectedLocations,
                null,
                false,
                {},
                this::onAddLocationClicked,
                this::onTrailingIconClicked
            )
        }
    }

    /**
     * Reloading here rather than only in onCreate runs on first start and on each return to this
     * activity, so locations picked in the selector appear without a restart.
     */
    override fun onResume() {
        super.onResume()
        locationsSettingsViewModel.loadSelectedLocations()
    }

    private fun onAddLocationClicked() {
        startActivity(Intent(this, LocationsSelectorActivity::class.java))
    }

    private fun onTrailingIconClicked(favoriteLocation: FavoriteLocation) {
        locationsSettingsViewModel.removeLocation(favoriteLocation)
    }
}
