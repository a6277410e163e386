/*
 * Drives the configuration screen of a satellite-map widget. It loads premium status, sorted
 * favorite locations and preview map info on a background coroutine, then sends UI states through
 * updateUiState, which it inherits from BaseViewModel. initViewModel must run first: it stores the
 * settings in the base class and fills isPremium, favName and mapInfo, which later handlers read.
 * Each setting handler forwards to the base class, then emits a matching state built from the
 * current fields. Saving reads the favorites again and stores the settings with the ECMWF model
 * fixed, and dev data travels separately through the devData StateFlow.
 */
package com.ralretix.widgets.satellitewidget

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
import com.ralretix.widgets.domain.user.usecase.ClickedOnPremiumUseCase
import com.ralretix.widgets.domain.user.usecase.IsLoggedInUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import com.ralretix.widgets.utils.Other
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SatelliteWidgetViewModel(
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
    private val storeWidgetParameters: StoreWidgetParametersUseCase,
    private val getPreviewMapInfo: GetPreviewMapInfoUseCase,
    private val isPremiumUser: IsPremiumUserUseCase,
    private val isLoggedIn: IsLoggedInUseCase,
    private val searchLocations: SearchLocationsUseCase,
    private val getDevData: GetDevDataByWidgetIdUseCase,
    private val clickedOnPremium: ClickedOnPremiumUseCase
) : BaseViewModel() {

    /**
     * Backing flow for devData. It starts empty, and only loadDevData replaces it, and only with a
     * non-empty list.
     */
    private val _devData = MutableStateFlow<List<DevModel>>(emptyList())
    val devData: StateFlow<List<DevModel>> = _devData

    /**
     * Stays false until the init coroutine sets it, so any handler called before then reports a
     * non-premium user.
     */
    private var isPremium = false
    /**
     * Kept only when initViewModel receives a non-empty name; onSearchSelected compares selections
     * against it.
     */
    private var favName: String? = null

    /**
     * Null until the init coroutine finishes, or when the preview lookup fails. The map-related
     * states pass it along as it is, possibly null.
     */
    var mapInfo: MapInfo? = null

    fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        zoom: Float,
        showCountries: Boolean,
        showCities: Boolean,
        radarType: RadarType,
        isCustomLocation: Boolean,
        favName: String?,
        customLocation: FavoriteLocation?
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
            radarType
        )

        // A null or empty name leaves the earlier stored value in place rather than clearing it.
        if (favName != null && favName.isNotEmpty()) {
            this.favName = favName
        }

        // A null customLocation keeps whatever favoriteLocation the base class already holds.
        customLocation?.let {
            this.favoriteLocation = it
        }

        // Runs on the IO dispatcher, so isPremium and mapInfo are written from this coroutine
        // while the handlers may read them from other threads.
        viewModelScope.launch(Dispatchers.IO) {
            isPremium = isPremiumUser()
            val favoriteLocations = getFavoriteLocations().sorted()
            val mapInfo = getPreviewMapInfo()
            // A failed lookup becomes null instead of throwing.
            this@SatelliteWidgetViewModel.mapInfo = mapInfo.getOrNull()
            // Init receives the favName parameter as passed, which may be null or empty, and not
            // the stored field.
            updateUiState(
                SatelliteWidgetConfigurationUiState.Init(
                    textSize,
                    transparency,
                    theme,
                    favoriteLocations,
                    zoom,
                    showCountries,
                    showCities,
                    radarType,
                    isPremium,
                    isLoggedIn(),
                    isCustomLocation,
                    favName
                )
            )
            // The preview state follows Init after one second. It carries the values originally
            // passed to initViewModel, so a change made during that second is followed by a state
            // holding the initial values.
            delay(1000)
            updateUiState(
                SatelliteWidgetConfigurationUiState.PreviewDataLoaded(
                    transparency,
                    theme,
                    textSize,
                    zoom,
                    this@SatelliteWidgetViewModel.mapInfo,
                    showCountries,
                    showCities,
                    radarType
                )
            )
        }
    }

    fun onFavoriteSelected() {
        updateUiState(SatelliteWidgetConfigurationUiState.OnFavoriteSelected(isPremium))
    }

    fun onSearchSelected(selectedLocation: String) {
        // For example, a premium user with favName "Paris" who selects "Paris" gets true. A
        // non-premium user always gets false.
        val isLocationSelected =  isPremium && (selectedLocation == favName || selectedLocation == favoriteLocation?.name)
            updateUiState(SatelliteWidgetConfigurationUiState.OnSearchSelected(isLocationSelected))

    }

    fun onCurrentLocationSelected() {
        updateUiState(SatelliteWidgetConfigurationUiState.OnCurrentLocationSelected(isPremium))
    }

    fun searchLocations(query: String, appVersion: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The search runs on IO. A failed search emits an empty result list rather than an
            // error.
            val result = searchLocations(SearchLocationsUseCase.Params(query, Other.langCode, false, appVersion, 4))
            updateUiState(SatelliteWidgetConfigurationUiState.SearchResultChanged(result.getOrNull() ?: emptyList()))
        }
    }

    override fun onFavoriteLocationChanged(favoriteLocation: FavoriteLocation?, weatherModel: WeatherModel) {
        // The weatherModel argument is ignored; the base class always receives ECMWF.
        super.onFavoriteLocationChanged(favoriteLocation, WeatherModels.ECMWF)
        // The flag is true only for a premium user with a non-null location.
        updateUiState(SatelliteWidgetConfigurationUiState.OnFavoriteChanged(isPremium && favoriteLocation != null))
    }

    override fun onThemeChanged(transparency: Float, theme: Int, textSize: Float) {
        super.onThemeChanged(transparency, theme, textSize)
        updateUiState(SatelliteWidgetConfigurationUiState.ThemeChanged(textSize, transparency, theme))
    }

    override fun onTextSizeChanged(textSize: Float) {
        super.onTextSizeChanged(textSize)

        updateUiState(SatelliteWidgetConfigurationUiState.TextSizeChanged(textSize))
    }

    override fun onTransparencyChanged(transparency: Float) {
        super.onTransparencyChanged(transparency)

        updateUiState(SatelliteWidgetConfigurationUiState.TransparencyChanged(transparency))
    }

    override fun onShowCountriesChanged(showCountries: Boolean) {
        super.onShowCountriesChanged(showCountries)

        // Each map-related state bundles every current map setting together with mapInfo, so a
        // single state is enough to redraw the preview.
        updateUiState(
            SatelliteWidgetConfigurationUiState.ShowCountriesChanged(
                zoom, mapInfo, showCountries, showCities, radarType
            )
        )
    }

    override fun onShowCitiesChanged(showCities: Boolean) {
        super.onShowCitiesChanged(showCities)

        updateUiState(
            SatelliteWidgetConfigurationUiState.ShowCitiesChanged(
                zoom, mapInfo, showCountries, showCities, radarType
            )
        )
    }

    override fun onZoomChanged(zoom: Float) {
        super.onZoomChanged(zoom)

        updateUiState(
            SatelliteWidgetConfigurationUiState.ZoomChanged(
                zoom, mapInfo, showCountries, showCities, radarType
            )
        )
    }

    override fun onRadarTypeChanged(radarType: RadarType) {
        super.onRadarTypeChanged(radarType)

        updateUiState(
            SatelliteWidgetConfigurationUiState.RadarTypeChanged(
                zoom, mapInfo, showCountries, showCities, radarType
            )
        )
    }


    /**
     * When the location is not the current location, favoriteLocation is cleared first, so the
     * stored parameters carry null for it.
     */
    fun saveWidgetData(widgetId: Int, locType: Int, firstRun: Boolean, isCurrentLocation: Boolean) {
        if (!isCurrentLocation) {
            this.favoriteLocation = null
        }
        saveWidgetData(widgetId, locType, firstRun)
    }

     /**
      * Favorites are read again at save time instead of reusing the list loaded at init, so the
      * save reflects the list as it is now stored.
      */
     override fun saveWidgetData(widgetId: Int, locType: Int, firstRun: Boolean) {
         viewModelScope.launch(Dispatchers.IO) {
             val params = StoreWidgetParametersUseCase.Params(
                 widgetId,
                 locType,
                 theme,
                 getFavoriteLocations().sorted(),
                 firstRun,
                 textSize,
                 transparency,
                 WeatherModels.ECMWF.serviceName,
                 false,
                 false,
                 radarType,
                 showCountries,
                 showCities,
                 zoom.toDouble(),
                 favoriteLocation,
                 false
             )
             // An error is only logged. Finish is emitted only when the result reports finished,
             // and that check is made independently of the error check.
             storeWidgetParameters(params).apply {
                 if (isError()) {
                     Log.d(TAG, "Can not save widget data: " + errorOrNull()?.message)
                 }
                 if (isFinished()) {
                     updateUiState(SatelliteWidgetConfigurationUiState.Finish)
                 }
             }
         }
    }

    /**
     * A failed or empty result leaves devData unchanged.
     */
    fun loadDevData(widgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            getDevData(widgetId).getOrNull()?.let { devModels ->
                if (devModels.isNotEmpty()) {
                    _devData.emit(devModels)
                }
            }
        }
    }

    /**
     * Records the click using the current wall-clock time in milliseconds.
     */
    fun clickedOnOpenPremium() {
        clickedOnPremium(System.currentTimeMillis())
    }
}
