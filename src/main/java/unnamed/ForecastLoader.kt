/*
 * View model for the weather station widget's configuration screen, exposed as a state flow of
 * idle, loading, success and error states. Events from the screen change the idle state's choices.
 * Save switches to loading, fetches the station's observation on the IO dispatcher, writes it with
 * the station and graph settings into the widget's Glance state, and redraws the widget.
 * Dismissing an error goes back to the choices in force at the last save.
 */
package unnamed

import android.app.Application
import android.appwidget.AppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.infrastructure.stations.service.StationsService
import com.ralretix.widgets.station.FavoriteInfo
import com.ralretix.widgets.station.WeatherStationState
import com.ralretix.widgets.station.WeatherStationStateDefinition
import com.ralretix.widgets.station.configuration.LocationOption
import com.ralretix.widgets.station.configuration.WeatherStationConfigurationEvent
import com.ralretix.widgets.station.configuration.WeatherStationConfigurationState
import com.ralretix.widgets.station.worker.loadStationObservation
import graph.GraphSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * View model of the station widget's configuration: the favourite stations to choose from, the
 * choice, and the saving of it into the widget (its first observations, station and graph settings).
 */
class ForecastLoader(
    @JvmField val application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application), KoinComponent {

    private val getFavoriteLocations: GetFavoriteLocationsUseCase by inject()
    private val getLatestLocation: GetLatestLocationUseCase by inject()
    private val stationsService: StationsService by inject()

    /** The favourites are read at once, so the activity finds the state idle when it fits the columns. */
    @JvmField
    val state = MutableStateFlow<WeatherStationConfigurationState>(
        WeatherStationConfigurationState.IdleState(favoriteStations = getFavoriteLocations().filter { it.type == "station" && it.stationId != null })
    )
    val uiStateFlow: StateFlow<WeatherStationConfigurationState> = state

    /** The activity's extras come in through the saved state. */
    private val appWidgetId = savedStateHandle.get<Int>(AppWidgetManager.EXTRA_APPWIDGET_ID) ?: 0
    /**
     * The idle state restored when an error is dismissed; it is set to the current choices
     * whenever a save starts.
     */
    private var idle = state.value as WeatherStationConfigurationState.IdleState

    fun dispatch(event: WeatherStationConfigurationEvent) {
        if (event == WeatherStationConfigurationEvent.DismissError) {
            state.value = idle
            return
        }
        // Any other event is ignored while loading, after success or while an error shows, because
        // it only updates an idle state.
        val current = state.value as? WeatherStationConfigurationState.IdleState ?: return
        state.value = when (event) {
            is NotificationPermissionEvent -> current.copy(notificationPermissionGranted = event.granted)
            is BatteryOptimizationEvent -> current.copy(isBatteryUsageUnrestricted = event.unrestricted)
            is LocationPermissionEvent -> current.copy(locationPermissionGranted = event.granted, showLocationWarning = event.showWarning)
            is WeatherStationConfigurationEvent.OptionSelected -> current.copy(selectedOption = event.option)
            is WeatherStationConfigurationEvent.FavoriteSelected -> current.copy(selectedFavorite = event.favorite)
            is WeatherStationConfigurationEvent.IntervalSelected -> current.copy(selectedGraphInterval = event.interval)
            else -> current
        }
        // Save itself leaves the idle state unchanged through the else branch, and then save runs
        // with those choices.
        if (event == WeatherStationConfigurationEvent.Save) save(current)
    }

    /** Loads the chosen station's observations and stores them with the choice in the widget's state. */
    private fun save(current: WeatherStationConfigurationState.IdleState) {
        // A picked favourite only counts when the favourites option is active; with another
        // option, the station is null.
        val favorite = current.selectedFavorite?.takeIf { current.selectedOption == LocationOption.Favorites }
        // Choosing favourites without picking one saves nothing.
        if (current.selectedOption == LocationOption.Favorites && favorite == null) return
        idle = current
        state.value = WeatherStationConfigurationState.LoadingState
        // The info holds the station id and the part of it before the first dash; for example,
        // "abc-12" gives "abc", and an id without a dash is used whole.
        val favoriteInfo = favorite?.stationId?.let { FavoriteInfo(it, it.substringBefore('-')) }
        // Without a measured column count, the widget's default is used.
        val graphSettings = GraphSettings(current.selectedGraphInterval, current.columns ?: WeatherStationWidget.DEFAULT_COLUMNS)
        viewModelScope.launch(Dispatchers.IO) {
            // The whole try evaluates to the next state: success after the widget is redrawn, or
            // an error with the exception's message.
            state.value = try {
                val observation = loadStationObservation(stationsService, favoriteInfo) { getLatestLocation() }
                val glanceId = GlanceAppWidgetManager(application).getGlanceIdBy(appWidgetId)
                updateAppWidgetState(application, WeatherStationStateDefinition, glanceId) {
                    WeatherStationState.SuccessState(observation, favoriteInfo, graphSettings)
                }
                WeatherStationWidget().update(application, glanceId)
                ChangedBits.updateWidget(application, appWidgetId)
                WeatherStationConfigurationState.SuccessState
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A null message falls back to the exception's string form.
                WeatherStationConfigurationState.ErrorState(e.message ?: e.toString())
            }
        }
    }
}
