/*
 * Common base for widget configuration view models. It keeps the settings being edited as
 * protected fields with defaults and overwrites them through open change hooks. Initial values
 * come from whichever initViewModel overload matches the screen. Screen state is published as a
 * StateFlow of UiState that starts at Empty. Subclasses must implement saveWidgetData, and can
 * publish new states through updateUiState.
 */
package com.ralretix.widgets.common.configuration.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.common.configuration.ui.state.UiState
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class BaseViewModel() : ViewModel() {
    /**
     * Private mutable flow behind the read-only uiState, so only this class and its subclasses can
     * emit. Because it is a StateFlow, collectors get the current state at once.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Empty)
    val uiState: StateFlow<UiState> = _uiState

    /**
     * These defaults hold until an initViewModel overload or a change hook replaces them.
     */
    protected var theme: Int = 0
    protected var textSize: Float = 3f
    protected var transparency: Float = 70f
    protected var weatherModel: WeatherModel = WeatherModels.ECMWF
    protected var isOneHourForecast: Boolean = false
    protected var showLowTemp: Boolean = false
    protected var zoom: Float = 2F
    protected var favoriteLocation: FavoriteLocation? = null
    protected var showCountries: Boolean = true
    protected var showCities: Boolean = true
    protected var radarType: RadarType = RadarType.SATELLITE_BLUE

    open fun onShowCountriesChanged(showCountries: Boolean) {
        this.showCountries = showCountries
    }

    open fun onShowCitiesChanged(showCities: Boolean) {
        this.showCities = showCities
    }

    open fun onRadarTypeChanged(radarType: RadarType) {
        this.radarType = radarType
    }

    open fun onThemeChanged(transparency: Float, theme: Int, textSize: Float) {
        this.transparency = transparency
        this.theme = theme
        this.textSize = textSize
    }

    open fun onTransparencyChanged(transparency: Float) {
        this.transparency = transparency
    }

    /**
     * This base version stores only isOneHourForecast and keeps none of the other three arguments.
     */
    open fun onForecastTypeChanged(isOneHourForecast: Boolean, weatherModel: WeatherModel, theme: Int, textSize: Float) {
        this.isOneHourForecast = isOneHourForecast
    }

    open fun onTextSizeChanged(textSize: Float) {
        this.textSize = textSize
    }

    open fun onZoomChanged(zoom: Float) {
        this.zoom = zoom
    }

    /**
     * The weatherModel argument is not stored by this base version.
     */
    open fun onFavoriteLocationChanged(favoriteLocation: FavoriteLocation?, weatherModel: WeatherModel) {
        this.favoriteLocation = favoriteLocation
    }

    /**
     * Six-argument overload. It is the only one that sets showLowTemp, and it leaves zoom, the map
     * layer flags and radarType at their current values.
     */
    open fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        showLowTemp: Boolean
    ) {
        this.textSize = textSize
        this.transparency = transparency
        this.theme = theme
        this.weatherModel = weatherModel
        this.isOneHourForecast = isOneHourForecast
        this.showLowTemp = showLowTemp
    }

    /**
     * Eight-argument overload. It covers zoom and the two map layer flags but leaves showLowTemp
     * and radarType unchanged.
     */
    open fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        zoom: Float,
        showCountries: Boolean,
        showCities: Boolean
    ) {
        this.textSize = textSize
        this.transparency = transparency
        this.theme = theme
        this.weatherModel = weatherModel
        this.isOneHourForecast = isOneHourForecast
        this.zoom = zoom
        this.showCountries = showCountries
        this.showCities = showCities
    }

    /**
     * Nine-argument overload. It adds radarType on top of the eight-argument form and still leaves
     * showLowTemp unchanged.
     */
    open fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        zoom: Float,
        showCountries: Boolean,
        showCities: Boolean,
        radarType: RadarType
    ) {
        this.textSize = textSize
        this.transparency = transparency
        this.theme = theme
        this.weatherModel = weatherModel
        this.isOneHourForecast = isOneHourForecast
        this.zoom = zoom
        this.showCountries = showCountries
        this.showCities = showCities
        this.radarType = radarType
    }

    /**
     * Has no base implementation, so every concrete subclass must supply it.
     */
    abstract fun saveWidgetData(widgetId: Int, locType: Int, firstRun: Boolean)

    /**
     * Launched on viewModelScope, so the emission is cancelled together with the view model. The
     * StateFlow conflates equal values, so sending a state equal to the current one does not wake
     * collectors.
     */
    open fun updateUiState(uiState: UiState) {
        viewModelScope.launch {
            _uiState.emit(uiState)
        }
    }
}
