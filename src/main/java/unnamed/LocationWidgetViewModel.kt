package unnamed

import androidx.compose.ui.unit.DpSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation as CustomLocation
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.flexiwidget.configuration.WidgetWeatherRepo
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * View model of the flexi and hourly widgets' configuration: the location (current, favourite or
 * searched), model, step, theme, opacity and text size, and the size the widget has.
 */
class LocationWidgetViewModel(
    val settingsStore: GetFavoriteLocationsUseCase,
    val locationProvider: GetLatestLocationUseCase,
    val searchStore: SearchLocationsUseCase,
    val themeStore: SendAnalyticsDataUseCase,
    val weatherApi: ForecastRepository,
    val locationSearch: GetDisplayNameByLocationUseCase
) : ViewModel(), KoinComponent {

    constructor(repo: WidgetWeatherRepo) : this(
        repo.favorites, repo.location, repo.search, repo.analytics, repo.forecast, repo.displayName
    )

    /**
     * These defaults, including "My Location" at 0.0, 0.0, hold until the init load or
     * updateLocation replaces them.
     */
    val state: MutableStateFlow<FlexiConfigUiState> = MutableStateFlow(
        FlexiConfigUiState(
            true,
            false,
            ForecastMode.CURRENT,
            "My Location",
            0.0,
            0.0,
            emptyList(),
            emptyList(),
            "",
            WeatherModels.WEATHER_MODELS.sortedBy { it.displayableName }.associate { it.serviceName to it.displayableName },
            "mblue",
            false,
            mapOf(
                "auto" to "System Auto",
                "dynamic" to "Material You",
                "dark" to "Dark",
                "amoled" to "Amoled",
                "light" to "Light"
            ),
            "dark",
            100,
            100,
            null,
            true,
            false,
            true,
            true,
            true,
            false,
            false
        )
    )
    val stateView: StateFlow<FlexiConfigUiState> =
        state.asStateFlow()

    var cachedLocation: com.ralretix.widgets.domain.geo.model.LocationModel? = null
    var migratedFrom: String? = null
    private var searchJob: Job? = null


    init {
        viewModelScope.launch(Dispatchers.IO) {
            state.update { it.copy(isLoading = false, favorites = settingsStore()) }
        }
    }

    /**
     * Resolves the location to save (the device's, when it is to be followed) and loads the forecast
     * for it into WidgetRegistry, so the widget can show it before its first update.
     */
    suspend fun resolveLocation(
        isAutoLocation: Boolean,
        latitude: Double,
        longitude: Double,
        locationName: String?,
        weatherModel: String,
        is1h: Boolean,
        versionDiv: Int,
        widgetId: Int,
        isSavedInPrefs: Boolean
    ): PreparedSaveData {
        // These stay at the caller's coordinates unless a device location is available; a null
        // result from getLocation keeps them.
        var targetLat = latitude
        var targetLng = longitude

        // The widget's registry entry is dropped either up front or after the location lookup
        if (isSavedInPrefs) WidgetRegistry.cache.remove(widgetId)

        val name: String?
        if (isAutoLocation) {
            // 1. Get Location
            if (this.cachedLocation == null) {
                this.cachedLocation =
                    locationProvider(Unit)
            }
            this.cachedLocation?.let {
                targetLat = it.latitude.toDouble()
                targetLng = it.longitude.toDouble()
            }

            // Without a widget id flag the registry entry is removed only here, after the location
            // lookup; if isAutoLocation is also false, this call never removes it.
            if (!isSavedInPrefs) WidgetRegistry.cache.remove(widgetId)

            val geoLang = Locale.getDefault().language.ifEmpty {
                "en"
            }
            // When the lookup returns no data the label falls back to "My Location". In the other
            // branch the name may be null.
            name = locationSearch(
                GetDisplayNameByLocationUseCase.Params(targetLat.toFloat(), targetLng.toFloat(), geoLang, versionDiv, 11)
            ).getOrNull() ?: "My Location"
        } else {
            name = locationName
        }

        // 2. Fetch data
        val model = weatherModel.ifEmpty {
            "mblue"
        }
        val lang = Locale.getDefault().language.ifEmpty {
            "en"
        }
        // Coordinates are narrowed to Float for the request.
        val result = weatherApi.getDetailForecast(
            model, targetLat.toFloat(), targetLng.toFloat(), lang, versionDiv, 11, widgetId, is1h
        )

        // Only a loaded forecast is stored, so a failed fetch leaves the registry without this
        // widget's entry.
        result.getOrNull()?.second?.let {
            WidgetRegistry.store(it, widgetId)
        }

        // Returns the coordinates actually queried, which may differ from the inputs.
        return PreparedSaveData(targetLat, targetLng, name.orEmpty(), widgetId)
    }

    fun updateLocation(
        latitude: Double,
        longitude: Double,
        transparency: Int,
        fontScale: Int,
        modeName: String?,
        locationName: String,
        modelId: String,
        theme: String,
        useCurrentLocation: Boolean,
        isOneHour: Boolean,
        simplified: Boolean
    ) {
        // A saved mode name that no longer parses falls back to the current location
        val parsedMode = if (modeName != null) {
            try {
                ForecastMode.valueOf(modeName)
            } catch (e: Exception) {
                ForecastMode.CURRENT
            }
        } else if (!useCurrentLocation) {
            ForecastMode.SEARCH
        } else {
            ForecastMode.CURRENT
        }

        state.update {
            it.copy(
                isLoading = false,
                locationMode = parsedMode,
                selectedLocationName = locationName,
                selectedLat = latitude,
                selectedLon = longitude,
                searchQuery = if (parsedMode == ForecastMode.SEARCH) locationName else it.searchQuery,
                selectedModelId = modelId.ifEmpty {
                    it.selectedModelId
                },
                isOneHour = isOneHour,
                selectedTheme = theme,
                transparency = transparency.coerceIn(WidgetLimits.transparencyRange),
                fontScalePercent = fontScale,
                isSimplifiedGraphics = simplified,
                isReconfiguring = false
            )
        }

        // An empty model id reaches the loaders as null.
        val cleanModel = modelId.ifEmpty {
            null
        }
        // CURRENT mode reloads from the device location; every other mode loads the saved
        // coordinates.
        if (parsedMode == ForecastMode.CURRENT) {
            viewModelScope.launch(Dispatchers.IO) {
                loadPreview(null, null, cleanModel)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                loadPreview(latitude, longitude, cleanModel)
            }
        }
    }

    /** Reports the added (or reconfigured) widget and its settings to analytics. */
    fun updateWidget(
        screenWidth: Int, screenHeight: Int, version: String, deviceLanguage: String, widgetName: String
    ) {
        val s = state.value
        val type = if (s.isReconfiguring) "reconfigured" else "added"
        // migratedFrom is consumed: it is read and cleared so only the next analytics event
        // carries it.
        val origin = migratedFrom
        migratedFrom = null

        // For example, widgetName "home", a first add, model "mblue", theme "dark" and CURRENT mode give
        // "widget/home/added?model=mblue&theme=dark&is_1h=false&mode=current&...". Values are
        // appended as they are.
        val extra = buildString {
            append("widget/$widgetName/$type")
            append("?model=${s.selectedModelId}")
            append("&theme=${s.selectedTheme}")
            append("&is_1h=${s.isOneHour}")
            // Locale.ROOT keeps the lowercase form the same on every device locale, including
            // Turkish, where a locale-aware lowercase turns "I" into a dotless "ı".
            append("&mode=${s.locationMode.name.lowercase(Locale.ROOT)}")
            append("&simplified=${s.isSimplifiedGraphics}")
            append("&transparency=${s.transparency}")
            append("&fontScale=${s.fontScalePercent}")
            if (origin != null) append("&migrated_from=${origin.lowercase(Locale.ROOT)}")
        }
        viewModelScope.launch(Dispatchers.IO) {
            themeStore(SendAnalyticsDataUseCase.Params(extra, version, deviceLanguage, screenWidth, screenHeight, false))
        }
    }

    /**
     * Fits the text size to the widget: hourOffset becomes the largest size whose layout does not
     * overflow sizeDp. The hourly widget (isSunLook) shows hours only; isNavSystem marks the flexi widget.
     */
    fun updateSunHour(
        sizeDp: DpSize?,
        fullList: ForecastRenderer,
        isSunLook: Boolean,
        isNavSystem: Boolean
    ) {
        state.update {
            // With no size, hourOffset becomes null.
            val ninthTimeLabel = sizeDp?.let { size ->
                HourOffsets.hours.findLast { hours ->
                    // The last entry whose layout does not overflow
                    !fullList.overflows(size.width.value, size.height.value, HourOffsets.scaleFor(hours), isSunLook)
                } ?: HourOffsets.hours.first() // If everything overflows, take the first (smallest) entry
            }

            it.copy(
                hourOffset = ninthTimeLabel, isFlexi = isNavSystem
            )
        }
    }

    /**
     * The selection updates at once, with a null name shown as empty, then the forecast loads for
     * its coordinates with no model override.
     */
    fun id(place: CustomLocation) {
        state.update {
            it.copy(selectedLocationName = place.name.orEmpty(), selectedLat = place.lat, selectedLon = place.lon)
        }
        val lat = place.lat
        val lon = place.lon
        viewModelScope.launch(Dispatchers.IO) {
            loadPreview(lat, lon, null)
        }
    }

    fun search(name: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            state.update { it.copy(isSearching = true, searchQuery = name) }
            val language = Locale.getDefault().language.ifEmpty { "en" }
            val places = searchStore(SearchLocationsUseCase.Params(name, language, false, 0, 11)).getOrNull().orEmpty()
            ensureActive()
            state.update { it.copy(isSearching = false, searchResults = places) }
        }
    }

    fun clearError() {
        state.update {
            it.copy(isErrorCleared = true)
        }
    }

    /** Whether the app is exempt from battery optimizations. */
    fun setIs1h(value: Boolean) {
        state.update { it.copy(isBatteryUsageUnrestricted = value) }
    }

    /** Whether location (in the background too) is granted. */
    fun setSimplified(enabled: Boolean) {
        state.update { it.copy(locationPermissionGranted = enabled) }
    }

    /** Whether notifications are granted. */
    fun setTransparency(v: Boolean) {
        state.update { it.copy(notificationPermissionGranted = v) }
    }

    /**
     * Loads the forecast at the coordinates (the device's location where they are null) and shows
     * the temperature of its current hour; following the device, the location's name too.
     */
    private suspend fun loadPreview(lat: Double?, lon: Double?, model: String?) {
        val device = if (lat == null || lon == null) locationProvider() else null
        val latitude = lat?.toFloat() ?: device?.latitude ?: return
        val longitude = lon?.toFloat() ?: device?.longitude ?: return
        val language = Locale.getDefault().language.ifEmpty { "en" }
        if (device != null) {
            val name = locationSearch(GetDisplayNameByLocationUseCase.Params(latitude, longitude, language, 0, 11)).getOrNull()
            state.update { it.copy(selectedLocationName = name ?: it.selectedLocationName, selectedLat = latitude.toDouble(), selectedLon = longitude.toDouble()) }
        }
        val current = state.value
        val forecast = weatherApi.getDetailForecast(
            model ?: current.selectedModelId, latitude, longitude, language, 0, 11, 0, current.isOneHour
        ).getOrNull()?.second
        val now = System.currentTimeMillis()
        val hour = forecast?.segments?.filterNotNull()?.lastOrNull { it.ts <= now } ?: forecast?.segments?.firstOrNull()
        state.update { it.copy(preview = hour?.let { String.format(Locale.getDefault(), "%.0f°", it.temp) }) }
    }
}
