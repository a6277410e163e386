/*
 * Builds the station widget's Compose configuration screen from the view model's state flow.
 * content collects the state, Content picks a view for the state's kind, and Idle lays out the
 * choices. Every choice only sends an event to the view model's dispatch; the permission buttons
 * call the activity's request methods directly. When the state becomes the success state, a
 * LaunchedEffect keyed on it returns RESULT_OK with the widget's id and finishes the activity.
 */
package unnamed

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralretix.widgets.station.configuration.LocationOption
import com.ralretix.widgets.station.configuration.WeatherStationConfigurationEvent
import com.ralretix.widgets.station.configuration.WeatherStationConfigurationState
import com.ralretix.widgets.station.configuration.WeatherStationConfigureActivity
import com.zentanex.android.R

/** The station widget's configuration screen: my location or a favourite station, the interval, the columns. */
object StationConfigScreen {

    /** The activity's content; once the widget is saved, the activity returns its id to the launcher. */
    @JvmStatic
    fun content(activity: WeatherStationConfigureActivity): @Composable () -> Unit = {
        val viewModel = activity.`viewModel$delegate`.value as ForecastLoader
        val state by viewModel.uiStateFlow.collectAsState()
        Content(state, viewModel::dispatch, activity::requestBackgroundLocationPermission, activity::requestNotificationPermission)
        LaunchedEffect(state) {
            // The effect restarts on each new state, so this check runs once per state; any other
            // state leaves the activity open.
            if (state == WeatherStationConfigurationState.SuccessState) {
                // The launcher reads the configured widget's id from this result, and RESULT_OK
                // tells it the widget is set up.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId))
                activity.finish()
            }
        }
    }

    /**
     * Renders only what the given state holds and reports every user action through the three
     * callbacks.
     */
    @Composable
    fun Content(
        state: WeatherStationConfigurationState,
        onEvent: (WeatherStationConfigurationEvent) -> Unit,
        onRequestLocation: () -> Unit,
        onRequestNotifications: () -> Unit
    ) {
        MaterialTheme {
            Surface(Modifier.fillMaxSize()) {
                // The column scrolls so the longer idle form stays reachable on short screens.
                Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                    // IdleState shows the form, ErrorState its message with a dismiss button, and
                    // any other state a loading text.
                    when (state) {
                        is WeatherStationConfigurationState.IdleState -> Idle(state, onEvent, onRequestLocation, onRequestNotifications)
                        is WeatherStationConfigurationState.ErrorState -> {
                            Text(state.message)
                            // Dismissing goes through the view model; the screen changes only once
                            // a new state is emitted.
                            Button(onClick = { onEvent(WeatherStationConfigurationEvent.DismissError) }) { Text(stringResource(R.string.config_ok)) }
                        }
                        else -> Text(stringResource(R.string.glance_loading))
                    }
                }
            }
        }
    }

    @Composable
    private fun Idle(
        state: WeatherStationConfigurationState.IdleState,
        onEvent: (WeatherStationConfigurationEvent) -> Unit,
        onRequestLocation: () -> Unit,
        onRequestNotifications: () -> Unit
    ) {
        Text(stringResource(R.string.config_location), style = MaterialTheme.typography.h6)
        // A choice is marked by comparing it with selectedOption; a tap sends OptionSelected, and
        // the mark moves only when the next state arrives.
        ConfigComposables.Choice(stringResource(R.string.config_my_location), state.selectedOption == LocationOption.MyLocation) {
            onEvent(WeatherStationConfigurationEvent.OptionSelected(LocationOption.MyLocation))
        }
        ConfigComposables.Choice(stringResource(R.string.config_favorite_station), state.selectedOption == LocationOption.Favorites) {
            onEvent(WeatherStationConfigurationEvent.OptionSelected(LocationOption.Favorites))
        }
        // Favourites list the stations. The my-location option instead warns when the permission
        // is missing or the state asks for the warning.
        if (state.selectedOption == LocationOption.Favorites) {
            // With no favourite stations only this note shows, so no station can be selected.
            if (state.favoriteStations.isEmpty()) Text(stringResource(R.string.config_no_favorite_stations))
            state.favoriteStations.forEach { favorite ->
                ConfigComposables.Choice("${favorite.name.orEmpty()} · ${favorite.getDescription()}", favorite == state.selectedFavorite) {
                    onEvent(WeatherStationConfigurationEvent.FavoriteSelected(favorite))
                }
            }
        } else if (!state.locationPermissionGranted || state.showLocationWarning) {
            ConfigComposables.Warning(stringResource(R.string.config_location_warning), stringResource(R.string.config_allow_location), onRequestLocation)
        }
        Text(stringResource(R.string.config_interval), style = MaterialTheme.typography.h6)
        // Each interval string is both the label shown and the value sent back in
        // IntervalSelected.
        state.graphIntervals.forEach { interval ->
            ConfigComposables.Choice(interval, interval == state.selectedGraphInterval) {
                onEvent(WeatherStationConfigurationEvent.IntervalSelected(interval))
            }
        }
        // The column count is only displayed here, not chosen, and a null count hides the line.
        state.columns?.let { Text(stringResource(R.string.config_columns, it)) }
        // The permission and battery notes are warnings only; Save stays available whatever they
        // show.
        if (!state.notificationPermissionGranted) {
            ConfigComposables.Warning(stringResource(R.string.config_notification_warning), stringResource(R.string.config_allow_notifications), onRequestNotifications)
        }
        if (!state.isBatteryUsageUnrestricted) Text(stringResource(R.string.config_battery_warning))
        // Save is sent as an event; the success state that follows it closes the activity through
        // content's LaunchedEffect.
        Button(onClick = { onEvent(WeatherStationConfigurationEvent.Save) }) { Text(stringResource(R.string.config_save)) }
    }
}
