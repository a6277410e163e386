/*
 * Saves a widget's settings into SharedPreferences. save reads every field of a WidgetSettings,
 * opens one editor on the store's preferences, writes the location block and then the display
 * options under keys built from the widget id, and commits. The location block comes from the
 * custom location if there is one, otherwise from the list entry at the location index, otherwise
 * it is cleared. The commit result becomes a Success or a Failure.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

import kotlin.Unit;

public final class WidgetParamsWriter extends StateValue{

    public final SettingsHolder2 store;

    public WidgetParamsWriter(SettingsHolder2 store) {
        super();
        // getClass() throws NullPointerException on a null store, so a null store fails here at
        // construction rather than later during save.
        store.getClass();
        this.store = store;
    }

    @Override
    public final Object save(Object value, Continuation3 continuation) {
        final WidgetSettings data = (WidgetSettings) value;

        String str;
        int index;
        SharedPreferences.Editor edit;
        double zoom;

        int widgetId = data.widgetId();
        index = data.locationType();
        int style = data.style();
        List<ForecastItem> locations = data.locations();
        boolean firstRun = data.firstRun();
        Number textSize = data.textSize();
        Number transparency = data.transparency();
        String model = data.model();
        boolean oneHour = data.oneHour();
        boolean is24H = data.is24h();
        DateTimeValue type = data.radarType();
        boolean showCountries = data.showCountries();
        boolean showCities = data.showCities();
        zoom = data.zoom();
        ForecastItem customLocation = data.customLocation();
        boolean showLowTemp = data.showLowTemp();
        boolean showVectors = data.showVectors();
        boolean showLightning = data.showLightning();
        String modelName = data.modelName();
        String modelId = data.modelId();
        boolean cropEnabled = data.cropEnabled();

        edit = this.store.preferences.edit();
        // Every key is built from widgetId and a name through PrefKeys.key.
        edit.putInt(PrefKeys.key(widgetId, "KEY_LOC_TYPE"), index);
        edit.putInt(PrefKeys.key(widgetId, "KEY_STYLE"), style);
        edit.putBoolean(PrefKeys.key(widgetId, "KEY_FIRST_RUN"), firstRun);

        // A custom location takes precedence over the location index, and is marked with IS_CUSTOM
        // true.
        if (customLocation != null) {
            final String name = customLocation.name();
            if (name != null) {
                edit.putString(PrefKeys.key(widgetId, "KEY_LOC_NAME"), name);
            }
            final double latitude = customLocation.latitude();
            // Latitude and longitude are narrowed from double to float, which keeps about seven
            // significant digits.
            edit.putFloat(PrefKeys.key(widgetId, "KEY_LAT"), (float) latitude);
            final double longitude = customLocation.longitude();
            edit.putFloat(PrefKeys.key(widgetId, "KEY_LON"), (float) longitude);
            // A custom location stores -1 as its timestamp, while a list entry stores its own
            // timestamp.
            edit.putLong(PrefKeys.key(widgetId, "KEY_TS"), -1);
            final String locationId = CoroutineBuilders.locationId(customLocation);
            edit.putString(PrefKeys.key(widgetId, "KEY_ID"), locationId);
            Number number = customLocation.webcamId();
            // WEBCAM_ID is written when present and removed when absent, here and in the list
            // branch.
            if (number != null) {
                long longValue = number.longValue();
                edit.putLong(PrefKeys.key(widgetId, "WEBCAM_ID"), longValue);
            } else {
                edit.remove(PrefKeys.key(widgetId, "WEBCAM_ID"));
            }
            edit.putBoolean(PrefKeys.key(widgetId, "IS_CUSTOM"), true);
        } else if (index >= 0) {
            // An index past the end of the list, such as index 3 with two locations, writes no
            // location keys at all, so the earlier values remain.
            if (locations.size() > index) {
                final ForecastItem selected = locations.get(index);
                final String name = selected.name();
                if (name != null) {
                    edit.putString(PrefKeys.key(widgetId, "KEY_LOC_NAME"), name);
                }
                final double latitude = selected.latitude();
                edit.putFloat(PrefKeys.key(widgetId, "KEY_LAT"), (float) latitude);
                final double longitude = selected.longitude();
                edit.putFloat(PrefKeys.key(widgetId, "KEY_LON"), (float) longitude);
                final long timestamp = selected.timestamp();
                edit.putLong(PrefKeys.key(widgetId, "KEY_TS"), timestamp);
                final String locationId = CoroutineBuilders.locationId(selected);
                edit.putString(PrefKeys.key(widgetId, "KEY_ID"), locationId);
                Number number = selected.webcamId();
                if (number != null) {
                    long longValue = number.longValue();
                    edit.putLong(PrefKeys.key(widgetId, "WEBCAM_ID"), longValue);
                } else {
                    edit.remove(PrefKeys.key(widgetId, "WEBCAM_ID"));
                }
                final boolean custom = false;
                edit.putBoolean(PrefKeys.key(widgetId, "IS_CUSTOM"), custom);
            }
        } else {
            // This branch always removes WEBCAM_ID and blanks the name. KEY_LAT, KEY_LON and KEY_ID
            // are left untouched.
            edit.putLong(PrefKeys.key(widgetId, "KEY_TS"), -1);
            edit.putString(PrefKeys.key(widgetId, "KEY_LOC_NAME"), "");
            final boolean custom = false;
            edit.putBoolean(PrefKeys.key(widgetId, "IS_CUSTOM"), custom);
            String key = PrefKeys.key(widgetId, "WEBCAM_ID");
            edit.remove(key);
        }

        // KEY_CELESTIAL_TZ is set to the fixed 1000f on every save, whatever the settings hold.
        edit.putFloat(PrefKeys.key(widgetId, "KEY_CELESTIAL_TZ"), 1000f);
        // Text size and transparency are written only when present. A null leaves the stored value
        // unchanged rather than removing it.
        if (textSize != null) {
            final float floatValue = textSize.floatValue();
            edit.putFloat(PrefKeys.key(widgetId, "KEY_TEXT_SIZE"), floatValue);
        }
        if (transparency != null) {
            final float floatValue = transparency.floatValue();
            edit.putFloat(PrefKeys.key(widgetId, "KEY_TRANSPARENCY"), floatValue);
        }
        edit.putString(PrefKeys.key(widgetId, "WEATHER_MODEL"), model);
        edit.putString(PrefKeys.key(widgetId, "WEATHER_MODEL_NAME"), modelName);
        edit.putString(PrefKeys.key(widgetId, "WEATHER_MODEL_ID"), modelId);
        edit.putBoolean(PrefKeys.key(widgetId, "ONE_HOUR"), oneHour);
        edit.putBoolean(PrefKeys.key(widgetId, "IS_24_H"), is24H);
        str = "RADAR_TYPE";
        // The radar type is stored as the string returned by its value() method.
        edit.putString(PrefKeys.key(widgetId, str), type.value());
        edit.putBoolean(PrefKeys.key(widgetId, "SHOW_COUNTRIES"), showCountries);
        edit.putBoolean(PrefKeys.key(widgetId, "SHOW_CITIES"), showCities);
        // Zoom is narrowed from double to float.
        edit.putFloat(PrefKeys.key(widgetId, "ZOOM"), (float) zoom);
        edit.putBoolean(PrefKeys.key(widgetId, "SHOW_LOW_TEMP"), showLowTemp);
        edit.putBoolean(PrefKeys.key(widgetId, "SHOW_VECTORS"), showVectors);
        edit.putBoolean(PrefKeys.key(widgetId, "SHOW_LIGHTNING"), showLightning);
        edit.putBoolean(PrefKeys.key(widgetId, "CROP_ENABLED"), cropEnabled);

        // commit writes synchronously and reports whether the write succeeded. That result alone
        // chooses between Success and Failure.
        boolean success = edit.commit();

        if (success) {
            return new Success(Unit.INSTANCE);
        } else {
            return new Failure(new ErrorInfo(6, "Can not save widget parameters", null), null);
        }
    }
}
