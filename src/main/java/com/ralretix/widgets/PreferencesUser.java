/*
 * Holds the display settings shared by every widget, the unit choices and a fallback location, in
 * a single lazily created instance. loadMetrics and loadBackUpLocation overwrite these fields from
 * two internal JSON files and leave them unchanged when a file is absent or unreadable. The
 * get*String methods then convert raw values to the chosen units with Units and format them for
 * display.
 */
package com.ralretix.widgets;

import android.content.Context;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Storage;
import com.ralretix.widgets.utils.Units;

import org.json.JSONObject;

//
// Global Preferences - are common for all widgets
//    Common Actual Location, Units
//
public class PreferencesUser {

    private static PreferencesUser singleton = null;

    /**
     * Created on first call; later calls return the same instance, so values loaded once are seen
     * by every caller.
     */
    public static PreferencesUser S() {
        if (singleton == null) {
            singleton = new PreferencesUser();
        }
        return singleton;
    }

    /**
     * Starts at -99, outside the valid latitude range of -90 to 90, and keeps that value until a
     * non-fallback location is loaded.
     */
    public float lat =     -99.0F;
    public float lon =     0;
    public long locationTS = 0;
    public int unitWind = 3;
    public int unitTemp = 1;
    public int unitRain = 1;
    public int unitSnow = 2;
    public int unitPress = 1;
    public int unitRadar = 0;

    /**
     * Each missing unit key passes null to getIndexInArray along with a third argument equal to
     * that field's initial value. unitPress and unitRadar are not read from this file.
     */
    public void loadMetrics(Context context) {
        String metricsStr = Storage.loadInnerTextFile(context, "metrics.json");
        MLog.LOGD("loadMetrics", "METRICS JSONObject: " + metricsStr);
        if (metricsStr != null) {
            try {
                JSONObject o = new JSONObject(metricsStr);

                String t = o.optString("temp", null);
                unitTemp = Units.getIndexInArray(E.tempUnits, t, 1);

                String w = o.optString("wind", null);
                unitWind = Units.getIndexInArray(E.velocityUnits, w, 3);

                String r = o.optString("rain", null);
                unitRain = Units.getIndexInArray(E.heightUnits, r, 1);

                String s = o.optString("snow", null);
                unitSnow = Units.getIndexInArray(E.heightUnits, s, 2);
            }
            catch(Exception e) {
                MLog.LOGW("loadMetrics", "Exception: " + e);
            }
        }
    }

    public void loadBackUpLocation(Context context) {
        String metricsStr = Storage.loadInnerTextFile(context, "location.json");
        MLog.LOGD("loadBackUpLocation", "location.json: " + metricsStr);
        if (metricsStr != null) {
            try {
                JSONObject o = new JSONObject(metricsStr);

                // A missing "source" defaults to "fallback", so the file's coordinates and time
                // apply only when it names some other source. A missing "lat" within such a file
                // gives -99 again.
                if (!o.optString("source", "fallback").equals("fallback")) {
                    lat = (float)o.optDouble("lat", -99.0);
                    lon = (float)o.optDouble("lon", 0);
                    locationTS = o.optLong("ts", 0);
                }
            }
            catch(Exception e) {
                MLog.LOGW("loadBackUpLocation", "Exception: " + e);
            }
        }
    }

    public String getTempString(float temp) {
        int outTemp = Math.round(Units.convertTemperature(temp, unitTemp, 0));
        return String.valueOf(outTemp) + "\u00b0";
    }

    public String getWindString(float wind, boolean addUnit, String SEPARATOR_SHORT) {
        float outVal = Units.convertSpeed(wind, unitWind, 0);
        // Unit index 0 gets one decimal below 10 and whole numbers otherwise, e.g. 4.26 gives
        // "4.3" and 12.7 gives "13". Every other unit is always shown rounded. String.format uses
        // the default locale, so the decimal mark can be a comma.
        String format = unitWind == 0 && outVal < 10 ? "%.1f" : "%.0f";
        return String.format(format, outVal) +
                (addUnit ? SEPARATOR_SHORT + E.velocityUnits[unitWind] : "");
    }

    public String getRainString(float rain, boolean addUnit) {
        // Treats amounts that round to 0.1 or less as no rain. For example, 0.14 gives round(1.4)
        // = 1 and returns null, while 0.15 gives round(1.5) = 2 and is formatted.
        if (Math.round(rain * 10) <= 1)
            return null;

        float outVal = Units.convertHeight(rain, unitRain, 1);
        // Unit 1 shows one decimal below 10 (3.46 gives "3.5"). Other units show two decimals
        // below 2 (1.234 gives "1.23") and one decimal above.
        String format = unitRain == 1 ? (outVal < 10 ? "%.1f" : "%.0f") : (outVal < 2 ? "%.2f": "%.1f");
        return String.format(format, outVal);
    }

    public String getSnowString(float snow, boolean addUnit) {
        // Amounts under 0.1 return null so that no snow is shown.
        if (snow < 0.1)
            return null;

        float outVal = Units.convertHeight(snow, unitSnow, 2);
        // Both branches pick the same format: one decimal below 3, e.g. 2.44 gives "2.4", and no
        // decimals from 3 up.
        String format = unitSnow == 2 ? (outVal < 3 ? "%.1f" : "%.0f") : (outVal < 3 ? "%.1f": "%.0f");
        return String.format(format, outVal);
    }

}
