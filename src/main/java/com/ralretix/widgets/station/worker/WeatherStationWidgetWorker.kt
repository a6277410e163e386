/*
 * Refreshes one station widget from a WorkManager job. doWork turns the widgetId input into a
 * Glance id, then refreshWidget reads the widget's stored state to find its chosen station. It
 * loads observations through loadStationObservation and writes a SuccessState or FailedState back
 * before redrawing. A station comes from an earlier SuccessState or a FavoriteSelectedState; with
 * neither, the station nearest the latest location is used.
 */
package com.ralretix.widgets.station.worker

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.infrastructure.stations.model.MeteoStationObservation
import com.ralretix.widgets.infrastructure.stations.service.StationsService
import com.ralretix.widgets.station.FavoriteInfo
import com.ralretix.widgets.station.WeatherStationState
import com.ralretix.widgets.station.WeatherStationStateDefinition
import kotlinx.coroutines.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.WeatherStationWidget

/** Loads the observations of the widget's station (its favourite, or the one nearest to the device) into the widget. */
class WeatherStationWidgetWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val stationsService: StationsService by inject()
    private val getLatestLocation: GetLatestLocationUseCase by inject()

    override suspend fun doWork(): Result {
        // -1 is the default, so input without a widget id ends the work as failed.
        val widgetId = inputData.getInt("widgetId", -1)
        if (widgetId == -1) return Result.failure()
        // A widget id that Glance does not know ends the work.
        val glanceId = try {
            GlanceAppWidgetManager(applicationContext).getGlanceIdBy(widgetId)
        } catch (e: IllegalArgumentException) {
            return Result.failure()
        }
        refreshWidget(glanceId)
        // Success is returned even when loading failed, since that outcome is kept in the widget
        // state.
        return Result.success()
    }

    suspend fun refreshWidget(glanceId: GlanceId) {
        val context = applicationContext
        val state = getAppWidgetState(context, WeatherStationStateDefinition, glanceId)
        val success = state as? WeatherStationState.SuccessState
        // A SuccessState whose favoriteInfo is null, or any other state, leaves favorite null,
        // which selects the nearest station.
        val favorite = success?.favoriteInfo
            ?: (state as? WeatherStationState.FavoriteSelectedState)?.let { FavoriteInfo(it.stationId, it.stationType) }
        val newState = try {
            // Graph settings and the left anchor carry over from the previous success and are null
            // after a failure or on the first load.
            WeatherStationState.SuccessState(loadObservation(favorite), favorite, success?.graphSettings, success?.leftAnchorDp)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A widget that has shown a station keeps its last observations.
            success ?: WeatherStationState.FailedState
        }
        // The state is written before update so the redraw reads it.
        updateAppWidgetState(context, WeatherStationStateDefinition, glanceId) { newState }
        WeatherStationWidget().update(context, glanceId)
    }

    suspend fun loadObservation(favorite: FavoriteInfo?): MeteoStationObservation =
        loadStationObservation(stationsService, favorite) { getLatestLocation() }
}

/**
 * The favourite's observations, or those of the station nearest to the location. Station ids carry
 * their type as a prefix ("pws-123"), which the details request leaves out.
 */
suspend fun loadStationObservation(
    stationsService: StationsService,
    favorite: FavoriteInfo?,
    location: () -> com.ralretix.widgets.domain.geo.model.LocationModel?
): MeteoStationObservation {
    if (favorite != null) {
        // E.g. type "pws" and id "pws-123" request "123"; an id without that prefix is sent
        // unchanged.
        return stationsService.getStationDetails(favorite.stationType, favorite.stationId.removePrefix("${favorite.stationType}-"))
    }
    // location is called only when there is no favourite; its exceptions reach refreshWidget,
    // which keeps the last success or stores FailedState.
    val position = location() ?: throw IllegalStateException("Location is not loaded")
    // The first station in the answer is taken as the nearest one.
    val nearest = stationsService.getNearestStations(position.latitude.toString(), position.longitude.toString())
        .firstOrNull() ?: throw IllegalStateException("Can not load nearest station data")
    val type = nearest.type.rawValue
    return stationsService.getStationDetails(type, nearest.id.removePrefix("$type-"))
}
