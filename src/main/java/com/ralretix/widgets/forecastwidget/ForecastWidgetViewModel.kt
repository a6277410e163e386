/*
 * Backs the configuration screen of a forecast widget. Each user choice (location, weather model,
 * theme, text size, transparency, forecast type, low-temperature toggle) updates settings such as
 * weatherModel, favoriteLocation and theme, which this class reads and writes but does not
 * declare, and pushes a matching WidgetConfigurationUiState through updateUiState. Location
 * handlers recompute which weather models cover the chosen coordinates and keep that list, so a
 * later model change reports the same options. An initViewModel overload runs first: it publishes
 * Init, then loads preview data and caches it per forecast type for reuse when the type is
 * switched. saveWidgetData packs the collected settings into one store call and emits Finish when
 * the result says it finished.
 */
package com.ralretix.widgets.forecastwidget

import android.util.Log

import androidx.lifecycle.viewModelScope

import com.ralretix.widgets.common.PrecipitationIconState
import com.ralretix.widgets.common.configuration.ui.viewmodel.BaseViewModel
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.dayswidget.DaysWidgetPresenterParams
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import com.ralretix.widgets.utils.Other

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each use case is invoked like a function. Most work launches in viewModelScope on
 * Dispatchers.IO, so pending loads and saves stop when the view model is cleared, and their state
 * updates arrive from a background thread.
 */
class ForecastWidgetViewModel(
    private val getFormattedTemperature: GetFormattedTemperatureUseCase,
    private val getFormattedWind: GetFormattedWindUseCase,
    private val getFormattedSnow: GetFormattedSnowUseCase,
    private val getFormattedRain: GetFormattedRainUseCase,
    private val getPreviewData: GetPreviewDataUseCase,
    private val storeWidgetParameters: StoreWidgetParametersUseCase,
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
    private val getDevData: GetDevDataByWidgetIdUseCase,
    private val isPremiumUser: IsPremiumUserUseCase,
    private val searchLocations: SearchLocationsUseCase
) : BaseViewModel(), ErrorReporter {

    /**
     * Preview cache for the one-hour forecast type. It is null until a load succeeds, and
     * onForecastTypeChanged treats null as "fetch again".
     */
    private var oneHourData: ForecastData? = null
    /**
     * Preview cache for the three-hour forecast type, following the same null-means-reload rule as
     * oneHourData.
     */
    private var threeHoursData: ForecastData? = null
    /**
     * Set only by the nine-argument initViewModel and only for a non-empty name. onSearchSelected
     * compares the typed selection against it to decide whether saving is allowed.
     */
    private var favName: String? = null // Only for Search

    /**
     * Starts empty and is replaced only by non-empty lists from loadDevData, so a failed or empty
     * load keeps what was shown before.
     */
    private val _devData = MutableStateFlow<List<DevModel>>(emptyList())
    val devData: StateFlow<List<DevModel>> = _devData

    /**
     * Starts as the full model list and is replaced by every location handler.
     * onWeatherModelChanged reports whatever list the most recent handler left here.
     */
    private var availableWeatherModels =
        WeatherModels.WEATHER_MODELS

    /**
     * Reuses the cached list instead of recomputing it, because no location is passed in here.
     */
    fun onWeatherModelChanged(selectedWeatherModel: WeatherModel) {
        weatherModel = selectedWeatherModel
        updateUiState(
            WidgetConfigurationUiState.WeatherModelChanged(
                weatherModel = selectedWeatherModel,
                availableWeatherModels = availableWeatherModels
            )
        )
    }

    /**
     * Keeps only the models whose coverage includes the location's lat/lon, in WEATHER_MODELS
     * order. A null location keeps every model. Unlike onFavoriteLocationChanged, it does not
     * store the location or call the base class.
     */
    fun onLocationSelectChanged(
        favoriteLocation: FavoriteLocation?,
        weatherModel: WeatherModel
    ) {
        val availableWeatherModels = ArrayList<WeatherModel>()
        if (favoriteLocation != null) {
            WeatherModels.WEATHER_MODELS.forEach { modelId ->
                if (WeatherModels.isAvailableInLocation(
                        modelId,
                        favoriteLocation.lat,
                        favoriteLocation.lon
                    )
                ) {
                    availableWeatherModels.add(modelId)
                }
            }
        } else {
            availableWeatherModels.addAll(WeatherModels.WEATHER_MODELS)
        }
        this.availableWeatherModels = availableWeatherModels
        updateUiState(
            WidgetConfigurationUiState.AvailableWeatherModelsChanged(
                availableWeatherModels = availableWeatherModels,
                weatherModel = weatherModel
            )
        )
    }

    /**
     * No coordinates are available for the current location, so every model is offered.
     */
    fun onCurrentLocationSelected(
        weatherModel: WeatherModel,
    ) {
        val availableWeatherModels = ArrayList<WeatherModel>()
        availableWeatherModels.addAll(WeatherModels.WEATHER_MODELS)
        this.availableWeatherModels = availableWeatherModels
        updateUiState(
            WidgetConfigurationUiState.OnCurrentLocationSelected(
                availableWeatherModels = availableWeatherModels,
                weatherModel = weatherModel
            )
        )
    }

    fun onShowLowTemperatureChanged(showLowTemp: Boolean) {
        this.showLowTemp = showLowTemp
        updateUiState(
            WidgetConfigurationUiState.ShowLowTemperatureChanged(showLowTemp)
        )
    }

    /**
     * Each call launches its own coroutine, and whichever finishes last sets the shown results. A
     * failed search is reported as an empty list, which clears earlier results rather than leaving
     * them on screen.
     */
    fun searchLocations(query: String, appVersion: Int, widgetTypeId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = searchLocations.invoke(
                SearchLocationsUseCase.Params(
                    query,
                    Other.langCode,
                    false,
                    appVersion,
                    widgetTypeId
                )
            )
            updateUiState(
                WidgetConfigurationUiState.SearchResultChanged(result.getOrNull() ?: emptyList())
            )
        }
    }

    /**
     * Same coverage filtering as onLocationSelectChanged, but it emits OnFavoriteSelected. The
     * selected location is not stored here either.
     */
    fun onFavoriteSelected(
        selectedLocation: FavoriteLocation?,
        weatherModel: WeatherModel
    ) {
        val availableWeatherModels = ArrayList<WeatherModel>()
        if (selectedLocation != null) {
            WeatherModels.WEATHER_MODELS.forEach { modelId ->
                if (WeatherModels.isAvailableInLocation(
                        modelId,
                        selectedLocation.lat,
                        selectedLocation.lon
                    )
                ) {
                    availableWeatherModels.add(modelId)
                }
            }
        } else {
            availableWeatherModels.addAll(WeatherModels.WEATHER_MODELS)
        }
        this.availableWeatherModels = availableWeatherModels

        updateUiState(
            WidgetConfigurationUiState.OnFavoriteSelected(
                availableWeatherModels = availableWeatherModels,
                weatherModel = weatherModel
            )
        )
    }

    /**
     * The selected text carries no coordinates, so filtering uses the stored favoriteLocation,
     * which may have been restored from customLocation during init. With no stored location, every
     * model is offered.
     */
    fun onSearchSelected(
        selectedLocation: String,
        weatherModel: WeatherModel,
    ) {
        val availableWeatherModels = ArrayList<WeatherModel>()
        // favoriteLocation is a mutable property, so the null check does not smart-cast it, which
        // is why the lines below use !!.
        if (favoriteLocation != null) {
            WeatherModels.WEATHER_MODELS.forEach { modelId ->
                if (WeatherModels.isAvailableInLocation(
                        modelId,
                        favoriteLocation!!.lat,
                        favoriteLocation!!.lon
                    )
                ) {
                    availableWeatherModels.add(modelId)
                }
            }
        } else {
            availableWeatherModels.addAll(WeatherModels.WEATHER_MODELS)
        }
        this.availableWeatherModels = availableWeatherModels
        updateUiState(
            WidgetConfigurationUiState.OnSearchSelected(
                enableSave = (selectedLocation == favName) || (selectedLocation == favoriteLocation?.name),
                availableWeatherModels = availableWeatherModels,
                weatherModel = weatherModel
            )
        )
    }

    /**
     * super runs first so the base class records the location before the models are filtered. Save
     * is enabled for any non-null location.
     */
    override fun onFavoriteLocationChanged(
        favoriteLocation: FavoriteLocation?,
        weatherModel: WeatherModel
    ) {
        super.onFavoriteLocationChanged(favoriteLocation, weatherModel)
        val availableWeatherModels = ArrayList<WeatherModel>()

        if (favoriteLocation != null) {
            WeatherModels.WEATHER_MODELS.forEach { modelId ->
                if (WeatherModels.isAvailableInLocation(
                        modelId,
                        favoriteLocation.lat,
                        favoriteLocation.lon
                    )
                ) {
                    availableWeatherModels.add(modelId)
                }
            }
        } else {
            availableWeatherModels.addAll(WeatherModels.WEATHER_MODELS)
        }
        this.availableWeatherModels = availableWeatherModels
        updateUiState(
            WidgetConfigurationUiState.OnFavoriteChanged(
                enableSave = favoriteLocation != null,
                availableWeatherModels = availableWeatherModels,
                weatherModel = weatherModel
            )
        )
    }

    /**
     * Used when no custom location is restored: Init is sent with isCustomLocation false and
     * favName null. After that comes a one-second pause, then a preview load for the requested
     * forecast type.
     */
    override fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        showLowTemp: Boolean
    ) {
        super.initViewModel(
            textSize,
            transparency,
            theme,
            weatherModel,
            isOneHourForecast,
            showLowTemp
        )

        viewModelScope.launch(Dispatchers.IO) {
            // Sorting needs FavoriteLocation to be comparable. saveWidgetData sorts the same way,
            // so the shown order and the saved order agree.
            val locations = getFavoriteLocations().sorted()
            val isPremium = isPremiumUser()
            updateUiState(
                WidgetConfigurationUiState.Init(
                    textSize = textSize,
                    transparency = transparency,
                    theme = theme,
                    isCustomLocation = false,
                    favoriteLocations = locations,
                    weatherModel = weatherModel,
                    favName = null,
                    showLowTemp = showLowTemp
                )
            )

            // Because of this pause, PreviewDataLoaded reaches observers at least one second after
            // Init.
            delay(1000)

            // On failure nothing is emitted and the cache stays null, so a later
            // onForecastTypeChanged for this type tries the load again.
            val previewData = getPreviewData(isOneHourForecast).getOrNull()
            if (previewData != null) {

                if (isOneHourForecast) {
                    oneHourData = previewData
                } else {
                    threeHoursData = previewData
                }
                updateUiState(
                    WidgetConfigurationUiState.PreviewDataLoaded(
                        previewData = previewData,
                        textSize = textSize,
                        transparency = transparency,
                        theme = theme,
                        weatherModel = weatherModel,
                        hasPremium = isPremium,
                        isOneHourForecast = isOneHourForecast,
                        showLowTemp = showLowTemp,
                    )
                )
            }
        }
    }

    /**
     * This overload restores a saved widget. It copies favName and customLocation into this
     * instance before launching, so onSearchSelected and saveWidgetData see them even before the
     * coroutine runs.
     */
    fun initViewModel(
        textSize: Float,
        transparency: Float,
        theme: Int,
        weatherModel: WeatherModel,
        isOneHourForecast: Boolean,
        isCustomLocation: Boolean,
        favName: String?,
        customLocation: FavoriteLocation?,
        showLowTemp: Boolean
    ) {
        super.initViewModel(
            textSize,
            transparency,
            theme,
            weatherModel,
            isOneHourForecast,
            showLowTemp,
        )
        // An empty or null name leaves any earlier favName in place instead of clearing it. Init
        // below still receives the raw argument.
        if (!favName.isNullOrEmpty()) {
            this.favName = favName
        }
        // A null customLocation leaves the current favoriteLocation unchanged.
        if (customLocation != null) {
            favoriteLocation = customLocation
        }

        viewModelScope.launch(Dispatchers.IO) {
            val locations = getFavoriteLocations().sorted()
            val isPremium = isPremiumUser()
            updateUiState(
                WidgetConfigurationUiState.Init(
                    textSize = textSize,
                    transparency = transparency,
                    theme = theme,
                    isCustomLocation = isCustomLocation,
                    favoriteLocations = locations,
                    weatherModel = weatherModel,
                    favName = favName,
                    showLowTemp = showLowTemp,
                )
            )

            delay(1000)

            val previewData = getPreviewData(isOneHourForecast).getOrNull()
            if (previewData != null) {
                if (isOneHourForecast) {
                    oneHourData = previewData
                } else {
                    threeHoursData = previewData
                }

                updateUiState(
                    WidgetConfigurationUiState.PreviewDataLoaded(
                        previewData = previewData,
                        textSize = textSize,
                        transparency = transparency,
                        theme = theme,
                        weatherModel = weatherModel,
                        hasPremium = isPremium,
                        isOneHourForecast = isOneHourForecast,
                        showLowTemp = showLowTemp,
                    )
                )
            }
        }
    }

    /**
     * super stores the values first, then the UI gets all three at once in a single ThemeChanged
     * state.
     */
    override fun onThemeChanged(transparency: Float, theme: Int, textSize: Float) {
        super.onThemeChanged(transparency, theme, textSize)
        updateUiState(
            WidgetConfigurationUiState.ThemeChanged(
                textSize = textSize,
                theme = theme,
                transparency = transparency
            )
        )
    }

    /**
     * Stores the size through the base class, then reports it.
     */
    override fun onTextSizeChanged(textSize: Float) {
        super.onTextSizeChanged(textSize)
        updateUiState(
            WidgetConfigurationUiState.TextSizeChanged(textSize = textSize)
        )
    }

    /**
     * Stores the transparency through the base class, then reports it.
     */
    override fun onTransparencyChanged(transparency: Float) {
        super.onTransparencyChanged(transparency)
        updateUiState(
            WidgetConfigurationUiState.TransparencyChanged(transparency = transparency)
        )
    }

    /**
     * Checks the cache for the requested type and fetches only on a miss. For example, after init
     * with the one-hour type, the first switch to three-hour fetches, while switching back to
     * one-hour reuses the cached data.
     */
    override fun onForecastTypeChanged(
        isOneHourForecast: Boolean,
        weatherModel: WeatherModel,
        theme: Int,
        textSize: Float,
    ) {
        super.onForecastTypeChanged(isOneHourForecast, weatherModel, theme, textSize)
        viewModelScope.launch(Dispatchers.IO) {
            var forecastData = if (oneHourData !== null && isOneHourForecast) {
                oneHourData
            } else if (threeHoursData !== null && !isOneHourForecast) {
                threeHoursData
            } else {
                null
            }
            if (forecastData == null) {
                forecastData = getPreviewData(isOneHourForecast).getOrNull()
                // The fetch result is stored even when it is null, so a failed fetch leaves the
                // cache empty and the next switch retries. No state is emitted until data exists.
                if (isOneHourForecast) {
                    oneHourData = forecastData
                } else {
                    threeHoursData = forecastData
                }
            }
            if (forecastData != null) {
                updateUiState(
                    WidgetConfigurationUiState.ForecastTypeChanged(
                        forecastData = forecastData,
                        weatherModel = weatherModel,
                        theme = theme,
                        textSize = textSize
                    )
                )
            }
        }
    }

    /**
     * When isCurrentLocation is false, favoriteLocation is cleared first, so the saved
     * customLocation is null. Otherwise the stored location is kept.
     */
    fun saveWidgetData(
        widgetId: Int,
        locType: Int,
        firstRun: Boolean,
        isCurrentLocation: Boolean
    ) {
        if (!isCurrentLocation) {
            favoriteLocation = null
        }
        saveWidgetData(widgetId, locType, firstRun)
    }

    /**
     * The settings fields are read inside the coroutine, after getFavoriteLocations returns, so
     * they hold whatever values they have at that moment. The location list is fetched again
     * rather than taken from Init.
     */
    override fun saveWidgetData(
        widgetId: Int,
        locType: Int,
        firstRun: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = storeWidgetParameters(
                StoreWidgetParametersUseCase.Params(
                    widgetId = widgetId,
                    locationType = locType,
                    theme = theme,
                    locations = getFavoriteLocations().sorted(),
                    firstRun = firstRun,
                    textSize = textSize,
                    transparency = transparency,
                    weatherModelServiceName = weatherModel.serviceName,
                    isOneHour = isOneHourForecast,
                    customLocation = favoriteLocation,
                    showLowTemp = showLowTemp
                )
            )
            // An error is only logged at debug level. No error state is sent to the UI, so the
            // screen stays open unless isFinished also holds.
            if (result.isError()) {
                Log.d(
                    "ForecastWidgetViewModel",
                    "Can not save widget data: ${result.errorOrNull()?.message}"
                )
            }
            if (result.isFinished()) {
                updateUiState(WidgetConfigurationUiState.Finish)
            }
        }
    }


    /**
     * Thin wrappers over the metric use cases, used when drawing the preview. Snow and rain may
     * return null, which callers must handle.
     */
    fun formatTemperature(temp: Float): String {
        return getFormattedTemperature(temp)
    }

    fun formatWind(wind: Float, units: Boolean, separator: String): String {
        return getFormattedWind(
            GetFormattedWindUseCase.Params(
                wind,
                units,
                separator
            )
        )
    }

    fun formatSnow(snow: Float): String? {
        return getFormattedSnow(snow)
    }

    fun formatRain(rain: Float): String? {
        return getFormattedRain(rain)
    }

    /**
     * Returns Empty for indexes before skipAtStart or when there are no segments. Otherwise it
     * reads the segment at index + firstSampleIndex, clamped to the last element: with
     * firstSampleIndex 2, index 5 and 6 segments, min(7, 5) gives 5.
     */
    fun getPrecipitationIconState(
        index: Int,
        params: DaysWidgetPresenterParams,
        segments: Array<ForecastDataSegment?>?
    ): PrecipitationIconState {
        var precipitationIconState: PrecipitationIconState = PrecipitationIconState.Empty
        if (index >= params.skipAtStart && segments != null) {
            val ix =
                max(0, min(index + params.firstSampleIndex, segments.size - 1))
            val mm: Float? = segments[ix]?.mm
            val snow: Int? = segments[ix]?.snow
            // Snow wins only when both values exist, snow > 0 and mm > 0.15. Otherwise Rain needs
            // mm > 0.55. For example, mm 0.3 with snow 1 gives Snow, while mm 0.3 with snow 0
            // gives Empty.
            if (snow != null && mm != null && snow > 0 && mm > 0.15) {
                precipitationIconState = PrecipitationIconState.Snow
            } else if (mm != null && mm > 0.55) {
                precipitationIconState = PrecipitationIconState.Rain
            }

        }
        return precipitationIconState
    }

    /**
     * Failures and empty lists emit nothing, so devData keeps its previous value.
     */
    fun loadDevData(widgetId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            getDevData(widgetId).getOrNull()?.let {
                if (it.isNotEmpty()) {
                    _devData.emit(it)
                }
            }
        }
    }

}

private const val TAG = "ForecastWidgetViewModel"
