package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The flexi widget's settings in its Glance state. The names are those of HourlyWidgetKeys, so one
 * writer (PreparedSaveData.saveTo) serves both widgets.
 */
object FlexiWidgetKeys {
    val USE_CURRENT_LOCATION = booleanPreferencesKey("use_current_location")
    val LATITUDE = doublePreferencesKey("latitude")
    val LONGITUDE = doublePreferencesKey("longitude")
    val LOCATION_NAME = stringPreferencesKey("location_name")
    val MODEL = stringPreferencesKey("model")
    /** One-hour forecast steps. */
    val FORECAST_OPTION = booleanPreferencesKey("forecast_option")
    /** The row of days under the hours. */
    val DISPLAY_OPTION = booleanPreferencesKey("display_option")
    val OPACITY = intPreferencesKey("opacity")
    val LAST_UPDATE = longPreferencesKey("last_update")
}

/** The hourly widget's settings in its Glance state (see FlexiWidgetKeys). */
object HourlyWidgetKeys {
    val USE_CURRENT_LOCATION = FlexiWidgetKeys.USE_CURRENT_LOCATION
    val LATITUDE = FlexiWidgetKeys.LATITUDE
    val LONGITUDE = FlexiWidgetKeys.LONGITUDE
    val LOCATION_NAME = FlexiWidgetKeys.LOCATION_NAME
    /** The weather model. */
    val STYLE = FlexiWidgetKeys.MODEL
    val FORECAST_OPTION = FlexiWidgetKeys.FORECAST_OPTION
    /** A plainer graph. */
    val SIMPLIFIED = FlexiWidgetKeys.DISPLAY_OPTION
    val OPACITY = FlexiWidgetKeys.OPACITY
    val THEME = stringPreferencesKey("theme")
    val TEXT_SIZE = intPreferencesKey("text_size")
    val LAST_UPDATE = FlexiWidgetKeys.LAST_UPDATE
}
