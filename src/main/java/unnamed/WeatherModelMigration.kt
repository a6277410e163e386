/*
 * Rewrites every per-widget weather-model entry whose value is ECMWF's service name to
 * Meteoblue's, in one commit. finishMigration separately stores the done flag in the same
 * preferences.
 */
package unnamed

import android.content.Context
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.infrastructure.widgets.source.WIDGETS_SHARED_PREFERENCES_NAME

/**
 * Moves the widgets that kept the former default weather model (ECMWF) to the new default,
 * Meteoblue, once.
 */
class WeatherModelMigration private constructor() {

    fun migrate(context: Context) {
        val preferences = context.getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // Only keys starting with WEATHER_MODEL_FW_ match, e.g. WEATHER_MODEL_FW_12;
        // WEATHER_MODEL_NAME_FW_12 does not.
        preferences.all.forEach { (key, value) ->
            if (key.startsWith(WEATHER_MODEL_KEY_PREFIX) && value == WeatherModels.ECMWF.serviceName) {
                editor.putString(key, WeatherModels.METEOBLUE.serviceName)
            }
        }
        // A failed synchronous commit throws an IllegalStateException instead of passing silently.
        check(editor.commit()) { "Can not store the migrated weather models" }
    }

    companion object {
        private const val WEATHER_MODEL_KEY_PREFIX = "WEATHER_MODEL_FW_"

        val instance = WeatherModelMigration()

        fun finishMigration(context: Context) {
            context.getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean("MBLUE_DEFAULT_MIGRATION_DONE", true).commit()
        }
    }
}
