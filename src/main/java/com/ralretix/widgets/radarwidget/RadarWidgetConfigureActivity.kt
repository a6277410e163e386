/*
 * Lets the user configure one radar widget and saves the result. onCreate reads the widget's
 * stored settings from WidgetSettingsStore, starts collecting the view model's uiState, then
 * passes those settings to initViewModel. Each state is mirrored into the controls by onUiState,
 * and each user change goes back to the view model, with locationChoice holding which location
 * source is active. The add button first writes the vector and lightning switches to the widgets'
 * shared preferences, then asks the view model to save. The Finish state sets RESULT_OK, marks the
 * widget as set up and starts its first update.
 */
package com.ralretix.widgets.radarwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.common.configuration.ui.state.UiState
import com.ralretix.widgets.databinding.RadarWidgetConfigureBinding
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.widgets.model.WIDGETS_SHARED_PREFERENCES_NAME
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.utils.Other
import com.zentanex.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ConfigHost
import unnamed.WidgetSettingsStore

/**
 * Returned from getWidgetType as this screen's widget type.
 */
private const val ANALYTICS_NAME = "radar"
private const val PREVIEW_IMAGE_ORIGINAL_SIZE = 1800

/**
 * Configuration screen for the radar widget: where it shows (the device's location, a favourite or
 * a place searched for), the map's zoom and its country and city labels, transparency and text
 * size.
 */
class RadarWidgetConfigureActivity : ConfigHost(R.layout.radar_widget_configure) {
    val viewModel: RadarWidgetViewModel by inject()
    private val widgetSettingsStore: WidgetSettingsStore by inject()
    /**
     * Lazy: on first use it looks up the first child of the content frame, and this class reads it
     * only after super.onCreate.
     */
    val binding: RadarWidgetConfigureBinding by lazy {
        RadarWidgetConfigureBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads it from the launching intent.
     */
    var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * Copied from each Init state; used to build the spinner, to show the no-favourites notice and
     * to enable the add button for a favourite choice.
     */
    private var favorites: List<FavoriteLocation> = emptyList()
    /**
     * The latest search answer; a picked dropdown name is matched back against it.
     */
    private var searchResults: List<FavoriteLocation> = emptyList()

    /** -1 the device's location, 0 a favourite, 1 a place searched for. */
    private var locationChoice = -1

    override fun getWidgetType() = ANALYTICS_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving before the widget is saved cancels it.
        setResult(RESULT_CANCELED)
        // A missing intent, missing extras or a missing key all give INVALID_APPWIDGET_ID, which
        // ends the activity below with the cancelled result already set.
        appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        // The vector and lightning switches are set straight from the store; every other setting
        // goes through the view model.
        val settings = widgetSettingsStore.get(appWidgetId)
        binding.switchShowVectors.isChecked = settings.isShowVectors
        binding.switchShowLightning.isChecked = settings.isShowLightning
        // Collection runs only while the activity is at least STARTED, and restarts each time it
        // returns to that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.uiState.collect { onUiState(it) } }
        }
        // The weather model is always ECMWF here, and the stored zoom coefficient is passed as a
        // Float.
        viewModel.initViewModel(
            settings.textSize, settings.transparency, settings.style, WeatherModels.ECMWF, false,
            settings.zoomCoefficient.toFloat(), settings.isShowCountries, settings.isShowCities,
            settings.isCustomLocation, settings.locName, settings.customLocation
        )
        val chooser = binding.layoutLocationChooser
        chooser.constraintCurrentLocation.setOnClickListener { chooseLocation(-1) }
        chooser.constraintFavorites.setOnClickListener { chooseLocation(0) }
        chooser.constraintSearch.setOnClickListener { chooseLocation(1) }
        // A search starts on every edit except one made by picking a dropdown item, and except
        // blank text, so clearing the field sends no request.
        chooser.edittextSearch.doAfterTextChanged { text ->
            if (chooser.edittextSearch.isPerformingCompletion || text.isNullOrBlank()) return@doAfterTextChanged
            viewModel.searchLocations(text.toString(), Other.getAppVersion(this))
        }
        // The dropdown holds names only, so the picked item is found by name in searchResults; if
        // two results share a name, the first one is used.
        chooser.edittextSearch.setOnItemClickListener { _, _, position, _ ->
            val name = chooser.edittextSearch.adapter.getItem(position)
            val location = searchResults.first { it.name == name }
            viewModel.onFavoriteLocationChanged(location, WeatherModels.ECMWF)
            viewModel.onSearchSelected(location.name.orEmpty())
        }
        // The blank text left here starts no search.
        chooser.imageSearchCancel.setOnClickListener { chooser.edittextSearch.setText("") }
        // fromUser skips values set from onUiState, so restoring a state is not sent back to the
        // view model.
        binding.sliderZoom.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onZoomChanged(value) }
        binding.sliderTextSize.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onTextSizeChanged(value) }
        binding.sliderTransparency.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onTransparencyChanged(value) }
        // Unlike the sliders, these switches also fire when onUiState sets them, which passes the
        // restored value back to the view model.
        binding.switchShowCountries.setOnCheckedChangeListener { _, checked -> viewModel.onShowCountriesChanged(checked) }
        binding.switchShowCities.setOnCheckedChangeListener { _, checked -> viewModel.onShowCitiesChanged(checked) }
        binding.addButton.setOnClickListener {
            // The map switches are stored beside the widget's other parameters, as the renderer reads them.
            getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, MODE_PRIVATE).edit()
                .putBoolean("SHOW_VECTORS_FW_$appWidgetId", binding.switchShowVectors.isChecked)
                .putBoolean("SHOW_LIGHTNING_FW_$appWidgetId", binding.switchShowLightning.isChecked).apply()
            // Only a favourite choice passes the spinner position as locType; the device location
            // and a search both pass -1. The last argument tells the view model whether the
            // location came from a search.
            val locType = if (locationChoice == 0) chooser.spinnerLocation.selectedItemPosition else -1
            viewModel.saveWidgetData(appWidgetId, locType, true, locationChoice == 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Permissions are checked again on every resume.
        checkPermissions()
    }

    /**
     * Shows only the control that fits the choice (the spinner for 0, the search bar for 1) and
     * tells the view model. The no-favourites notice appears only for choice 0 when the list is
     * empty.
     */
    private fun chooseLocation(choice: Int) {
        locationChoice = choice
        val chooser = binding.layoutLocationChooser
        chooser.spinnerLocation.visibility = if (choice == 0) View.VISIBLE else View.GONE
        chooser.constraintSearchBar.visibility = if (choice == 1) View.VISIBLE else View.GONE
        binding.layoutNoFavorites.root.visibility = if (choice == 0 && favorites.isEmpty()) View.VISIBLE else View.GONE
        // Any choice other than -1 or 0 is treated as a search and passes the current field text,
        // which is blank if nothing has been typed yet.
        when (choice) {
            -1 -> viewModel.onCurrentLocationSelected()
            0 -> viewModel.onFavoriteSelected()
            else -> viewModel.onSearchSelected(chooser.edittextSearch.text.toString())
        }
    }

    /**
     * Shows the view model's settings in the controls; Finish ends the configuration with the
     * widget placed and updated.
     */
    fun onUiState(state: UiState) {
        when (state) {
            is RadarWidgetConfigurationUiState.Init -> {
                favorites = state.favoriteLocations
                // Zoom and text size are pulled into the slider's valueFrom..valueTo range;
                // transparency is set as received.
                binding.sliderZoom.value = state.zoom.coerceIn(binding.sliderZoom.valueFrom, binding.sliderZoom.valueTo)
                binding.sliderTextSize.value = state.textSize.coerceIn(binding.sliderTextSize.valueFrom, binding.sliderTextSize.valueTo)
                binding.sliderTransparency.value = state.transparency
                binding.switchShowCountries.isChecked = state.showCountries
                binding.switchShowCities.isChecked = state.showCities
                val spinner = binding.layoutLocationChooser.spinnerLocation
                spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, favorites.map { it.name })
                // Matched by name; -1 when no favourite has that name, which leaves the spinner on
                // its first item.
                val favorite = favorites.indexOfFirst { it.name == state.favName }
                if (favorite >= 0) spinner.setSelection(favorite)
                // A custom location wins over a matching favourite; with neither, the device's
                // location is chosen.
                when {
                    state.isCustomLocation -> {
                        // Passing false fills the field without filtering the dropdown, but the
                        // text watcher still starts a search for this name.
                        binding.layoutLocationChooser.edittextSearch.setText(state.favName, false)
                        chooseLocation(1)
                    }
                    favorite >= 0 -> chooseLocation(0)
                    else -> chooseLocation(-1)
                }
            }
            is RadarWidgetConfigurationUiState.SearchResultChanged -> {
                searchResults = state.locations
                val search = binding.layoutLocationChooser.edittextSearch
                // Each answer gets a new adapter; the dropdown opens only while the field has
                // focus, so results that arrive later stay hidden.
                search.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, searchResults.map { it.name }))
                if (search.hasFocus()) search.showDropDown()
            }
            is RadarWidgetConfigurationUiState.OnCurrentLocationSelected -> binding.addButton.isEnabled = true
            is RadarWidgetConfigurationUiState.OnFavoriteSelected -> binding.addButton.isEnabled = favorites.isNotEmpty()
            is RadarWidgetConfigurationUiState.OnSearchSelected -> binding.addButton.isEnabled = state.enableSave
            is RadarWidgetConfigurationUiState.OnFavoriteChanged -> binding.addButton.isEnabled = state.enableSave
            is RadarWidgetConfigurationUiState.Finish -> {
                // Replaces the cancelled result set in onCreate, so the launcher keeps the widget.
                setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
                // Records this widget id as set up, under its id as the key in the "initedWidgets"
                // preferences.
                getSharedPreferences("initedWidgets", MODE_PRIVATE).edit().putBoolean(appWidgetId.toString(), true).apply()
                // Starts the radar widget's first update before the screen closes.
                RadarWidget().startUpdate(this, appWidgetId, false, false, false, "FORCE_UPDATE")
                finish()
            }
            else -> Unit
        }
    }

    /**
     * The warning's text link asks for the location permission again.
     */
    override fun showLocationPermission() {
        binding.layoutLocationChooser.constraintBackgroundLocationWarning.visibility = View.VISIBLE
        binding.layoutLocationChooser.textUpdateSettings.setOnClickListener { requestLocationPermission() }
    }

    override fun hideLocationPermission() {
        binding.layoutLocationChooser.constraintBackgroundLocationWarning.visibility = View.GONE
    }

    /**
     * Unlike the location warning, this one has no click action set here.
     */
    override fun showNotificationPermission() {
        binding.layoutLocationChooser.constraintNotificationWarning.visibility = View.VISIBLE
    }

    override fun hideNotificationPermission() {
        binding.layoutLocationChooser.constraintNotificationWarning.visibility = View.GONE
    }
}
