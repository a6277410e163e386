/*
 * Keeps one widget's settings and cached state in memory and persists them in one shared
 * SharedPreferences file, where every key carries the widget id through makeKey. restore loads
 * every field in one pass. The store methods each write only their own group of keys and commit
 * synchronously, so separate parts of the refresh work can save their results without rewriting
 * the rest. storeWidgetParams is static: it saves a newly chosen location, copying a favourite's
 * coordinates from a loaded Locations list. It also resets the time-zone cache, so the next
 * restore treats the celestial data as invalid.
 */
package com.ralretix.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralretix.widgets.models.CelestialData;

import java.util.ArrayList;

//
// Widget specific preferences
//

public class PreferencesWidget {

    public CelestialData celestial;
    public int appWidgetId;
    /**
     * Persisted under KEY_CANCELED_LOADING; updateFlagCanceledLoading rereads it and
     * storeFlagCanceledLoading writes it.
     */
    public boolean flagCanceledLoading = false;

    /**
     * -1 or any negative value means the widget follows the current location. Zero or more is an
     * index into the favourites list used when the widget was configured.
     */
    public int spLocType;
    public float spLon, spLat;
    public long spFavTs;
    public long latlonTs, forecastTs;
    public long originalTS, lastTS;
    public long coverageTS;
    public String spLocName, spFavId;

    public int spStyle;

    // State params
    public boolean flagLatLonIsActual = false;
    /**
     * Neither flag is persisted. They start false, and storeLatLonAndForecastTS writes its values
     * only after the caller has set them.
     */
    public boolean flagForecastIsActual = false;

    // SharedPreferences
    public static String SHARED_PREFERENCES_NAME = "WindyWidgets";
    public static String KEY_LOC_TYPE = "KEY_LOC_TYPE";
    public static String KEY_LON = "KEY_LON";
    public static String KEY_LAT = "KEY_LAT";
    public static String KEY_TS  = "KEY_TS";
    public static String KEY_ID  = "KEY_ID";
    public static String KEY_LOC_NAME  = "KEY_LOC_NAME";
    public static String KEY_STYLE  = "KEY_STYLE";
    public static String KEY_LATLONTS = "KEY_LATLONTS";
    public static String KEY_FORECASTTS = "KEY_FORECASTTS";
    public static String KEY_ORIGINALTS = "KEY_ORIGINALTS";
    public static String KEY_LASTTS = "KEY_LASTTS";
    public static String KEY_COVERAGE_TS  = "KEY_COVERAGE_TS";
    public static String KEY_CANCELED_LOADING  = "KEY_CANCELED_LOADING";
    public static String KEY_CELESTIAL_TZ  = "KEY_CELESTIAL_TZ";
    public static String KEY_CELESTIAL_TZNAME  = "KEY_CELESTIAL_TZNAME";

    /**
     * celestial is created here, not in restore, so restore can fill it and mark it valid.
     */
    public PreferencesWidget(int appWidgetId) {
        this.celestial = new CelestialData();
        this.appWidgetId = appWidgetId;
    }

    //
    // Widget Location Type: GPS location or index in fav list
    //      Favorite location ID
    //      Last location name
    public void restore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Each default below applies when this widget id has no
        // stored value, such as for a widget that was never configured.
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
        spLocType = restoreInt(prefs, appWidgetId, KEY_LOC_TYPE, -1);
        spLon = restoreFloat(prefs, appWidgetId, KEY_LON, 0);
        spLat = restoreFloat(prefs, appWidgetId, KEY_LAT, 0);
        spFavTs = restoreLong(prefs, appWidgetId, KEY_TS, 0);
        spFavId = restoreString(prefs, appWidgetId, KEY_ID, null);
        spLocName = restoreString(prefs, appWidgetId, KEY_LOC_NAME, "");
        // Clamped to 0..2, so a stored 5 becomes 2 and -3 becomes 0.
        spStyle = Math.max(0, Math.min(restoreInt(prefs, appWidgetId, KEY_STYLE, 0), 2));

        latlonTs = restoreLong(prefs, appWidgetId, KEY_LATLONTS, 0);
        forecastTs = restoreLong(prefs, appWidgetId, KEY_FORECASTTS, 0);

        originalTS = restoreLong(prefs, appWidgetId, KEY_ORIGINALTS, 0);
        lastTS = restoreLong(prefs, appWidgetId, KEY_LASTTS, 0);

        coverageTS = restoreLong(prefs, appWidgetId, KEY_COVERAGE_TS, 0);

        flagCanceledLoading = restoreBoolean(prefs, appWidgetId, KEY_CANCELED_LOADING, false);

        // 1000 is the default and the value storeWidgetParams writes to reset the cache. Only an
        // offset below 15 marks the data valid; restore never sets valid back to false.
        celestial.tzOffset = restoreFloat(prefs, appWidgetId, KEY_CELESTIAL_TZ, 1000);
        celestial.tzName = restoreString(prefs, appWidgetId, KEY_CELESTIAL_TZNAME, null);
        if (celestial.tzOffset < 15) {
            celestial.valid = true;
        }
    }

    /**
     * Only spFavs.getList() is read, so the caller must have run load on spFavs for a favourite's
     * details to be saved.
     */
    public static void storeWidgetParams(Context context, int appWidgetId, int spLocType, int spStyle, Locations spFavs) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesWidget.SHARED_PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        PreferencesWidget.storeInt(editor, appWidgetId, PreferencesWidget.KEY_LOC_TYPE, spLocType);
        PreferencesWidget.storeInt(editor, appWidgetId, PreferencesWidget.KEY_STYLE, spStyle);

        if (spLocType >= 0) {
            ArrayList<Locations.Location> list = spFavs.getList();
            // An index past the end of the list, or a list that was never loaded, saves only the
            // type and style and leaves the previous location keys in place.
            if (list != null && list.size() > spLocType) {
                Locations.Location loc = list.get(spLocType);
                PreferencesWidget.storeString(editor, appWidgetId, PreferencesWidget.KEY_LOC_NAME, loc.name);
                // The double coordinates are narrowed to float, since SharedPreferences has no
                // double type.
                PreferencesWidget.storeFloat(editor, appWidgetId, PreferencesWidget.KEY_LAT, (float) loc.lat);
                PreferencesWidget.storeFloat(editor, appWidgetId, PreferencesWidget.KEY_LON, (float) loc.lon);
                PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_TS, loc.timestamp);
                PreferencesWidget.storeString(editor, appWidgetId, PreferencesWidget.KEY_ID, loc.id);
            }
        } else {
            // Switching to the current location clears the favourite time and name but keeps the
            // last latitude and longitude.
            PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_TS, 0);
            PreferencesWidget.storeString(editor, appWidgetId, PreferencesWidget.KEY_LOC_NAME, "");
        }
        // Kill Celestial cache
        PreferencesWidget.storeFloat(editor, appWidgetId, PreferencesWidget.KEY_CELESTIAL_TZ, 1000);
        // commit writes synchronously and returns whether it succeeded; the result is not checked
        // here.
        editor.commit();
    }

    /**
     * Rereads just this one flag, so a value written through another PreferencesWidget for the
     * same widget id becomes visible without a full restore.
     */
    public void updateFlagCanceledLoading(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
        flagCanceledLoading = restoreBoolean(prefs, appWidgetId, KEY_CANCELED_LOADING, false);
    }

    public boolean storeFlagCanceledLoading(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        PreferencesWidget.storeBoolean(editor, appWidgetId, PreferencesWidget.KEY_CANCELED_LOADING, flagCanceledLoading);
        // Returns commit's result, so the caller can tell whether the flag reached storage.
        return editor.commit();
    }

    public void storeLatLonAndForecastTS(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesWidget.SHARED_PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Coordinates are saved only for current-location widgets. A favourite's coordinates come
        // from storeWidgetParams and must not be overwritten by a location lookup.
        if (spLocType < 0 && flagLatLonIsActual) {
            PreferencesWidget.storeString(editor, appWidgetId, PreferencesWidget.KEY_LOC_NAME, spLocName);
            PreferencesWidget.storeFloat(editor, appWidgetId, PreferencesWidget.KEY_LAT, spLat);
            PreferencesWidget.storeFloat(editor, appWidgetId, PreferencesWidget.KEY_LON, spLon);
            PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_LATLONTS, latlonTs);
        }
        if (flagForecastIsActual) {
            PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_FORECASTTS, forecastTs);
        }
        editor.commit();
    }

    /**
     * Saves both radar times together so restore reads back a matching pair.
     */
    public void storeRadarTS(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesWidget.SHARED_PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_ORIGINALTS, originalTS);
        PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_LASTTS, lastTS);
        editor.commit();
    }

    public void storeCelestial(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesWidget.SHARED_PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // A stored offset below 15 lets the next restore set celestial.valid.
        PreferencesWidget.storeFloat(editor, appWidgetId, PreferencesWidget.KEY_CELESTIAL_TZ, celestial.tzOffset);
        PreferencesWidget.storeString(editor, appWidgetId, PreferencesWidget.KEY_CELESTIAL_TZNAME, celestial.tzName);
        editor.commit();
    }

    public void storeRadarCoverageTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PreferencesWidget.SHARED_PREFERENCES_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        PreferencesWidget.storeLong(editor, appWidgetId, PreferencesWidget.KEY_COVERAGE_TS, coverageTS);
        editor.commit();
    }


    /**
     * For example, KEY_LAT for widget 7 becomes "KEY_LAT_FW_7", so widgets sharing the file never
     * read each other's values.
     */
    static String makeKey(String key, int widgetId) {
        return key + "_FW_" + widgetId;
    }

    /**
     * Each store/restore pair builds its key through makeKey, so values saved here are found by
     * restore for the same widget id.
     */
    public static void storeString(SharedPreferences.Editor editor, int appWidgetId, String key, String value) {
        editor.putString(makeKey(key, appWidgetId), value);
    }

    public static String restoreString(SharedPreferences prefs, int appWidgetId, String key, String defVal) {
        return prefs.getString(makeKey(key, appWidgetId), defVal);
    }

    public static boolean restoreBoolean(SharedPreferences prefs, int appWidgetId, String key, boolean defVal) {
        return prefs.getBoolean(makeKey(key, appWidgetId), defVal);
    }

    public static void storeBoolean(SharedPreferences.Editor editor, int appWidgetId, String key, boolean value) {
        editor.putBoolean(makeKey(key, appWidgetId), value);
    }

    public static void storeInt(SharedPreferences.Editor editor, int appWidgetId, String key, int value) {
        editor.putInt(makeKey(key, appWidgetId), value);
    }

    public static int restoreInt(SharedPreferences prefs, int appWidgetId, String key, int defVal) {
        return prefs.getInt(makeKey(key, appWidgetId), defVal);
    }

    public static void storeLong(SharedPreferences.Editor editor, int appWidgetId, String key, long value) {
        editor.putLong(makeKey(key, appWidgetId), value);
    }

    public static long restoreLong(SharedPreferences prefs, int appWidgetId, String key, long defVal) {
        return prefs.getLong(makeKey(key, appWidgetId), defVal);
    }

    public static void storeFloat(SharedPreferences.Editor editor, int appWidgetId, String key, float value) {
        editor.putFloat(makeKey(key, appWidgetId), value);
    }

    /**
     * SharedPreferences getters throw ClassCastException if a key holds a different type, so each
     * key must always be stored and read with the same type.
     */
    public static float restoreFloat(SharedPreferences prefs, int appWidgetId, String key, float defVal) {
        return prefs.getFloat(makeKey(key, appWidgetId), defVal);
    }
}
