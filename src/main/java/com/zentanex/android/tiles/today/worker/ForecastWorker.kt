/*
 * Background WorkManager job that fetches forecast data for the tile, asks the tile service to
 * redraw, and then reports the refresh outcome to analytics. doWork drives the order: it fetches
 * first, then requests tile updates, then sends analytics, and finally turns the fetch result into
 * the worker Result. Dependencies come from Koin by lazy injection.
 */
package com.zentanex.android.tiles.today.worker

import android.content.Context
import androidx.wear.tiles.TileService
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetTileLocationIdUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetTilesForecastDataUseCase
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.zentanex.android.tiles.today.service.ForecastTileServiceV2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val ANALYTICS_NAME = "forecastTile"

class ForecastWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val getTilesForecastDataUseCase: GetTilesForecastDataUseCase by inject()
    private val sendAnalyticsDataUseCase: SendAnalyticsDataUseCase by inject()
    private val getTileLocationIdUseCase: GetTileLocationIdUseCase by inject()
    private val getFavoriteLocationsUseCase: GetFavoriteLocationsUseCase by inject()

    /**
     * Runs on the IO dispatcher. The returned Result depends only on the forecast fetch, not on
     * the tile update or the analytics call.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val useCaseResult = getTilesForecastDataUseCase(
            GetTilesForecastDataUseCase.Params(
                langCode = getLangCode(),
                appVersion = getAppVersion(),
                widgetTypeId = 8
            )
        )

        val services =
            listOf(
                ForecastTileServiceV2::class.java
            )

        // The tile update is requested even when the fetch failed. Each request is switched to the
        // Main dispatcher.
        services.forEach {
            withContext(Dispatchers.Main) {
                TileService.getUpdater(context).requestUpdate(it)
            }
        }

        sendAnalyticsData(isSuccess = useCaseResult.isSuccess)

        // Result.failure tells WorkManager not to retry this request, so a failed fetch waits for
        // the next scheduled run.
        return@withContext if (useCaseResult.isSuccess) Result.success() else Result.failure()
    }

    private suspend fun sendAnalyticsData(isSuccess: Boolean) {
        val tileLocationId = getTileLocationIdUseCase()
        // The type is "fav" only when a tile location id is set and matches a favorite's id. A
        // null id, no match or an empty list gives "gps", so an event might be
        // "wearos/forecastTile/gps/refresh_ok".
        val locationType = getFavoriteLocationsUseCase().firstOrNull {
            tileLocationId != null && it.id == tileLocationId
        }?.let { "fav" } ?: "gps"

        val refreshStatus = if (isSuccess) "refresh_ok" else "refresh_failed"
        val name = "wearos/$ANALYTICS_NAME/$locationType/$refreshStatus"

        sendAnalyticsDataUseCase(
            SendAnalyticsDataUseCase.Params(
                data = name,
                appVersion = getAppVersion().toString(),
                langCode = getLangCode(),
                width = context.getScreenWidth(),
                height = context.getScreenHeight(),
                isWearOs = true
            )
        )
    }

    private fun getLangCode() = Locale.getDefault().language
    private fun getAppVersion() = 4300022
}
