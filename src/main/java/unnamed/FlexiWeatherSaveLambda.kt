/*
 * Stores any weather parameters for the activity's widget, then applies the new settings state to
 * that widget and refreshes it, reporting a failure instead of throwing.
 */
package unnamed

import com.ralretix.widgets.flexiwidget.configuration.FlexiWeatherConfigurationActivity

class FlexiWeatherSaveLambda(private val weatherParams: ForecastData?,
                             private val activity: FlexiWeatherConfigurationActivity,
                             private val context: FlexiWeatherConfigurationActivity,
                             private val widgetId: Int,
                             private val settings: FlexiWeatherSettings,
                             private val loadedConfig: FlexiWeatherConfig
) {
    suspend fun invokeSuspend() {
        // With null parameters nothing is stored, but the settings are still applied.
        if (weatherParams != null) {
            WeatherDataStore.save(activity, context.appWidgetId, weatherParams)
        }
        // Any exception in the three steps below is reported for this widget id and swallowed.
        try {
            val glanceId = q62(activity).b(context.appWidgetId)
            qq.Q(activity, glanceId, FlexiWeatherStateUpdate(settings, loadedConfig, null, 1))
            val widget: j62 = FlexiWeatherWidget()
            widget.f(activity, glanceId)
        } catch (e: Exception) {
            WidgetSaveErrors.report(activity, context.appWidgetId)
        }
    }
}
