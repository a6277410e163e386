/*
 * Shows one settings item, chosen by the "typeKey" extra, with its current value and option list,
 * then saves the user's choice and closes. onCreate reads the extras, sets two flags for the
 * weather-model and satellite items, and passes SettingsItemScreen the title, the value from the
 * matching Get use case, the global weather model list, the unit options, and saveSettings as the
 * callback. saveSettings depends on those flags having been set in onCreate, because they decide
 * which follow-up use cases run after saving.
 */
package com.zentanex.android.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import com.ralretix.widgets.domain.radar.usecase.ClearCacheDataUseCase
import com.ralretix.widgets.domain.settings.usecase.ForecastModelChangedUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.ralretix.widgets.domain.settings.usecase.SatelliteSettingsChangedUseCase
import com.ralretix.widgets.domain.settings.usecase.SaveSettingsUseCase
import com.ralretix.widgets.infrastructure.metrics.source.Units
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingsItemActivity : AppCompatActivity(), KoinComponent {
    /**
     * Set once in onCreate from the item key and only read by saveSettings, so at most one of the
     * two flags is true.
     */
    private var isSatelliteType: Boolean = false
    private var isWeatherModel: Boolean = false

    private val saveSettingsUseCase: SaveSettingsUseCase by inject()

    private val temperatureUnitUseCase: GetTemperatureUnitUseCase by inject()
    private val windUnitUseCase: GetWindUnitUseCase by inject()
    private val snowUnitUseCase: GetSnowUnitUseCase by inject()
    private val rainUnitUseCase: GetRainUnitUseCase by inject()

    private val weatherModelUseCase: GetWeatherModelUseCase by inject()
    private val weatherModelChangedUseCase: ForecastModelChangedUseCase by inject()
    private val satelliteTypeUseCase: GetWearSatelliteTypeUseCase by inject()
    private val satelliteSettingsChangedUseCase: SatelliteSettingsChangedUseCase by inject()
    private val clearSatelliteCacheUseCase: ClearCacheDataUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title becomes an empty string when passed to the screen.
        val title = intent.extras?.get("titleKey") as? String
        val settingsItem = intent.extras?.get("typeKey") as? String

        // Without a type key there is nothing to edit, so the activity closes before any content
        // is set.
        if (settingsItem == null) {
            finish()
            return
        }
        isWeatherModel = settingsItem == "weather_model"
        isSatelliteType = settingsItem == "satelliteType"

        setContent {
            SettingsItemScreen(
                title ?: "",
                settingsItem,
                getSelectedUnit(settingsItem),
                getWeatherModelElements(),
                getUnitElements(settingsItem),
                ::saveSettings
            )
        }
    }

    /**
     * Saves first, then runs follow-ups. For example, key "satelliteType" saves, invokes the
     * satellite changed use case, clears the cache with true, and finishes.
     */
    private fun saveSettings(settingsItem: String, selectedSetting: String) {
        saveSettingsUseCase.invoke(SaveSettingsUseCase.Params(settingsItem, selectedSetting))
        if (isWeatherModel) {
            weatherModelChangedUseCase.invoke()
        }
        if (isSatelliteType) {
            satelliteSettingsChangedUseCase.invoke()
            clearSatelliteCacheUseCase.invoke(true)
        }
        finish()
    }

    /**
     * Passed to the screen for every item, not only "weather_model".
     */
    private fun getWeatherModelElements(): List<WeatherModel> = WeatherModels.GLOBAL_WEATHER_MODELS


    /**
     * Rain and snow share the height units. "weather_model" and unknown keys return null, since
     * model choices come from getWeatherModelElements.
     */
    private fun getUnitElements(settingsItem: String): List<String>? {
        return when (settingsItem) {
            "metric_temp" -> Units.Temperature.units
            "metric_wind" -> Units.Wind.units
            "metric_rain", "metric_snow" -> Units.Height.units
            "satelliteType" -> Units.Satellite.units
            else -> null
        }
    }


    /**
     * Each key reads its own Get use case. Unknown keys pass null to the screen.
     */
    private fun getSelectedUnit(settingsItem: String): String? {
        return when (settingsItem) {
            "metric_temp" -> temperatureUnitUseCase.invoke()
            "metric_wind" -> windUnitUseCase.invoke()
            "metric_rain" -> rainUnitUseCase.invoke()
            "metric_snow" -> snowUnitUseCase.invoke()
            "weather_model" -> weatherModelUseCase.invoke()
            "satelliteType" -> satelliteTypeUseCase.invoke()
            else -> null
        }
    }
}
