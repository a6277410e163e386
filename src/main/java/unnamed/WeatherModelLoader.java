package unnamed;

import android.content.SharedPreferences;

import kotlin.text.StringsKt;

public final class WeatherModelLoader extends Formatter {

    public final SettingsHolder2 settings;

    public WeatherModelLoader(SettingsHolder2 settings) {
        settings.getClass();
        super();
        this.settings = settings;
    }

    @Override
    public final Object loadWeatherModel(Object arg1) {
        String modelName;
        int id = ((Number) arg1).intValue();
        SharedPreferences preferences = this.settings.prefs.getSharedPreferences();
        // A missing or blank stored model id yields NoModel.INSTANCE.
        String weatherModelId = preferences.getString(PrefKeys.key(id, "WEATHER_MODEL_ID"), null);
        if(weatherModelId != null) {
            if(StringsKt.isBlank(weatherModelId)) {
                weatherModelId = null;
            }

            if(weatherModelId != null) {
                // The display name falls back to the model id when the widget's model name is null
                // or blank.
                modelName = this.settings.getWidgetSettings(id).getModelName();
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

                // A ModelInfo is built only when a non-blank id exists.
                return new ModelInfo(weatherModelId, modelName);
            }
        }

        return NoModel.INSTANCE;
    }
}
