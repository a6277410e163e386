/*
 * Shows a Wear OS settings screen that lists options as radio-style toggle chips, either weather
 * model names or unit strings depending on settingsItem. The selected option lives in remembered
 * state, seeded from the stored value or the first option, and each chip receives both the value
 * and its setter. Tapping a chip updates that state and passes the item key and label to
 * saveSettings. Rotary input scrolls the list, so the column requests focus on its first
 * composition.
 */
package com.zentanex.android.settings

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyColumnDefaults
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SettingsItemScreen(
    title: String,
    settingsItem: String,
    selectedUnit: String?,
    weatherModelElements: List<WeatherModel>,
    unitElements: List<String>?,
    saveSettings: (String, String) -> Unit
) {
    // Falls back to the first available option when the stored value is not among the choices
    val (selectedOption, onOptionSelected) = remember {
        // Weather models match case-insensitively and are kept uppercased because chips show
        // uppercase names; e.g. a stored "gfs" with a model named "GFS" becomes "GFS", which
        // equals that chip's label. A weather model list must be non-empty here, since first()
        // throws on an empty list.
        val initialSelectedOption = when {
            settingsItem == "weather_model" && (selectedUnit == null || weatherModelElements.none { it.displayableName.equals(selectedUnit, ignoreCase = true) }) -> {
                weatherModelElements.first().displayableName.uppercase()
            }
            settingsItem == "weather_model" -> {
                selectedUnit?.uppercase()
            }
            // Units match exactly, including case; an unknown stored unit falls back to the first
            // unit, and a null unitElements leaves the selection null so no chip is checked.
            unitElements?.contains(selectedUnit) == true -> {
                selectedUnit
            }
            else ->  {
                unitElements?.first()
            }
        }
        // remember has no keys, so this runs once; later changes to selectedUnit or either list do
        // not reset the selection.
        mutableStateOf(initialSelectedOption)
    }

    val requester = remember { FocusRequester() }
    val listState = rememberScalingLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // After half a second it animates to the title item with a scroll offset of 100.
    LaunchedEffect(key1 = Unit) {
        delay(500)
        listState.animateScrollToItem(0,100)
    }

    Scaffold(
        positionIndicator = { PositionIndicator(listState) },
        content = {
            ScalingLazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .onRotaryScrollEvent {
                        // Each rotary event scrolls the list by its vertical pixels, and returning
                        // true marks it consumed; events reach this modifier only while it holds
                        // focus, hence focusRequester and focusable.
                        coroutineScope.launch { listState.scrollBy(it.verticalScrollPixels) }
                        true
                    }
                    .focusRequester(requester)
                    .focusable(),
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally,
                scalingParams = ScalingLazyColumnDefaults.scalingParams()
            ) {
                item { Text(title) }
                // For other items with a null unitElements, only the title is listed.
                if (settingsItem == "weather_model") {
                    items(weatherModelElements) { model ->
                        SettingsToggleChip(model.displayableName.uppercase(), selectedOption, onOptionSelected, settingsItem, saveSettings)
                    }
                } else if (unitElements != null) {
                    items(unitElements) { unit ->
                        SettingsToggleChip(unit, selectedOption, onOptionSelected, settingsItem, saveSettings)
                    }
                }
            }

            LaunchedEffect(Unit) { requester.requestFocus() }
        }
    )
}

@Composable
private fun SettingsToggleChip(
    label: String,
    selectedOption: String?,
    onOptionSelected: (String) -> Unit,
    settingsItem: String,
    saveSettings: (String, String) -> Unit
) {
    // Checked is a plain string comparison, so the selection must equal the label exactly.
    val checked = label == selectedOption
    val modifier = Modifier
        .fillMaxWidth()
        .padding(4.dp)

    // The callback is rebuilt only when a captured key changes. Its Boolean is ignored, so tapping
    // a checked chip selects and saves it again rather than unchecking it.
    ToggleChip(
        checked = checked,
        onCheckedChange = remember(label, onOptionSelected, saveSettings, settingsItem) {
        { _: Boolean ->
            onOptionSelected(label)
            saveSettings(settingsItem, label)
        }
    },
    label = { Text(label) },
    toggleControl = {
    Icon(
        imageVector = ToggleChipDefaults.radioIcon(checked = checked),
        contentDescription = ""
    )
    },
    modifier = modifier
    )
}
