/*
 * Resolves the weather model chosen for a widget id. The model id is read from the widgets' shared
 * preferences under WEATHER_MODEL_FW_ followed by the widget id, and a missing or blank value
 * yields NoModel.INSTANCE. Otherwise the display name comes from the settings store and falls back
 * to the model id when it is null or blank.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralretix.widgets.domain.widgets.model.PreferencesWidgetKt;

import kotlin.text.StringsKt;

public final class WeatherModelLoader {

    public final WidgetSettingsStore settings;
    public final Context context;

    public WeatherModelLoader(WidgetSettingsStore settings, Context context) {
        settings.getClass();
        this.settings = settings;
        this.context = context;
    }

    public final ModelInfo loadWeatherModel(int id) {
        String modelName;
        SharedPreferences preferences = this.context.getSharedPreferences(PreferencesWidgetKt.WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String weatherModelId = preferences.getString("WEATHER_MODEL_FW_" + id, null);
        if(weatherModelId != null) {
            if(StringsKt.isBlank(weatherModelId)) {
                weatherModelId = null;
            }

            if(weatherModelId != null) {
                // The store is consulted only once a usable model id exists; for example, a stored
                // id with a blank stored name gives a ModelInfo whose id and name are both that
                // id.
                modelName = this.settings.get(id).getWeatherModelName();
                if(modelName != null) {
                    if(StringsKt.isBlank(modelName)) {
                        modelName = null;
                    }

                    if(modelName == null) {
                        modelName = weatherModelId;
                    }
                }
                else {
                    modelName = weatherModelId;
                }

                return new ModelInfo(weatherModelId, modelName);
            }
        }

        return NoModel.INSTANCE;
    }
}
