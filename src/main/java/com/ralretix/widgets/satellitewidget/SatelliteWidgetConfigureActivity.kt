/*
 * Holds the configuration screen logic for a satellite widget, written as extension functions on
 * its activity. listenUiStates wires every control to the view model and collects its UI states
 * while the screen is started, handing each state to onUiState, which fills the controls and
 * enables or disables the add button. The location mode is kept in the activity's locationChoice:
 * -1 for current location, 0 for a favorite and 1 for search. chooseLocation sets it, and the add
 * button reads it when saving. After saving, the Finish state returns the widget id, marks the
 * widget as set up, starts an update and closes the screen.
 */
package com.ralretix.widgets.satellitewidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity.RESULT_OK
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarTypes
import com.ralretix.widgets.domain.widgets.model.WIDGETS_SHARED_PREFERENCES_NAME
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.utils.Other
import kotlinx.coroutines.launch

private const val PREVIEW_IMAGE_ORIGINAL_SIZE = 1800

/**
 * Sent as the widgetType extra whenever the app is opened from this screen.
 */
private const val ANALYTICS_NAME = "satellite"

/**
 * Follows the view model's states while the screen is started and wires the controls to it.
 */
fun SatelliteWidgetConfigureActivity.listenUiStates() {
    // repeatOnLifecycle stops collecting when the screen falls below STARTED and starts again when
    // it returns, so views are only touched while visible.
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.uiState.collect { onUiState(it) } }
    }
    val binding = getBinding()
    val chooser = binding.layoutLocationChooser
    chooser.constraintCurrentLocation.setOnClickListener { chooseLocation(-1) }
    chooser.constraintFavorites.setOnClickListener { chooseLocation(0) }
    chooser.constraintSearch.setOnClickListener { chooseLocation(1) }
    chooser.edittextSearch.doAfterTextChanged { text ->
        if (chooser.edittextSearch.isPerformingCompletion || text.isNullOrBlank()) return@doAfterTextChanged
        viewModel.searchLocations(text.toString(), Other.getAppVersion(this))
    }
    chooser.edittextSearch.setOnItemClickListener { _, _, position, _ ->
        val name = chooser.edittextSearch.adapter.getItem(position)
        // The adapter holds only names, so the chosen entry is matched back to searchResults by
        // name; the first location with that name is used, and first throws if none matches.
        val location = searchResults.first { (it as FavoriteLocation).name == name } as FavoriteLocation
        viewModel.onFavoriteLocationChanged(location, WeatherModels.ECMWF)
        viewModel.onSearchSelected(location.name.orEmpty())
    }
    // The fromUser check ignores values set in code, such as those onUiState applies from Init, so
    // they are not sent back to the view model.
    binding.sliderZoom.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onZoomChanged(value) }
    binding.sliderTextSize.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onTextSizeChanged(value) }
    binding.sliderTransparency.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onTransparencyChanged(value) }
    binding.switchShowCountries.setOnCheckedChangeListener { _, checked -> viewModel.onShowCountriesChanged(checked) }
    binding.switchShowCities.setOnCheckedChangeListener { _, checked -> viewModel.onShowCitiesChanged(checked) }
    binding.spinnerRadarType.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, RadarTypes.satelliteTypes)
    binding.spinnerRadarType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
            viewModel.onRadarTypeChanged(RadarTypes.satelliteTypes[position])

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
    // Both prompts open the app: its subscription page, or the app itself to log in.
    binding.buttonBecomePremium.setOnClickListener {
        viewModel.clickedOnOpenPremium()
        openApp(Uri.parse("https://www.forecast.example/subscription"))
    }
    binding.buttonLogIn.setOnClickListener { openApp(null) }
    binding.addButton.setOnClickListener {
        // The map switches are stored beside the widget's other parameters, as the renderer reads them.
        getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean("SHOW_VECTORS_FW_$appWidgetId", binding.switchShowVectors.isChecked)
            .putBoolean("SHOW_LIGHTNING_FW_$appWidgetId", binding.switchShowLightning.isChecked).apply()
        // Only favorite mode sends the spinner position. Current location and search send -1, and
        // the last argument is true only for search.
        val locType = if (locationChoice == 0) chooser.spinnerLocation.selectedItemPosition else -1
        viewModel.saveWidgetData(appWidgetId, locType, true, locationChoice == 1)
    }
}

/**
 * The explicit component sends the view intent to that one app rather than to any handler of the
 * URI. With a null URI the intent only names the target, and the extras mark the launch as coming
 * from this widget type.
 */
private fun SatelliteWidgetConfigureActivity.openApp(uri: Uri?) {
    startActivity(
        Intent(Intent.ACTION_VIEW, uri).setComponent(ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"))
            .putExtra("openFromWidget", true).putExtra("widgetType", ANALYTICS_NAME)
    )
}

/**
 * The no-favorites notice shows only in favorite mode when favorites is empty, and any choice
 * other than -1 or 0 is treated as search.
 */
private fun SatelliteWidgetConfigureActivity.chooseLocation(choice: Int) {
    val chooser = getBinding().layoutLocationChooser
    locationChoice = choice
    chooser.spinnerLocation.visibility = if (choice == 0) View.VISIBLE else View.GONE
    chooser.constraintSearchBar.visibility = if (choice == 1) View.VISIBLE else View.GONE
    getBinding().layoutNoFavorites.root.visibility = if (choice == 0 && favorites.isEmpty()) View.VISIBLE else View.GONE
    when (choice) {
        -1 -> viewModel.onCurrentLocationSelected()
        0 -> viewModel.onFavoriteSelected()
        else -> viewModel.onSearchSelected(chooser.edittextSearch.text.toString())
    }
}

/**
 * Shows the view model's settings in the controls. Saving is for premium users only: the others
 * see the premium and log-in prompts instead. Finish ends the configuration with the widget
 * placed and updated.
 */
private fun SatelliteWidgetConfigureActivity.onUiState(state: Any) {
    val binding = getBinding()
    when (state) {
        is SatelliteWidgetConfigurationUiState.Init -> {
            // favorites is stored first because chooseLocation below reads it for the no-favorites
            // notice, and OnFavoriteSelected reads it to enable saving.
            favorites = state.favoriteLocations
            binding.constraintNotPremiumUser.visibility = if (state.isPremiumUser) View.GONE else View.VISIBLE
            binding.constraintAlreadyPremium.visibility = if (state.isPremiumUser) View.VISIBLE else View.GONE
            binding.buttonLogIn.visibility = if (state.isLoggedIn) View.GONE else View.VISIBLE
            // coerceIn keeps saved values within each slider's valueFrom..valueTo, since a
            // Material Slider rejects a value outside that range.
            binding.sliderZoom.value = state.zoom.coerceIn(binding.sliderZoom.valueFrom, binding.sliderZoom.valueTo)
            binding.sliderTextSize.value = state.textSize.coerceIn(binding.sliderTextSize.valueFrom, binding.sliderTextSize.valueTo)
            binding.sliderTransparency.value = state.transparency
            binding.switchShowCountries.isChecked = state.showCountries
            binding.switchShowCities.isChecked = state.showCities
            binding.switchShowVectors.isChecked = showVectors
            binding.switchShowLightning.isChecked = showLightning
            // indexOf gives -1 for a type not in the list, and coerceAtLeast(0) then selects the
            // first type.
            binding.spinnerRadarType.setSelection(RadarTypes.satelliteTypes.indexOf(state.radarType).coerceAtLeast(0))
            val spinner = binding.layoutLocationChooser.spinnerLocation
            spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, state.favoriteLocations.map { it.name })
            val favorite = state.favoriteLocations.indexOfFirst { it.name == state.favName }
            if (favorite >= 0) spinner.setSelection(favorite)
            // A custom location takes precedence: its saved name goes back into the search field
            // and search mode is chosen. Otherwise a favName found in the list picks favorite
            // mode, else current location. For example, favName matching index 2 and not custom
            // selects spinner item 2 and choice 0.
            when {
                state.isCustomLocation -> {
                    binding.layoutLocationChooser.edittextSearch.setText(state.favName, false)
                    chooseLocation(1)
                }
                favorite >= 0 -> chooseLocation(0)
                else -> chooseLocation(-1)
            }
        }
        is SatelliteWidgetConfigurationUiState.SearchResultChanged -> {
            searchResults = state.locations
            val search = binding.layoutLocationChooser.edittextSearch
            search.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, state.locations.map { it.name }))
            // The dropdown opens only if the field still has focus, so results that arrive late do
            // not pop up after the user has moved on.
            if (search.hasFocus()) search.showDropDown()
        }
        is SatelliteWidgetConfigurationUiState.OnCurrentLocationSelected -> binding.addButton.isEnabled = state.isPremiumUser
        is SatelliteWidgetConfigurationUiState.OnFavoriteSelected ->
            binding.addButton.isEnabled = state.isPremiumUser && favorites.isNotEmpty()
        is SatelliteWidgetConfigurationUiState.OnSearchSelected -> binding.addButton.isEnabled = state.enableSave
        is SatelliteWidgetConfigurationUiState.OnFavoriteChanged -> binding.addButton.isEnabled = state.enableSave
        is SatelliteWidgetConfigurationUiState.Finish -> {
            // Returning RESULT_OK with the widget id tells the host to keep the widget, and the
            // initedWidgets flag keyed by that id is written before the forced update starts.
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
            getSharedPreferences("initedWidgets", Context.MODE_PRIVATE).edit().putBoolean(appWidgetId.toString(), true).apply()
            SatelliteWidget().startUpdate(this, appWidgetId, false, false, false, "FORCE_UPDATE")
            finish()
        }
    }
}
