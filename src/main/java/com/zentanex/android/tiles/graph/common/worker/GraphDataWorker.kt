/*
 * Refreshes weather graph tiles in the background: it picks a location, fetches its forecast, asks
 * both graph tile services to update and then records an analytics event. A favorite location
 * whose id matches the stored tile location id wins; otherwise the device location is used. The
 * same forecast parameters are built on either path, with only the coordinates and name differing.
 * Subclasses supply only the name used inside the analytics event.
 */
package com.zentanex.android.tiles.graph.common.worker

import android.content.Context
import androidx.wear.tiles.TileService
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.zentanex.android.tiles.graph.fourdays.service.FourDaysTileService
import com.zentanex.android.tiles.graph.threedays.service.ThreeDaysTileService
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Concrete workers differ only in getAnalyticsName, which is used in the analytics event path.
 */
abstract class GraphDataWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so every use case must be registered in the Koin
     * graph before doWork runs.
     */
    private val getForecastData: GetWearForecastUseCase by inject()
    private val getLocation: GetLocationUseCase by inject()
    private val sendAnalyticsData: SendAnalyticsDataUseCase by inject()
    private val getWeatherModel: GetWeatherModelUseCase by inject()
    private val getTileLocationId: GetTileLocationIdUseCase by inject()
    private val getFavoriteLocations: GetFavoriteLocationsUseCase by inject()

    abstract fun getAnalyticsName(): String

    override suspend fun doWork(): ListenableWorker.Result = withContext(Dispatchers.IO) {
        // Declared without a value and assigned exactly once in each branch below, so it is
        // definitely set before the analytics call.
        val isFavoriteLocation: Boolean
        val result = run {
            val tileLocId = getTileLocationId()
            // If no tile location id is stored, the predicate is false for every favorite, so find
            // returns null and the device location path is taken; an empty favorites list does the
            // same.
            val favLocation = getFavoriteLocations().find { tileLocId != null && it.id == tileLocId }
            if (favLocation != null) {
                isFavoriteLocation = true
                getForecastData(
                    GetWearForecastUseCase.Params(
                        weatherModelServiceName = getWeatherModel(),
                        lat = favLocation.lat.toFloat(),
                        lon = favLocation.lon.toFloat(),
                        locationName = favLocation.name,
                        langCode = getLangCode(),
                        appVersion = getAppVersion(),
                        isOneHour = false,
                    )
                )
            } else {
                isFavoriteLocation = false
                // When no device location is available, result stays null and the run is reported
                // and returned as a failure.
                getLocation()?.let {
                    getForecastData(
                        GetWearForecastUseCase.Params(
                            weatherModelServiceName = getWeatherModel(),
                            lat = it.latitude,
                            lon = it.longitude,
                            locationName = it.locationName,
                            langCode = getLangCode(),
                            appVersion = getAppVersion(),
                            isOneHour = false,
                        )
                    )
                }
            }
        }

        // Updates are requested even when the forecast failed, so tiles still redraw.
        listOf(
            ThreeDaysTileService::class.java,
            FourDaysTileService::class.java,
        ).forEach { clazz ->
            withContext(Dispatchers.Main) {
                val updater = TileService.getUpdater(context)
                updater.requestUpdate(clazz)
            }
        }

        // A null result counts as unsuccessful, the same as a result whose isSuccess is false.
        sendAnalyticsData(result?.isSuccess == true, usingAlternativeLocation = isFavoriteLocation)

        if (result?.isSuccess == true) ListenableWorker.Result.success()
        else ListenableWorker.Result.failure()
    }

    private suspend fun sendAnalyticsData(isSuccess: Boolean, usingAlternativeLocation: Boolean) {
        val status = if (isSuccess) "refresh_ok" else "refresh_failed"
        val source = if (usingAlternativeLocation) "fav" else "gps"
        // For a subclass returning "graph", a favorite-location success gives
        // "wearos/graph/fav/refresh_ok".
        val event = "wearos/${getAnalyticsName()}/${source}/${status}"

        sendAnalyticsData(
            SendAnalyticsDataUseCase.Params(
                data = event,
                appVersion = getAppVersion().toString(),
                langCode = getLangCode(),
                width = context.getScreenWidth(),
                height = context.getScreenHeight(),
                isWearOs = true,
            )
        )
    }

    /**
     * Returns a fixed value rather than reading the installed package version.
     */
    private fun getAppVersion(): Int = 4300022

    /**
     * Returns only the language part of the default locale, such as "en", not the region.
     */
    private fun getLangCode(): String = Locale.getDefault().language
}
