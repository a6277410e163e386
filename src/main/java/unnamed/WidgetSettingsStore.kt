package unnamed

import android.content.Context
import com.ralretix.widgets.domain.widgets.model.WIDGETS_SHARED_PREFERENCES_NAME
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetParametersUseCase

/**
 * One widget's stored settings: those GetWidgetParametersUseCase reads for every widget, plus the
 * weather model's id (the service name the configure screens and the model migration store under
 * WEATHER_MODEL), its name and the map switches, under the same "<key>_FW_<widgetId>" keys.
 */
class WidgetSettingsStore(
    private val context: Context,
    private val getWidgetParameters: GetWidgetParametersUseCase,
) {
    fun get(widgetId: Int): PreferencesWidget {
        val stored = getWidgetParameters(widgetId) ?: return PreferencesWidget()
        val preferences = context.getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        fun key(name: String) = "${name}_FW_$widgetId"
        return with(stored) {
            PreferencesWidget(
                spLocType, spLon, spLat, spFavTs, spLocName, spFavId, spStyle, latlonTs, forecastTs,
                originalTS, lastTS, coverageTS, flagLatLonIsActual, flagForecastIsActual,
                flagCanceledLoading, firstRun, celestial, textSize, transparency, weatherModel,
                isOneHourForecast, webcamId, is24h, shouldAutoStart, isCurrentlyAnimated, radarType,
                showCountries, showCities, zoomCoefficient, isCustomLocation, customLocation,
                showLowTemp,
                isShowVectors = preferences.getBoolean(key("SHOW_VECTORS"), true),
                isShowLightning = preferences.getBoolean(key("SHOW_LIGHTNING"), true),
                weatherModelName = preferences.getString(key("WEATHER_MODEL_NAME"), null),
                weatherModelId = preferences.getString(key("WEATHER_MODEL"), null),
                cropEnabled = preferences.getBoolean(key("CROP_ENABLED"), true),
            )
        }
    }
}
