/*
 * Drives the radar widget configuration screen. It seeds the shared settings in BaseViewModel,
 * loads favorite locations and preview map info on the IO dispatcher, and reports each change as a
 * RadarWidgetConfigurationUiState through updateUiState. initViewModel should run first, because
 * it fills mapInfo, favName and the custom location that later zoom, country, city, search and
 * save calls read. Saving refetches the favorites and stores them with the ECMWF model and
 * RadarType.RADAR. Dev data travels on its own StateFlow rather than through the UI state.
 */
package com.ralretix.widgets.radarwidget

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.common.configuration.ui.viewmodel.BaseViewModel
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewMapInfoUseCase
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import com.ralretix.widgets.utils.Other
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val TAG = "RadarWidgetViewModel"

class RadarWidgetViewModel(
  private val getFavoriteLocations: GetFavoriteLocationsUseCase,
  private val storeWidgetParameters: StoreWidgetParametersUseCase,
  private val getPreviewMapInfo: GetPreviewMapInfoUseCase,
  private val searchLocations: SearchLocationsUseCase,
  private val getDevData: GetDevDataByWidgetIdUseCase,
) : BaseViewModel() {
  /**
   * Holds the favorite name given to initViewModel; onSearchSelected compares the chosen search
   * text against it.
   */
  private var favName: String? = null
  /**
   * Stays null until the preview request succeeds, and also when getPreviewMapInfo fails, because
   * getOrNull is used; later zoom, country and city states pass it on unchanged, so they can carry
   * null.
   */
  var mapInfo: MapInfo? = null

  /**
   * Starts as an empty list; loadDevData replaces it only with non-empty results.
   */
  private val _devData: MutableStateFlow<List<DevModel>> = MutableStateFlow(listOf())
  val devData: StateFlow<List<DevModel>> = _devData

  fun initViewModel(
    textSize: Float,
    transparency: Float,
    theme: Int,
    weatherModel: WeatherModel,
    isOneHourForecast: Boolean,
    zoom: Float,
    showCountries: Boolean,
    showCities: Boolean,
    isCustomLocation: Boolean,
    favName: String?,
    customLocation: FavoriteLocation?,
  ) {
    super.initViewModel(
      textSize,
      transparency,
      theme,
      weatherModel,
      isOneHourForecast,
      zoom,
      showCountries,
      showCities,
    )
    // A null or empty name keeps the earlier stored value instead of clearing it.
    if (!favName.isNullOrEmpty()) {
      this.favName = favName
    }
    // A null customLocation leaves whatever favoriteLocation the base class already holds.
    if (customLocation != null) {
      favoriteLocation = customLocation
    }
    viewModelScope.launch(Dispatchers.IO) {
      // Sorted by FavoriteLocation's own natural ordering, the same ordering saveWidgetData uses
      // when it stores the list.
      val locations = getFavoriteLocations().sorted()
      mapInfo = getPreviewMapInfo().getOrNull()
      // Init receives the raw favName parameter, not this.favName, so an empty string is passed
      // through as is.
      updateUiState(
        RadarWidgetConfigurationUiState.Init(
          textSize,
          transparency,
          theme,
          locations,
          zoom,
          showCountries,
          showCities,
          isCustomLocation,
          favName,
        ),
      )
      // Within this coroutine, PreviewDataLoaded is always emitted one second after Init, so the
      // two states arrive in that order.
      delay(1000)
      updateUiState(
        RadarWidgetConfigurationUiState.PreviewDataLoaded(
          transparency = transparency,
          theme = theme,
          textSize = textSize,
          zoom = zoom,
          mapInfo = mapInfo,
          showCountries = showCountries,
          showCities = showCities,
        ),
      )
    }
  }

  fun onFavoriteSelected() {
    updateUiState(RadarWidgetConfigurationUiState.OnFavoriteSelected)
  }

  fun onSearchSelected(selectedLocation: String) {
    // Example: with favName "Paris", selecting "Paris" gives needRefresh true. It is also true
    // when the text equals the current favoriteLocation name, and false otherwise.
    val needRefresh = selectedLocation == favName || selectedLocation == favoriteLocation?.name
    updateUiState(RadarWidgetConfigurationUiState.OnSearchSelected(needRefresh))
  }

  fun onCurrentLocationSelected() {
    updateUiState(RadarWidgetConfigurationUiState.OnCurrentLocationSelected)
  }

  fun searchLocations(query: String, appVersion: Int) {
    viewModelScope.launch(Dispatchers.IO) {
      val params =
        SearchLocationsUseCase.Params(
          query = query,
          language = Other.getLangCode(),
          searchWebcamsOnly = false,
          appVersion = appVersion,
          widgetTypeId = 3,
        )
      // A failed search becomes an empty list, and SearchResultChanged is still emitted, so the
      // shown results are replaced with nothing.
      val locations = searchLocations.invoke(params).getOrNull() ?: listOf()
      updateUiState(
        RadarWidgetConfigurationUiState.SearchResultChanged(
          locations = locations,
        ),
      )
    }
  }

  override fun onFavoriteLocationChanged(
    favoriteLocation: FavoriteLocation?,
    weatherModel: WeatherModel,
  ) {
    // The weatherModel argument is ignored and ECMWF is always handed to the base class.
    super.onFavoriteLocationChanged(favoriteLocation, WeatherModels.ECMWF)
    // The flag is true when a location was set and false when it was cleared.
    updateUiState(RadarWidgetConfigurationUiState.OnFavoriteChanged(favoriteLocation != null))
  }

  override fun onThemeChanged(
    transparency: Float,
    theme: Int,
    textSize: Float,
  ) {
    super.onThemeChanged(transparency, theme, textSize)
    updateUiState(RadarWidgetConfigurationUiState.ThemeChanged(textSize, transparency, theme))
  }

  override fun onTextSizeChanged(textSize: Float) {
    super.onTextSizeChanged(textSize)
    updateUiState(RadarWidgetConfigurationUiState.TextSizeChanged(textSize))
  }

  override fun onTransparencyChanged(transparency: Float) {
    super.onTransparencyChanged(transparency)
    updateUiState(RadarWidgetConfigurationUiState.TransparencyChanged(transparency))
  }

  override fun onShowCountriesChanged(showCountries: Boolean) {
    super.onShowCountriesChanged(showCountries)
    // The super call runs first so that the zoom, showCountries and showCities properties read
    // here already hold the new value.
    updateUiState(
      RadarWidgetConfigurationUiState.ShowCountriesChanged(zoom, mapInfo, showCountries, showCities),
    )
  }

  override fun onShowCitiesChanged(showCities: Boolean) {
    super.onShowCitiesChanged(showCities)
    updateUiState(
      RadarWidgetConfigurationUiState.ShowCitiesChanged(zoom, mapInfo, showCountries, showCities),
    )
  }

  override fun onZoomChanged(zoom: Float) {
    super.onZoomChanged(zoom)
    updateUiState(
      RadarWidgetConfigurationUiState.ZoomChanged(zoom, mapInfo, showCountries, showCities),
    )
  }

  fun saveWidgetData(
    widgetId: Int,
    locType: Int,
    firstRun: Boolean,
    isCurrentLocation: Boolean,
  ) {
    // When isCurrentLocation is false, the custom location is cleared, so the overload below
    // stores customLocation as null.
    if (!isCurrentLocation) {
      favoriteLocation = null
    }
    saveWidgetData(widgetId, locType, firstRun)
  }

  override fun saveWidgetData(
    widgetId: Int,
    locType: Int,
    firstRun: Boolean, ) {
    // Theme, text size, transparency, zoom and the other settings are read from the base
    // properties when this coroutine runs, not when the method is called.
    viewModelScope.launch(Dispatchers.IO) {
      val params =
        StoreWidgetParametersUseCase.Params(
          widgetId = widgetId,
          locationType = locType,
          theme = theme,
          locations = getFavoriteLocations().sorted(),
          firstRun = firstRun,
          textSize = textSize,
          transparency = transparency,
          weatherModelServiceName = WeatherModels.ECMWF.serviceName,
          radarType = RadarType.RADAR,
          showCountries = showCountries,
          showCities = showCities,
          zoom = zoom.toDouble(),
          customLocation = favoriteLocation,
          showLowTemp = false,
        )
      // An error is only logged. Finish is emitted only when isFinished reports true, so the
      // screen stays open otherwise.
      val result = storeWidgetParameters.invoke(params)
      if (result.isError()) {
        Log.d(TAG, "Can not save widget data: ${result.errorOrNull()?.message}")
      }
      if (result.isFinished()) {
        updateUiState(RadarWidgetConfigurationUiState.Finish)
      }
    }
  }

  fun loadDevData(widgetId: Int) {
    viewModelScope.launch(Dispatchers.IO) {
      val result = getDevData(widgetId)
      val data = result.getOrNull()
      // A failed or empty result leaves the previously emitted list in place.
      if (data != null && data.isNotEmpty()) {
        _devData.emit(data)
      }
    }
  }
}
