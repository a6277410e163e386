/*
 * Supplies the rows of a Wear scaling lazy list as a callable object: one title row, then one
 * selectable row per option. The settings key picks which options are shown: "weather_model" lists
 * weather models, and every other key lists unit strings. Each row is marked selected when its
 * option equals selectedOption, and it receives onOptionSelected, saveSettings and the settings
 * key unchanged.
 */
package com.zentanex.android.settings

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel

// Content of the settings item list: a title followed by the selectable options
internal class SettingsItemScreenLazyListContent(
    private val settingsItem: String,
    private val weatherModelElements: List<WeatherModel>,
    private val unitElements: List<String>?,
    private val title: String,
    private val dirty: Int,
    private val selectedOption: String,
    private val onOptionSelected: (String) -> Unit,
    private val saveSettings: (String, String) -> Unit,
) : (ScalingLazyListScope) -> Unit {



    // ---- Lazy list content ----
    override fun invoke(lazyListScope: ScalingLazyListScope) {

        // Title item
        lazyListScope.item {
            SettingsItemTitle(title = title, dirty = dirty)
        }

        // For any key other than "weather_model", weatherModelElements is ignored and the options
        // come only from unitElements.
        if (settingsItem != "weather_model") {
            // A null unit list adds no option rows, so the list then holds just the title row.
            unitElements?.let { unitData ->
                lazyListScope.items(
                    count = unitData.size,
                    key = { index -> unitData[index] },
                    itemContent = { index ->
                        UnitElementItem(
                            unitElement = unitData[index],
                            isSelected = selectedOption == unitData[index],
                            onSettingSelected = onOptionSelected,
                            settingKey = settingsItem,
                            saveSettings = saveSettings,
                            dirty = dirty
                        )
                    }
                )
            }
        } else {
            // Model names act as both the row keys and the selection match, so each name should
            // appear only once in the list.
            lazyListScope.items(
                count = weatherModelElements.size,
                key = { index -> weatherModelElements[index].name },
                itemContent = { index ->
                    WeatherModelElementItem(
                        weatherModelElement = weatherModelElements[index],
                        isSelected = selectedOption == weatherModelElements[index].name,
                        onSettingSelected = onOptionSelected,
                        settingKey = settingsItem,
                        saveSettings = saveSettings,
                        dirty = dirty
                    )
                }
            )
        }
    }
}
