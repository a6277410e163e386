package unnamed

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState

/**
 * Data which is prepared for saving to settings.
 *
 * @property lat Latitude of the location.
 * @property lon Longitude of the location.
 * @property locationName Name of the location.
 * @property widgetId The widget the settings are for.
 */
public data class PreparedSaveData internal constructor(
    val lat: Double,
    val lon: Double,
    val locationName: String,
    val widgetId: Int
) {
    /** Writes the location and the chosen settings into the widget's Glance state. */
    suspend fun saveTo(context: Context, data: WidgetSaveData) {
        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)
        updateAppWidgetState(context, glanceId) { preferences ->
            preferences[FlexiWidgetKeys.USE_CURRENT_LOCATION] = data.useCurrentLocation
            preferences[FlexiWidgetKeys.LATITUDE] = lat
            preferences[FlexiWidgetKeys.LONGITUDE] = lon
            preferences[FlexiWidgetKeys.LOCATION_NAME] = locationName
            preferences[FlexiWidgetKeys.MODEL] = data.weatherModel
            preferences[FlexiWidgetKeys.FORECAST_OPTION] = data.isOneHour
            preferences[FlexiWidgetKeys.DISPLAY_OPTION] = data.isSimplifiedGraphics
            preferences[FlexiWidgetKeys.OPACITY] = data.transparency
            preferences[HourlyWidgetKeys.THEME] = data.theme
            preferences[HourlyWidgetKeys.TEXT_SIZE] = data.fontScalePercent
        }
    }
}
