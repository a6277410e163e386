/*
 * Drives the webcam widget's configuration screen. Each user action becomes a
 * WebcamConfigurationUiState sent through the inherited updateUiState. Data loading, search and
 * saving run in viewModelScope coroutines on Dispatchers.IO, and only locations that have a
 * webcamId are kept. The overridden callbacks first update the base view model's theme, text size,
 * transparency and favoriteLocation, and saveWidgetData later reads those values. saveWidgetData
 * sends whatever favoriteLocations holds at that moment, so it stays empty until the coroutine in
 * initViewModel has filled it.
 */
package com.ralretix.widgets.webcamwidget

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.common.configuration.ui.viewmodel.BaseViewModel
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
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

private const val TAG = "WebcamWidgetViewModel"

class WebcamWidgetViewModel(
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
    private val storeWidgetParameters: StoreWidgetParametersUseCase,
    private val searchLocations: SearchLocationsUseCase,
    private val getDevData: GetDevDataByWidgetIdUseCase,
) : BaseViewModel() {

    /**
     * Assigned from the IO coroutine in initViewModel, holding webcam-capable favorites only, and
     * stored as the widget's locations list when saving.
     */
    var favoriteLocations: List<FavoriteLocation> = emptyList()
    /**
     * Only ever set to a non-empty value, so a later null or empty name never clears an earlier
     * one.
     */
    private var favName: String? = null

    /**
     * Starts empty and is replaced only by a non-empty result from loadDevData.
     */
    private val _devData = MutableStateFlow<List<DevModel>>(emptyList())
    val devData: StateFlow<List<DevModel>> = _devData

    fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        is24h: Boolean,
        isCustomLocation: Boolean,
        favName: String?,
        customLocation: FavoriteLocation?,
    ) {
        super.initViewModel(
            textSize, transparency,
            theme, weatherModel, isOneHourForecast,
            false
        )

        // Guards the field against null or empty input, while the Init state below still receives
        // the raw parameter.
        if (favName.isNullOrEmpty().not()) {
            this.favName = favName
        }

        // A null customLocation leaves the inherited favoriteLocation untouched.
        customLocation?.let { favoriteLocation = it }

        viewModelScope.launch(Dispatchers.IO) {
            // Sorting uses FavoriteLocation's natural order. Filtering afterwards keeps that order
            // among the entries with a webcamId.
            favoriteLocations = getFavoriteLocations
                .invoke()
                .sorted()
                .filter { it.webcamId != null }

            updateUiState(
                WebcamConfigurationUiState.Init(
                    textSize,
                    transparency,
                    theme,
                    favoriteLocations,
                    is24h,
                    isCustomLocation,
                    favName
                )
            )

            // Both states come from the same coroutine, so PreviewDataLoaded always arrives one
            // second after Init.
            delay(1_000)

            updateUiState(
                WebcamConfigurationUiState.PreviewDataLoaded(
                    transparency,
                    theme,
                    textSize,
                )
            )
        }
    }

    fun searchLocations(query: String, appVersion: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // When the use case fails, getOrNull yields null and the let turns it into an empty
            // list. The UI therefore sees a failed search the same way as a search with no webcam
            // hits.
            val result = searchLocations.invoke(
                SearchLocationsUseCase.Params(
                    query,
                    Other.langCode,
                    true,
                    appVersion,
                    5,
                )
            ).getOrNull()
                .let {
                    (it?.filter { location -> location.webcamId != null })
                        ?: emptyList()
                }

            updateUiState(
                WebcamConfigurationUiState.SearchResultChanged(result)
            )
        }
    }

    fun onFavoriteSelected() {
        updateUiState(WebcamConfigurationUiState.OnFavoriteSelected)
    }

    /**
     * Emits true when the chosen name equals the stored favName or the current favoriteLocation's
     * name. For example, with favName "Bern" and a selection of "Bern", it emits true. If neither
     * is set, any selection compares against null and gives false.
     */
    fun onSearchSelected(selectedLocation: String) {
        updateUiState(
            WebcamConfigurationUiState.OnSearchSelected(
                selectedLocation == favName ||
                        selectedLocation == favoriteLocation?.name
            )
        )
    }

    override
    fun onThemeChanged(transparency: Float, theme: Int, textSize: Float) {
        // The super call runs first so that the base fields read by saveWidgetData already hold
        // the new values when the UI state goes out.
        super.onThemeChanged(transparency, theme, textSize)
        updateUiState(
            WebcamConfigurationUiState.ThemeChanged(
                textSize = textSize,
                transparency = transparency,
                theme = theme,
            )
        )
    }

    override
    fun onTextSizeChanged(textSize: Float) {
        super.onTextSizeChanged(textSize)
        updateUiState(
            WebcamConfigurationUiState.TextSizeChanged(textSize = textSize)
        )
    }

    override
    fun onTransparencyChanged(transparency: Float) {
        super.onTransparencyChanged(transparency)
        updateUiState(
            WebcamConfigurationUiState.TransparencyChanged(transparency = transparency)
        )
    }

    override
    fun onFavoriteLocationChanged(favoriteLocation: FavoriteLocation?, weatherModel: WeatherModel) {
        // Webcam widgets always use the ECMWF model
        super.onFavoriteLocationChanged(favoriteLocation, WeatherModels.ECMWF)
        updateUiState(
            WebcamConfigurationUiState.OnFavoriteChanged(
                favoriteLocation = favoriteLocation
            )
        )
    }

    override
    /**
     * The screen's save path uses the overload below, which also takes is24h and isCustomLocation.
     */
    fun saveWidgetData(
        widgetId: Int,
        locType: Int,
        firstRun: Boolean,
    ) {
    }

    fun saveWidgetData(
        widgetId: Int,
        locType: Int,
        firstRun: Boolean,
        is24h: Boolean,
        isCustomLocation: Boolean,
    ) {
        // Clearing favoriteLocation makes customLocation save as null for non-custom widgets. The
        // cleared value also stays cleared on this view model afterwards.
        if (!isCustomLocation) {
            favoriteLocation = null
        }

        viewModelScope.launch(Dispatchers.IO) {
            val result = storeWidgetParameters(
                StoreWidgetParametersUseCase.Params(
                    widgetId = widgetId,
                    locationType = locType,
                    theme = theme,
                    locations = favoriteLocations,
                    firstRun = firstRun,
                    textSize = textSize,
                    transparency = transparency,
                    weatherModelServiceName = WeatherModels.ECMWF.serviceName,
                    isOneHour = false,
                    is24h = is24h,
                    customLocation = favoriteLocation,
                    showLowTemp = false,
                )
            )

            // An error is only logged. Finish is emitted only when the result reports isFinished,
            // so the screen stays open otherwise.
            if (result.isError()) {
                Log.d(TAG, "Can not save widget data: ${result.errorOrNull()?.message}")
            }

            if (result.isFinished()) {
                updateUiState(WebcamConfigurationUiState.Finish)
            }
        }
    }

    fun loadDevData(widgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed call or an empty list leaves the previous devData value in place.
            getDevData(widgetId).getOrNull()?.let {
                if (it.isNotEmpty()) {
                    _devData.emit(it)
                }
            }
        }
    }
}
