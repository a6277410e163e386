/*
 * Binds the webcam widget configuration screen's controls to its view model and redraws them from
 * the view model's states. Everything starts in listenUiStates: it collects states while the
 * screen is started and installs listeners that pass user changes to the view model. onUiState
 * applies each state, and chooseFavorites switches between favourites with search and the nearest
 * location. The activity's favorites, searchResults and pickedLocation are written here and read
 * by the listeners and the add button.
 */
package com.ralretix.widgets.webcamwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity.RESULT_OK
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralretix.widgets.WebcamWidget
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.widgets.model.WIDGETS_SHARED_PREFERENCES_NAME
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.utils.Other
import com.zentanex.android.R
import kotlinx.coroutines.launch

private const val ANALYTICS_NAME = "webcam"

/**
 * Follows the view model's states while the screen is started, and wires the controls to it: a
 * favourite's webcam, the webcam nearest to the device or one searched for; the last 24 hours or
 * 30 days.
 */
fun WebcamWidgetConfigureActivity.listenUiStates() {
    lifecycleScope.launch {
        // repeatOnLifecycle cancels collection when the screen stops and reruns checkPermissions
        // and the collection each time it starts again.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            checkPermissions()
            viewModel.uiState.collect { onUiState(it) }
        }
    }
    val binding = getBinding()
    val chooser = binding.layoutLocationChooser
    chooser.constraintFavorites.setOnClickListener { chooseFavorites(true) }
    chooser.constraintNearest.setOnClickListener { chooseFavorites(false) }
    // Text set by picking a suggestion, or blank text, starts no search, so choosing a result
    // doesn't search again for its own name.
    chooser.edittextSearch.doAfterTextChanged { text ->
        if (chooser.edittextSearch.isPerformingCompletion || text.isNullOrBlank()) return@doAfterTextChanged
        viewModel.searchLocations(text.toString(), Other.getAppVersion(this))
    }
    chooser.edittextSearch.setOnItemClickListener { _, _, position, _ ->
        val name = chooser.edittextSearch.adapter.getItem(position)
        // Suggestions hold only names, so the pick is mapped back to the first search result with
        // that name. With duplicate names the earliest wins, and first throws if none matches.
        val location = searchResults.map { it as FavoriteLocation }.first { it.name == name }
        // The add button reads pickedLocation to choose the location type, so it is set here along
        // with the view model calls.
        pickedLocation = location
        viewModel.onFavoriteLocationChanged(location, WeatherModels.ECMWF)
        viewModel.onSearchSelected(location.name.orEmpty())
    }
    chooser.imageSearchCancel.setOnClickListener {
        chooser.edittextSearch.setText("")
        // Dropping the picked location makes saving fall back to the favourites spinner.
        pickedLocation = null
    }
    // fromUser skips changes made by onUiState when Init sets the sliders, so restored values
    // aren't sent back.
    binding.sliderTextSize.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onTextSizeChanged(value) }
    binding.sliderTransparency.addOnChangeListener { _, value, fromUser -> if (fromUser) viewModel.onTransparencyChanged(value) }
    binding.addButton.setOnClickListener {
        // Cropping is stored beside the widget's other parameters, as the renderer reads it.
        getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean("CROP_ENABLED_FW_$appWidgetId", binding.switchCrop.isChecked).apply()
        // With the search bar shown and nothing picked, the spinner position is saved, e.g. 2 for
        // the third favourite. In nearest mode, or with a searched location, locType is -1 and the
        // last argument marks a searched pick.
        val favorite = chooser.constraintSearchBar.visibility == View.VISIBLE && pickedLocation == null
        val locType = if (favorite) chooser.spinnerLocation.selectedItemPosition else -1
        viewModel.saveWidgetData(
            appWidgetId, locType, true, binding.radioButtonWebcamType24h.isChecked, pickedLocation != null
        )
    }
}

/**
 * Favourites show the favourites' webcams and the search; otherwise the webcam nearest to the
 * device is shown.
 */
private fun WebcamWidgetConfigureActivity.chooseFavorites(show: Boolean) {
    val chooser = getBinding().layoutLocationChooser
    chooser.spinnerLocation.visibility = if (show) View.VISIBLE else View.GONE
    chooser.constraintSearchBar.visibility = if (show) View.VISIBLE else View.GONE
    // The no-favourites notice shows only in favourites mode with an empty list.
    getBinding().layoutNoFavorites.root.visibility = if (show && favorites.isEmpty()) View.VISIBLE else View.GONE
    if (!show) pickedLocation = null
    // Nearest mode can be saved at once. In favourites mode the view model is told, and its
    // OnFavoriteSelected state enables the button only when favourites exist.
    if (show) viewModel.onFavoriteSelected() else getBinding().addButton.isEnabled = true
}

/**
 * Shows the view model's settings in the controls; Finish ends the configuration with the widget
 * placed and updated.
 */
private fun WebcamWidgetConfigureActivity.onUiState(state: Any) {
    val binding = getBinding()
    when (state) {
        is WebcamConfigurationUiState.Init -> {
            favorites = state.favoriteLocations
            // The stored size is clamped to the slider's range, e.g. a stored 30 with valueTo 24
            // shows as 24.
            binding.sliderTextSize.value = state.textSize.coerceIn(binding.sliderTextSize.valueFrom, binding.sliderTextSize.valueTo)
            binding.sliderTransparency.value = state.transparency
            binding.radioGroupWebcamType.check(if (state.is24h) R.id.radio_button_webcam_type24h else R.id.radio_button_webcam_type30d)
            binding.switchCrop.isChecked = hasOverlay
            val spinner = binding.layoutLocationChooser.spinnerLocation
            spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, state.favoriteLocations.map { it.name })
            // indexOfFirst gives -1 when no favourite carries favName, leaving the spinner on its
            // first item.
            val favorite = state.favoriteLocations.indexOfFirst { it.name == state.favName }
            if (favorite >= 0) spinner.setSelection(favorite)
            // Passing false sets the text without filtering, so no suggestion list opens for the
            // restored name.
            if (state.isCustomLocation) binding.layoutLocationChooser.edittextSearch.setText(state.favName, false)
            // Favourites mode is chosen when a favourite matched or a custom location is stored,
            // otherwise the nearest webcam.
            chooseFavorites(favorite >= 0 || state.isCustomLocation)
        }
        is WebcamConfigurationUiState.SearchResultChanged -> {
            searchResults = state.locations
            val search = binding.layoutLocationChooser.edittextSearch
            search.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, state.locations.map { it.name }))
            // Results that arrive after the field lost focus update the adapter without opening
            // the dropdown.
            if (search.hasFocus()) search.showDropDown()
        }
        is WebcamConfigurationUiState.OnFavoriteSelected -> binding.addButton.isEnabled = favorites.isNotEmpty()
        is WebcamConfigurationUiState.OnSearchSelected -> binding.addButton.isEnabled = state.enableSave
        is WebcamConfigurationUiState.OnFavoriteChanged -> binding.addButton.isEnabled = state.favoriteLocation != null
        is WebcamConfigurationUiState.Finish -> {
            // RESULT_OK with the widget id confirms placement to the widget host. initedWidgets
            // then marks this id as configured before the forced update and finish.
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
            getSharedPreferences("initedWidgets", Context.MODE_PRIVATE).edit().putBoolean(appWidgetId.toString(), true).apply()
            WebcamWidget().startUpdate(this, appWidgetId, false, false, false, "FORCE_UPDATE")
            finish()
        }
    }
}
