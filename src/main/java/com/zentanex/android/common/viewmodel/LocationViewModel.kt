/*
 * Resolves the device location and publishes it as a LocationUiState through updateUiState.
 * determineLocation first shows a stored location, then refreshes it if none exists or it has gone
 * stale. A refresh uses one of three sources: a GPS fix (LoadLocation is emitted, and the
 * coordinates come back through onLocationResult), the cached location, or an IP lookup. Each new
 * fix goes through saveLocation, which looks up a display name, stores the location with its
 * source and a timestamp, and returns the name for the LocationLoaded state. When a source fails,
 * the code falls back to the cache, and if the cache is empty, LocationFail is emitted.
 */
package com.zentanex.android.common.viewmodel

import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.zentanex.android.common.LocationUiState
import com.zentanex.android.ui.BaseViewModel
import java.util.Locale
import kotlinx.coroutines.launch

class LocationViewModel(
    private val getDisplayNameByLocation: GetDisplayNameByLocationUseCase,
    private val saveLocation: SaveLocationUseCase,
    private val getLocation: GetLocationUseCase,
    private val getLocationByIp: GetLocationByIpUseCase,
    private val getLatestLocation: GetLatestLocationUseCase
) : BaseViewModel() {

    fun determineLocation(hasGps: Boolean) {
        // A stored location is shown at once even when stale, so the UI has a value while a
        // refresh runs. For example, a fix 90 minutes old (5,400,000 ms, above the 3,600,000 ms
        // limit) is emitted and then refreshed.
        val cloudLocationLoaded = getLatestLocation()
        if (cloudLocationLoaded != null) {
            locationLoaded(
                cloudLocationLoaded.latitude,
                cloudLocationLoaded.longitude,
                cloudLocationLoaded.locationName
            )
        }
        // Refresh when there is no stored location or it is older than one hour
        if (!(cloudLocationLoaded != null && System.currentTimeMillis() - cloudLocationLoaded.timestamp <= 1000 * 60 * 60)) {
            updateLocation(hasGps)
        }
    }

    private fun updateLocation(hasGpsLocation: Boolean) {
        // Order of preference: live GPS, then a cached fix whose type is "gps", then IP lookup. A
        // stored GPS fix is kept rather than being replaced by a coarser IP result.
        if (hasGpsLocation) {
            loadLocation()
        } else if (isLocationFromGps()) {
            getLocationFromCache()
        } else {
            loadLocationByIp()
        }
    }

    private fun loadLocation() {
        // Reads no coordinates itself; onLocationResult is the public method that feeds
        // coordinates back into this flow.
        updateUiState(LocationUiState.LoadLocation)
    }

    fun onLocationResult(latitude: Float?, longitude: Float?) {
        viewModelScope.launch {
            // Both coordinates are required; if either is null, the cached location is used
            // instead.
            if (latitude != null && longitude != null) {
                // Launched in a coroutine because saveLocation suspends while it resolves the
                // display name.
                locationLoaded(latitude, longitude, saveLocation(latitude, longitude, "gps"))
            } else {
                getLocationFromCache()
            }
        }
    }

    private fun loadLocationByIp() {
        viewModelScope.launch {
            val locationResult = getLocationByIp(
                GetLocationByIpUseCase.Params(
                    langCode = langCode,
                    appVersion = appVersion,
                    widgetTypeId = -1
                )
            )
            val location = locationResult.getOrNull()
            // A failed lookup gives a failure Result, which getOrNull turns into null, so it falls
            // back to the cache.
            if (location == null) {
                getLocationFromCache()
            } else {
                locationLoaded(
                    lat = location.latitude.toFloat(),
                    lon = location.longitude.toFloat(),
                    locationName = saveLocation(
                        location.latitude.toFloat(),
                        location.longitude.toFloat(),
                        "geoIp"
                    )
                )
            }
        }
    }

    internal fun getLocationFromCache() {
        val locationLoaded = getLocation()
        if (locationLoaded != null) {
            locationLoaded(
                locationLoaded.latitude,
                locationLoaded.longitude,
                locationLoaded.locationName
            )
        } else {
            // Reached only when there is no stored location at all, so the caller receives
            // LocationFail.
            locationNotLoaded()
        }
    }

    internal fun locationLoaded(lat: Float, lon: Float, locationName: String?) {
        updateUiState(
            LocationUiState.LocationLoaded(
                lat = lat,
                lon = lon,
                locationName = locationName
            )
        )
    }

    private fun locationNotLoaded() {
        updateUiState(LocationUiState.LocationFail)
    }

    private val langCode: String get() = Locale.getDefault().language
    private val appVersion: Int get() = 4300022

    /**
     * A missing display name does not stop the save: the location is still stored with a null
     * name, and null is returned and shown. type records the source ("gps" or "geoIp"), which
     * isLocationFromGps later checks.
     */
    internal suspend fun saveLocation(lat: Float, lon: Float, type: String): String? {
        val locationNameResult = getDisplayNameByLocation(
            GetDisplayNameByLocationUseCase.Params(
                lat = lat,
                lon = lon,
                langCode = langCode,
                appVersion = appVersion,
                widgetTypeId = -1
            )
        )
        val locationName = locationNameResult.getOrNull()
        val time = System.currentTimeMillis()
        // Calls the injected SaveLocationUseCase, not this method: the single Params argument
        // selects the property's invoke over this three-argument overload.
        saveLocation(
            SaveLocationUseCase.Params(
                lat = lat,
                lon = lon,
                locationName = locationName,
                type = type,
                timestamp = time
            )
        )
        return locationName
    }

    private fun isLocationFromGps(): Boolean {
        val location = getLocation()
        // Matches the "gps" type string written by onLocationResult; "geoIp" entries and an empty
        // cache both return false.
        return location != null && location.type == "gps"
    }
}
