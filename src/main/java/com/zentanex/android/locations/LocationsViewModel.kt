/*
 * Keeps the list of weather locations as a StateFlow of LocationState entries. Each entry starts
 * as Loading with only coordinates and becomes Loaded once its forecast arrives. On creation it
 * queues Loading entries for the selected locations; callers then pass each Loading entry back to
 * loadForecastData, which fetches in viewModelScope and swaps in the Loaded entry by id. The
 * device's current location is handled separately: a placeholder is added first, and its loaded
 * forecast replaces whichever entry is marked current, at the front. Forecasts are reduced to a
 * LocationModel with today's minimum temperature and a rain or snow intensity.
 */
package com.zentanex.android.locations

import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSelectedLocationsUseCase
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.zentanex.android.common.viewmodel.AnalyticsViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LocationsViewModel(
    private val getSelectedLocations: GetSelectedLocationsUseCase,
    private val getForecastData: GetWearForecastUseCase,
    private val getWeatherModel: GetWeatherModelUseCase,
    private val getShowOneHourForecast: GetShowOneHourForecastUseCase,
    sendAnalyticsData: SendAnalyticsDataUseCase,
) : AnalyticsViewModel(sendAnalyticsData) {

    override val analyticsName: String get() = "forecast"

    /**
     * Changed only by copying the current value, editing the copy and assigning it back, so a list
     * a collector already holds is never changed in place.
     */
    private val _locationsData: MutableStateFlow<List<LocationState>> =
        MutableStateFlow(listOf())
    val locationsData: StateFlow<List<LocationState>> = _locationsData

    init {
        // Runs the private no-argument overload, which only queues Loading entries; no forecast is
        // fetched until loadForecastData is called with an entry.
        loadForecastData()
        this.sendAnalyticsData("launch/${getWeatherModel()}", 0, 0)
    }

    fun addCurrentLocationPlaceholder(placeholderString: String) {
        // Placeholder coordinates until the real position is known
        val data = LocationState.Loading(
            locationModel = NotLoadedLocationModel(
                isCurrentLocation = true,
                lat = -999.0f,
                lon = -999.0f,
                locationName = placeholderString,
                id = "-1"
            )
        )
        // The placeholder lands at the end of the list; once the real forecast loads,
        // addCurrentLocationData removes it, since it is marked isCurrentLocation, and puts the
        // loaded entry at the front.
        addOrUpdateLocationData(data)
    }

    fun loadForecastDataForCurrentLocation(
        latitude: Float,
        longitude: Float,
        locationName: String?,
    ) {
        // If the fetch fails or yields no forecast, nothing is added and any placeholder stays in
        // Loading.
        viewModelScope.launch {
            val forecast = loadForecastData(latitude, longitude, locationName)
            // A null id makes toLocationModel mark the model as the current location.
            val locationModel = forecast.toLocationModel(locationName, null)
            val data = locationModel?.let { LocationState.Loaded(it) }
            data?.let { addCurrentLocationData(it) }
        }
    }

    /**
     * Adds Loading entries only for selected ids not already in the list; existing entries keep
     * their state, and entries whose location was deselected are not removed. Example: list ids
     * [a, b] with selection [b, c] adds one Loading entry for c at the end.
     */
    fun checkNewLocations() {
        val selectedLocations = getSelectedLocations()
        if (selectedLocations.isEmpty()) {
            // With nothing selected, the list is left as it is and only the UI state changes.
            updateUiState(LocationsState.NoSelectedLocation)
        } else {
            val favoriteLocationIds = _locationsData.value.map { location ->
                location.id
            }
            val newLocations = selectedLocations.filterNot { favoriteLocationModel ->
                favoriteLocationIds.contains(favoriteLocationModel.id)
            }
            newLocations.forEach {
                val data = LocationState.Loading(
                    locationModel = NotLoadedLocationModel(
                        isCurrentLocation = false,
                        lat = it.lat.toFloat(),
                        lon = it.lon.toFloat(),
                        locationName = it.name,
                        id = it.id
                    )
                )
                addOrUpdateLocationData(data)
            }
        }
    }

    /**
     * Unlike checkNewLocations, this adds every selected location, so an entry with the same id is
     * replaced by a fresh Loading one and moved to the end.
     */
    private fun loadForecastData() {
        val selectedLocations = getSelectedLocations()
        if (selectedLocations.isEmpty()) {
            updateUiState(LocationsState.NoSelectedLocation)
        } else {
            selectedLocations.forEach {
                val data = LocationState.Loading(
                    locationModel = NotLoadedLocationModel(
                        isCurrentLocation = false,
                        lat = it.lat.toFloat(),
                        lon = it.lon.toFloat(),
                        locationName = it.name,
                        id = it.id
                    )
                )
                addOrUpdateLocationData(data)
            }
        }
    }

    /**
     * Loaded entries are ignored, so calling this again for an already fetched entry does nothing;
     * a successful result replaces the entry with the same id.
     */
    fun loadForecastData(locationStateToLoad: LocationState) {
        if (locationStateToLoad is LocationState.Loading) {
            val locationModel = locationStateToLoad.locationModel
            viewModelScope.launch {
                val forecast = loadForecastData(
                    latitude = locationModel.lat,
                    longitude = locationModel.lon,
                    locationName = locationModel.locationName
                )
                // The entry's id is passed through, and a non-null id yields isCurrentLocation
                // false.
                val loadedLocationModel = forecast.toLocationModel(
                    locationModel.locationName,
                    locationModel.id
                )
                val data = loadedLocationModel?.let { LocationState.Loaded(it) }
                data?.let { addOrUpdateLocationData(data) }
            }
        }
    }

    /**
     * The weather model, the one-hour flag and the language are read on every call, so a changed
     * setting applies to the next fetch.
     */
    private suspend fun loadForecastData(
        latitude: Float,
        longitude: Float,
        locationName: String?,
    ): ForecastData? {
        // getOrNull turns a failed result into null, and only the second element of the returned
        // pair is used as the forecast.
        val forecastData = getForecastData(
            GetWearForecastUseCase.Params(
                weatherModelServiceName = getWeatherModel(),
                lat = latitude,
                lon = longitude,
                locationName = locationName,
                langCode = getLangCode(),
                appVersion = getAppVersion(),
                isOneHour = getShowOneHourForecast()
            )
        ).getOrNull()
        return forecastData?.second
    }

    /**
     * Only the first entry marked current is removed, and the new one always goes to index 0.
     * Example: [P(current), A, B] becomes [N, A, B]; with no current entry, [A, B] also becomes
     * [N, A, B].
     */
    private fun addCurrentLocationData(locationState: LocationState) {
        val currentList = _locationsData.value.toMutableList()
        val index = currentList.indexOfFirst { state ->
            when (state) {
                is LocationState.Loaded -> {
                    state.locationModel.isCurrentLocation
                }

                is LocationState.Loading -> state.locationModel.isCurrentLocation
            }
        }
        if (index != -1) {
            currentList.removeAt(index)
        }
        currentList.add(0, locationState)
        _locationsData.value = currentList
    }

    /**
     * Replacing by id moves the entry to the end instead of keeping its position: updating B in
     * [A, B, C] gives [A, C, B].
     */
    private fun addOrUpdateLocationData(newData: LocationState) {
        val currentList = _locationsData.value.toMutableList()
        val index = currentList.indexOfFirst { state -> state.id == newData.id }
        if (index != -1) {
            currentList.removeAt(index)
        }
        currentList.add(newData)
        _locationsData.value = currentList
    }

    /**
     * A null forecast yields a null model, which callers skip. Coordinates come from the
     * forecast's origLat and origLon, not from the requested ones.
     */
    private fun ForecastData?.toLocationModel(
        locationName: String?,
        id: String?,
    ): LocationModel? {
        return this?.let {
            LocationModel(
                lat = it.origLat,
                lon = it.origLon,
                locationName = locationName,
                nowTemp = it.nowTemp,
                nowWind = it.nowWind,
                nowWindDir = it.nowWindDir,
                nowIcon = it.nowIcon,
                nowTempMin = getCurrentDayMinTemp(this),
                isCurrentLocation = id == null,
                precipitation = getPrecipitation(this),
                id = id
            )
        }
    }

    /**
     * Adds the day's precMm to the mm of every non-null segment; snow wins if the day or any
     * segment reports it. Example: precMm 0.5 with segments 0.3 and 0.4 totals 1.2, which is
     * intensity 2 and gives Rain(2); a snow flag with 0 mm still gives Snow(1).
     */
    private fun getPrecipitation(forecastData: ForecastData?): Precipitation {
        val currentDay = forecastData?.findCurrentDay()
        var totalPrecipitationMm = currentDay?.precMm ?: 0.0f
        var isSnow = (currentDay?.snow ?: 0) > 0
        currentDay?.segmentData?.forEach {
            it?.let {
                totalPrecipitationMm += it.mm
                if (it.snow != 0) {
                    isSnow = true
                }
            }
        }
        // Intensity level 1..3 from the day's total precipitation
        val precipitationIntensity = when {
            totalPrecipitationMm < 1 -> 1
            totalPrecipitationMm < 2 -> 2
            else -> 3
        }
        return when {
            isSnow -> Precipitation.Snow(precipitationIntensity)
            // Reached only without snow, so a zero total falls through to None.
            totalPrecipitationMm > 0 -> Precipitation.Rain(precipitationIntensity)
            else -> Precipitation.None
        }
    }

    /**
     * Null when there is no forecast or no day matching today.
     */
    private fun getCurrentDayMinTemp(forecastData: ForecastData?): Int? {
        val currentDay = forecastData?.findCurrentDay()
        return currentDay?.tempMin
    }

    /**
     * Matches today's date in the device's default time zone, formatted with Locale.US so the
     * digits stay ASCII. Returns the first day whose dateStr matches, or null when days is null or
     * no day matches.
     */
    private fun ForecastData.findCurrentDay(): DayForecastData? {
        val currentTimeString =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time)
        days?.forEach {
            if (it?.dateStr == currentTimeString) {
                return it
            }
        }
        return null
    }

    /**
     * Language code of the default locale only, such as en, without a region.
     */
    private fun getLangCode(): String {
        return Locale.getDefault().language
    }

    private fun getAppVersion(): Int {
        return 4300022
    }
}
