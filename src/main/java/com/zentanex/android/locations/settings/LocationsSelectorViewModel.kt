/*
 * Backs a location picker screen: it builds a list of selectable favorite locations, records each
 * pick, and reads or stores the location ids used by the satellite, radar and tile features. The
 * list goes out through the favoriteLocations flow, and loadSelectableLocations rebuilds it, both
 * on first load and after every click. The satellite and radar saves persist the id, acknowledge
 * the settings, clear cached data and then emit Finish through updateUiState. updateTiles runs in
 * viewModelScope: it fetches a forecast for the tile location or the latest device location,
 * fetches tile forecast data, sends analytics and emits UpdateTiles.
 */
package com.zentanex.android.locations.settings

import androidx.lifecycle.viewModelScope
import androidx.work.ListenableWorker
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.AddSelectedLocationUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSelectedLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveRadarLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveTileLocationIdUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetTilesForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.radar.usecase.ClearCacheDataUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeRadarSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeSatelliteSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.zentanex.android.common.LocationUiState
import com.zentanex.android.ui.BaseViewModel
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LocationsSelectorViewModel(
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
    private val getSelectedLocations: GetSelectedLocationsUseCase,
    private val addSelectedLocation: AddSelectedLocationUseCase,
    private val getSatelliteLocationId: GetSatelliteLocationIdUseCase,
    private val getRadarLocationId: GetRadarLocationIdUseCase,
    private val getTileLocationId: GetTileLocationIdUseCase,
    private val saveTileLocationId: SaveTileLocationIdUseCase,
    private val saveSatelliteLocationId: SaveSatelliteLocationIdUseCase,
    private val saveRadarLocationId: SaveRadarLocationIdUseCase,
    private val acknowledgeRadarSettings: AcknowledgeRadarSettingsUseCase,
    private val acknowledgeSatelliteSettings: AcknowledgeSatelliteSettingsUseCase,
    private val getLatestLocation: GetLatestLocationUseCase,
    private val getForecastData: GetWearForecastUseCase,
    private val getWeatherModel: GetWeatherModelUseCase,
    private val getTilesForecastData: GetTilesForecastDataUseCase,
    private val sendAnalyticsData: SendAnalyticsDataUseCase,
    private val clearCacheDataUseCase: ClearCacheDataUseCase
) : BaseViewModel() {

    /**
     * Only this view model writes the list; the getter below exposes it as a read-only StateFlow,
     * starting empty until loadSelectableLocations runs.
     */
    private val _favoriteLocations = MutableStateFlow<List<FavoriteLocation>>(emptyList())
    val favoriteLocations: StateFlow<List<FavoriteLocation>>
        get() = _favoriteLocations

    /**
     * With favorites A, B and C where B is already selected and showAllLocations is false, the
     * result is A, C; with openFromSettings true as well it becomes Current Location, A, C.
     */
    fun loadSelectableLocations(openFromSettings: Boolean, showAllLocations: Boolean) {
        val favorites = if (showAllLocations) {
            getFavoriteLocations().toMutableList()
        } else {
            // Only favorites that are not selected yet
            getFavoriteLocations().filter { location -> getSelectedLocations().all { it.id != location.id } }
                .toMutableList()
        }
        // The synthetic current-location entry goes in at index 0 so it heads the list, and only
        // when the screen was opened from settings.
        if (openFromSettings) {
            favorites.add(0, generateCurrentLocationFavorite())
        }
        // Assigning a new list instance emits it to collectors of favoriteLocations.
        _favoriteLocations.value = favorites
    }

    fun onLocationClicked(
        favoriteLocation: FavoriteLocation,
        openFromSettings: Boolean,
        showAllLocations: Boolean
    ) {
        // The reload has to follow the add, so that when showAllLocations is false the location
        // just picked drops out of the filtered list.
        addSelectedLocation(favoriteLocation)
        loadSelectableLocations(openFromSettings, showAllLocations)
    }

    /**
     * Yields a stored id only when launched from settings with a recognised key, so
     * "radarLocation" gives the radar id, while an unknown key, a null key or a launch from
     * elsewhere gives null.
     */
    fun getSelectedLocationId(openFromSettings: Boolean, settingsType: String?): String? =
        if (openFromSettings && settingsType != null) {
            when (settingsType) {
                "satelliteLocation" -> getSatelliteLocationId()
                "radarLocation" -> getRadarLocationId()
                "tileLocation" -> getTileLocationId()
                else -> null
            }
        } else {
            null
        }

    /**
     * Unlike the satellite and radar saves, this one does not acknowledge settings, clear cache or
     * emit Finish.
     */
    fun saveTileLocation(id: String?) {
        saveTileLocationId(id)
    }

    fun saveSatelliteLocation(id: String?) {
        saveSatelliteLocationId(id)
        acknowledgeSatelliteSettings()
        // The satellite save passes true to the cache-clearing use case, while the radar save
        // passes false.
        clearCacheDataUseCase(true)
        // Finish is emitted only after the id is stored and the cache is cleared.
        updateUiState(LocationUiState.Finish)
    }

    fun saveRadarLocation(id: String?) {
        saveRadarLocationId(id)
        acknowledgeRadarSettings()
        clearCacheDataUseCase(false)
        updateUiState(LocationUiState.Finish)
    }

    fun updateTiles(screenWidth: Int, screenHeight: Int) {
        viewModelScope.launch {
            val tileLatestLocationId = getTileLocationId()
            // A null tile id matches nothing because of the ?: false, so the fallback branch runs.
            val selectedLocation =
                getSelectedLocations().firstOrNull { tileLatestLocationId?.let { id -> it.id == id } ?: false }

            if (selectedLocation != null) {
                // Coordinates of the selected location are converted to Float, while those of the
                // latest location are passed unchanged.
                val params = GetWearForecastUseCase.Params(
                    weatherModelServiceName = getWeatherModel(),
                    lat = selectedLocation.lat.toFloat(),
                    lon = selectedLocation.lon.toFloat(),
                    locationName = selectedLocation.name,
                    langCode = getLangCode(),
                    appVersion = getAppVersion(),
                    isOneHour = false
                )
                getForecastData(params)
            } else {
                // If no latest location is available either, no forecast is fetched, but the tile
                // data request below still runs.
                getLatestLocation()?.let {
                    val params = GetWearForecastUseCase.Params(
                        weatherModelServiceName = getWeatherModel(),
                        lat = it.latitude,
                        lon = it.longitude,
                        locationName = it.locationName,
                        langCode = getLangCode(),
                        appVersion = getAppVersion(),
                        isOneHour = false
                    )
                    getForecastData(params)
                }
            }

            // The tile request does not depend on which branch above ran; it always uses the
            // current language and the fixed app version.
            val tilesParams = GetTilesForecastDataUseCase.Params(
                langCode = getLangCode(),
                appVersion = getAppVersion(),
                widgetTypeId = 8
            )
            val tilesForecastResult = getTilesForecastData(tilesParams)

            sendAnalytics(tilesForecastResult.isSuccess, screenWidth, screenHeight)
            if (tilesForecastResult.isSuccess) ListenableWorker.Result.success() else ListenableWorker.Result.failure()

            // UpdateTiles is emitted whether the tile request succeeded or failed; only the
            // analytics status differs.
            updateUiState(LocationUiState.UpdateTiles)
        }
    }

    private suspend fun sendAnalytics(isSuccess: Boolean, screenWidth: Int, screenHeight: Int) {
        // The outcome maps to a path such as "wearos/changeLocation/refresh_ok" or
        // "wearos/changeLocation/refresh_failed".
        val status = if (isSuccess) {
            "refresh_ok"
        } else {
            "refresh_failed"
        }
        sendAnalyticsData(
            SendAnalyticsDataUseCase.Params(
                data = "wearos/changeLocation/${status}",
                appVersion = getAppVersion().toString(),
                langCode = getLangCode(),
                width = screenWidth,
                height = screenHeight,
                isWearOs = true
            )
        )
    }

    /**
     * The entry is built from a label alone and is inserted by loadSelectableLocations ahead of
     * the real favorites.
     */
    private fun generateCurrentLocationFavorite() =
        FavoriteLocation("Current Location")

    /**
     * Gives the language part of the default locale, for example "en" for an English locale, with
     * no region.
     */
    private fun getLangCode() = Locale.getDefault().language

    /**
     * A constant shared by the forecast, tile and analytics requests rather than read from the
     * installed package.
     */
    private fun getAppVersion() = 4300022
}
