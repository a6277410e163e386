/*
 * Drives a forecast screen. loadData records a refresh event, then works on the IO dispatcher. For
 * fixed coordinates it fetches a forecast directly. For the current location it shows recent
 * cached data and asks the UI for a location when a reload is due. loadForecastData builds a
 * request from the weather model, locale, app version and one-hour setting, and falls back to the
 * cache when the fetch yields nothing. Results reach the UI through updateUiState, and
 * areDataUpToDate judges cache age against an eight- or two-hour window.
 */
package com.zentanex.android.forecast

import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetCachedForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.ForecastReloadedUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.ralretix.widgets.domain.settings.usecase.ShouldReloadForecastUseCase
import com.zentanex.android.common.viewmodel.AnalyticsViewModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val LOCATION_TYPE_GPS = "gps"
const val LOCATION_TYPE_IP = "geoIp"

private const val LOADING_DELAY = 200L
private const val AUTOMATIC_REFRESH = "automatic"
private const val MANUAL_REFRESH = "manual"
private const val EIGHT_HOURS = 8L
private const val TWO_HOURS = 2L

class ForecastViewModel(
    private val getForecastData: GetWearForecastUseCase,
    private val getWeatherModel: GetWeatherModelUseCase,
    private val getCachedForecastData: GetCachedForecastDataUseCase,
    private val getShowOneHourForecastUseCase: GetShowOneHourForecastUseCase,
    private val shouldReloadForecast: ShouldReloadForecastUseCase,
    private val forecastReloaded: ForecastReloadedUseCase,
    sendAnalyticsData: SendAnalyticsDataUseCase
) : AnalyticsViewModel(sendAnalyticsData) {

    init {
        // Sent once per instance, with zero for both size arguments, as the click events below
        // also do.
        this.sendAnalyticsData("launch/${getWeatherModel()}", 0, 0)
    }

    override val analyticsName: String get() = "forecast"

    fun loadData(
        isCurrentLocation: Boolean,
        lat: Float,
        lon: Float,
        locationName: String?,
        manualRefresh: Boolean,
        screenWidth: Int,
        screenHeight: Int
    ) {
        val weatherModel = getWeatherModel()
        sendAnalyticsData(
            "refresh/$weatherModel/${ if (manualRefresh) MANUAL_REFRESH else AUTOMATIC_REFRESH }",
            screenWidth,
            screenHeight
        )

        // Everything after the analytics call runs off the main thread, so cache reads and network
        // calls never block the UI.
        viewModelScope.launch(Dispatchers.IO) {
            if (!isCurrentLocation) {
                loadForecastData(lat, lon, locationName)
            } else {
                val cachedData = getCachedForecastData()
                    .getOrNull()

                // A manual refresh skips the early cache display. Otherwise cached data under
                // eight hours old is shown at once, and the reload check below still runs.
                if (!manualRefresh && cachedData != null && cachedData.loadTimestamp.areDataUpToDate()) {
                    showForecastData(cachedData, true)
                }

                // The extension accepts a null receiver and returns false, so a missing cache
                // always triggers a reload. For example, a cache three hours old passes the
                // eight-hour check above and is shown, then fails this two-hour check, so loading
                // and LoadLocation follow.
                if (manualRefresh || shouldReloadForecast() || !cachedData?.loadTimestamp.areDataUpToDate(
                        TWO_HOURS
                    )
                ) {
                    showLoading()
                    // This branch fetches nothing itself; it only signals LoadLocation after
                    // showing the loading state.
                    updateUiState(ForecastUiState.LoadLocation)
                }
            }
        }
    }

    fun openOnPhoneClicked(
        isWindyInstalled: Boolean,
        deviceType: String
    ) {
        val action = if (isWindyInstalled) "open_forecast_on_phone" else "open_store"
        sendAnalyticsData("launch/$action/$deviceType", 0, 0)
    }

    fun openOnPhoneClicked(
        isWindyInstalled: Boolean
    ) {
        val action = if (isWindyInstalled) "open_forecast_on_phone" else "open_store"
        sendAnalyticsData("launch/$action", 0, 0)
    }

    suspend fun loadForecastData(latitude: Float, longitude: Float, locationName: String?) {
        val weatherModel = getWeatherModel()
        val params = GetWearForecastUseCase.Params(
            weatherModelServiceName = weatherModel,
            lat = latitude,
            lon = longitude,
            locationName = locationName,
            langCode = getLangCode(),
            appVersion = getAppVersion(),
            isOneHour = getShowOneHourForecastUseCase()
        )

        // Only the second element of a successful result is used; a failure, or a null second
        // element, both become null here.
        val forecast = getForecastData(params)
            .getOrNull()
            ?.second

        forecast?.let {
            // A null forecast falls through the elvis operator to the cache fallback.
            showForecastData(it, false)
        } ?: loadCachedForecastData()
    }

    private suspend fun loadCachedForecastData() {
        val forecastData = getCachedForecastData().getOrNull()
        if (forecastData != null) {
            // The fallback uses the default eight-hour window, so older cached data yields an
            // error rather than being shown.
            if (forecastData.loadTimestamp.areDataUpToDate()) {
                showForecastData(forecastData, true)
            } else {
                showNoDataError()
            }
        } else {
            showNoDataError()
        }
    }

    // Fresh means loaded within the last [hours] (eight by default) and not in the future.
    internal fun Long?.areDataUpToDate(hours: Long? = null): Boolean {
        if (this == null) {
            return false
        }

        val now = Instant.now()
        val date = Date(this).toInstant()

        val intervalStart = now.minus(hours ?: EIGHT_HOURS, ChronoUnit.HOURS)
        // The receiver is epoch milliseconds. With now at 12:00 and no hours given, the window
        // starts at 04:00. A timestamp of exactly 04:00 counts as fresh, while exactly 12:00 does
        // not, because it must be strictly before now.
        return !date.isBefore(intervalStart) && date.isBefore(now)
    }

    internal fun showLoading() {
        // Passes a 200 ms delay along with the Loading state.
        updateUiState(ForecastUiState.Loading, LOADING_DELAY)
    }

    internal fun showForecastData(forecastData: ForecastData, fromCache: Boolean) {
        if (!fromCache) {
            // Only network results are reported through forecastReloaded; cached displays are not.
            forecastReloaded()
        }

        updateUiState(
            ForecastUiState.DataLoaded(
                data = forecastData,
                fromCache = fromCache,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    private fun showNoDataError() {
        updateUiState(ForecastUiState.DataLoadError)
    }

    private fun getLangCode(): String {
        // Only the language part of the default locale is sent, without region.
        return Locale.getDefault().language
    }

    private fun getAppVersion(): Int = 4300022
}
