/*
 * Compose screen for configuring a flexi or hourly widget, driven entirely by the view model's
 * stateView. Every control reads the current FlexiConfigUiState and reports a change through
 * change, which resends all settings to updateLocation with one value replaced; the state flow
 * then recomposes the screen with the result. The location mode picks which sub-list appears,
 * isFlexi swaps the hourly-only rows, and Save hands the caller a WidgetSaveData built from the
 * same state.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zentanex.android.R

/**
 * The flexi and hourly widgets' configuration screen: the location (my location, a favourite or a
 * searched place), weather model, one-hour steps, the days row (flexi) or theme, plain graph and
 * text size (hourly), opacity, and the permissions the widget needs.
 */
object ConfigurationScreen {

    /**
     * Returns the composable instead of drawing it, so a host can pass it on; collectAsState
     * recomposes everything below whenever stateView emits.
     */
    fun content(
        viewModel: LocationWidgetViewModel,
        onRequestLocation: () -> Unit,
        onRequestNotifications: () -> Unit,
        onSave: (WidgetSaveData) -> Unit
    ): @Composable () -> Unit = {
        val state by viewModel.stateView.collectAsState()
        MaterialTheme {
            Surface(Modifier.fillMaxSize()) {
                // verticalScroll comes before padding, so the 16 dp padding scrolls along with the
                // content.
                Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Content(state, viewModel, onRequestLocation, onRequestNotifications, onSave)
                }
            }
        }
    }

    /** Applies one change through the view model's updateLocation, the other settings kept. */
    private fun change(
        state: FlexiConfigUiState,
        viewModel: LocationWidgetViewModel,
        mode: ForecastMode = state.locationMode,
        model: String = state.selectedModelId,
        isOneHour: Boolean = state.isOneHour,
        theme: String = state.selectedTheme,
        transparency: Int = state.transparency,
        fontScale: Int = state.fontScalePercent,
        simplified: Boolean = state.isSimplifiedGraphics
    ) = viewModel.updateLocation(
        state.selectedLat, state.selectedLon, transparency, fontScale, mode.name, state.selectedLocationName,
        model, theme, mode == ForecastMode.CURRENT, isOneHour, simplified
    )

    @Composable
    private fun Content(
        state: FlexiConfigUiState,
        viewModel: LocationWidgetViewModel,
        onRequestLocation: () -> Unit,
        onRequestNotifications: () -> Unit,
        onSave: (WidgetSaveData) -> Unit
    ) {
        Text(stringResource(R.string.config_location), style = MaterialTheme.typography.h6)
        // Each mode choice calls change with only the mode replaced. Picking favourites, for
        // example, sends the mode name FAVORITE, false for the current-location flag, and the
        // location, model and other settings unchanged.
        ConfigComposables.Choice(stringResource(R.string.config_my_location), state.locationMode == ForecastMode.CURRENT) {
            change(state, viewModel, mode = ForecastMode.CURRENT)
        }
        ConfigComposables.Choice(stringResource(R.string.config_favorite_location), state.locationMode == ForecastMode.FAVORITE) {
            change(state, viewModel, mode = ForecastMode.FAVORITE)
        }
        ConfigComposables.Choice(stringResource(R.string.config_search), state.locationMode == ForecastMode.SEARCH) {
            change(state, viewModel, mode = ForecastMode.SEARCH)
        }
        // Only the current mode's extra rows are composed, so leaving a mode drops its rows and
        // their remembered state.
        when (state.locationMode) {
            // In my-location mode nothing extra shows once the permission is granted; otherwise a
            // warning shows with a button that calls onRequestLocation.
            ForecastMode.CURRENT -> if (!state.locationPermissionGranted) {
                ConfigComposables.Warning(stringResource(R.string.config_location_warning), stringResource(R.string.config_allow_location), onRequestLocation)
            }
            ForecastMode.FAVORITE -> {
                // An empty list shows a hint instead. A favourite is marked as chosen when its
                // name equals the selected location's name, so matching goes by name, not by
                // coordinates.
                if (state.favorites.isEmpty()) Text(stringResource(R.string.config_no_favorites))
                state.favorites.forEach { favorite ->
                    ConfigComposables.Choice(favorite.name.orEmpty(), favorite.name == state.selectedLocationName) { viewModel.id(favorite) }
                }
            }
            ForecastMode.SEARCH -> {
                // The typed text lives only here and reaches the view model only when Search is
                // pressed; it starts from state.searchQuery each time search mode is entered.
                var query by remember { mutableStateOf(state.searchQuery) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextField(query, { query = it }, Modifier.weight(1f), singleLine = true)
                    Button(onClick = { viewModel.search(query) }) { Text(stringResource(R.string.config_search)) }
                }
                // Each result reads as its name, a middle dot and its description; a null name
                // shows as empty.
                state.searchResults.forEach { place ->
                    ConfigComposables.Choice("${place.name.orEmpty()} · ${place.getDescription()}", place.name == state.selectedLocationName) { viewModel.id(place) }
                }
            }
        }
        // Shows the selected name and, once loaded, the preview, two spaces apart; listOfNotNull
        // drops a null preview.
        Text(listOfNotNull(state.selectedLocationName, state.preview).joinToString("  "))
        Text(stringResource(R.string.config_model), style = MaterialTheme.typography.h6)
        state.models.forEach { (id, name) ->
            ConfigComposables.Choice(name, id == state.selectedModelId) { change(state, viewModel, model = id) }
        }
        Toggle(stringResource(R.string.config_one_hour), state.isOneHour) { change(state, viewModel, isOneHour = it) }
        // Both widgets store the same isSimplifiedGraphics flag; the flexi screen labels it as the
        // days row and the hourly screen as a plain graph.
        if (state.isFlexi) {
            Toggle(stringResource(R.string.config_show_days), state.isSimplifiedGraphics) { change(state, viewModel, simplified = it) }
        } else {
            Toggle(stringResource(R.string.config_plain_graph), state.isSimplifiedGraphics) { change(state, viewModel, simplified = it) }
            Text(stringResource(R.string.config_theme), style = MaterialTheme.typography.h6)
            state.themes.forEach { (id, name) ->
                ConfigComposables.Choice(name, id == state.selectedTheme) { change(state, viewModel, theme = id) }
            }
            // With hourOffset 110, the sizes 80, 90, 100 and 110 % are offered; while it is null,
            // every size up to 150 % is.
            Text(stringResource(R.string.config_text_size), style = MaterialTheme.typography.h6)
            // Sizes larger than what fits the widget are not offered.
            HourOffsets.hours.filter { it <= (state.hourOffset ?: HourOffsets.hours.last()) }.forEach { percent ->
                ConfigComposables.Choice("$percent %", percent == state.fontScalePercent) { change(state, viewModel, fontScale = percent) }
            }
        }
        Text(stringResource(R.string.config_opacity, state.transparency))
        // Nine steps make eleven stops: 0, 10 and so on up to 100. Every drag event resends all
        // settings, with the value truncated by toInt.
        Slider(
            value = state.transparency.toFloat(),
            onValueChange = { change(state, viewModel, transparency = it.toInt()) },
            valueRange = 0f..100f,
            steps = 9
        )
        if (!state.notificationPermissionGranted) {
            ConfigComposables.Warning(stringResource(R.string.config_notification_warning), stringResource(R.string.config_allow_notifications), onRequestNotifications)
        }
        if (!state.isBatteryUsageUnrestricted) Text(stringResource(R.string.config_battery_warning))
        // Saves from the state as last emitted, with the current-location flag derived from the
        // mode; text still unsent in the search field is not included.
        Button(onClick = {
            onSave(
                WidgetSaveData(
                    state.locationMode == ForecastMode.CURRENT, state.selectedLat, state.selectedLon, state.selectedLocationName,
                    state.selectedModelId, state.isOneHour, state.locationMode.name, state.selectedTheme,
                    state.isSimplifiedGraphics, state.transparency, state.fontScalePercent
                )
            )
        }) { Text(stringResource(R.string.config_save)) }
    }

    @Composable
    private fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
        // The whole row toggles. The Switch takes no handler, so a tap is reported once, through
        // onChange, with the new value.
        Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}
