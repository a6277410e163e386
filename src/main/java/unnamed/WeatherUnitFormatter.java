/*
 * Adapts a settings holder, cast to MetricUnitsPreferences on each call, to the UnitFormatter
 * interface. Conversions and most unit names come from that class. Rain, snow and temperature
 * units are read from shared preference keys with defaults. The rain and snow formatters convert
 * from millimetres and centimetres into the stored unit, choose the number of decimals by size and
 * return null for amounts too small to show.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Arrays;

public final class WeatherUnitFormatter implements UnitFormatter {
    public final SettingsHolder source;

    public WeatherUnitFormatter(SettingsHolder source) {
        // A null holder fails here with a NullPointerException rather than on first use.
        source.getClass();
        this.source = source;
    }

    @Override
    public double convertRaw(double value) {
        return ((MetricUnitsPreferences) this.source).convertDistance(value);
    }

    @Override
    public float convertTemp(float value) {
        return ((MetricUnitsPreferences) this.source).convertPressure(value);
    }

    @Override
    public long roundToLong(float value) {
        return ((MetricUnitsPreferences) this.source).convertTemperature(value);
    }

    @Override
    public float convertWind(float value) {
        return MetricUnitsPreferences.convertWindSpeed(value, ((MetricUnitsPreferences) this.source).getWindUnit());
    }

    /**
     * Returns the holder's distance unit, not the wind unit that getSpeedUnit returns.
     */
    @Override
    public String getWindUnit() {
        return ((MetricUnitsPreferences) this.source).getDistanceUnit();
    }

    @Override
    public String formatRain(float value) {
        String str;
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        metricUnitsPreferences.getClass();
        // Returns null when Rounding.roundToLong of ten times the amount is 1 or less, before any
        // preference is read.
        if (Rounding.roundToLong(10.0f * value) <= 1L) {
            return null;
        }
        SharedPreferences preferences = metricUnitsPreferences.preferencesProvider.getPreferences();
        preferences.getClass();
        String unit = PreferencesExt.getStringOrDefault(preferences, "metric_rain", "mm");
        // Rain amounts come in millimetres
        switch (unit) {
            case "m":
                value *= 0.001f;
                break;
            case "cm":
                value *= 0.1f;
                break;
            case "ft":
                value *= 0.00328084f;
                break;
            case "in":
                value *= 0.03937008f;
                break;
        }
        // Millimetres use one decimal below 10 and none from 10 up. Other units use two decimals
        // below 2 and one above. For example, 25.4 mm in inches is 1.0, which prints "1.00".
        // String.format uses the default locale's decimal separator.
        str = "%.1f";
        if (unit.equals("mm")) {
            if (!(value < 10.0d)) {
                str = "%.0f";
            }
        } else if (value < 2.0d) {
            str = "%.2f";
        }
        return String.format(str, Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));
    }

    public final String formatSnow(float f) {
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        // Snow below 0.1 cm returns null without reading preferences.
        if (f < 0.1f) {
            metricUnitsPreferences.getClass();
            return null;
        }
        SharedPreferences preferences = metricUnitsPreferences.preferencesProvider.getPreferences();
        preferences.getClass();
        String unit = PreferencesExt.getStringOrDefault(preferences, "metric_snow", "cm");
        // Snow depths come in centimetres
        switch (unit) {
            case "m":
                f *= 0.01f;
                break;
            case "mm":
                f *= 10.0f;
                break;
            case "ft":
                f *= 0.0328084f;
                break;
            case "in":
                f *= 0.3937008f;
                break;
        }
        // One decimal below 3 and whole numbers from 3 up. For example, 20 cm in inches is 7.87,
        // which prints "8".
        return String.format(f < 3.0d ? "%.1f" : "%.0f", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
    }

    @Override
    public String formatTemp(float f) {
        // Appends only a degree sign to the holder's temperature conversion, with no unit letter.
        return ((MetricUnitsPreferences) this.source).convertTemperature(f) + "°";
    }

    @Override
    public final String formatSpeed(float value, boolean useCompleteSuffix, String suffixSpace) {
        String str;
        // suffixSpace must be non-null even when no suffix is added.
        suffixSpace.getClass();
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        metricUnitsPreferences.getClass();
        String windUnit = metricUnitsPreferences.getWindUnit();
        float windSpeed = MetricUnitsPreferences.convertWindSpeed(value, windUnit);
        // Only m/s below 10 keeps one decimal. Any other unit, or a speed of 10 or more, prints as
        // a whole number.
        str = windUnit.equals("m/s") && windSpeed < 10.0d ? "%.1f" : "%.0f";
        try {
            // With useCompleteSuffix, suffixSpace and then the unit are appended. For example, a
            // converted 5.0 in m/s with " " gives "5.0 m/s".
            return String.format(str, Arrays.copyOf(new Object[]{Float.valueOf(windSpeed)}, 1)) + (useCompleteSuffix ? suffixSpace.concat(windUnit) : "");
        } catch (NullPointerException unused) {
            return String.valueOf(value);
        }
    }

    @Override
    public final String getPressureUnit() {
        return ((MetricUnitsPreferences) this.source).getPressureUnit();
    }

    @Override
    public final String getRainUnit() {
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        SharedPreferences b = metricUnitsPreferences.preferencesProvider.getPreferences();
        b.getClass();
        // Same key and default as formatRain, so the label matches the converted figure.
        return PreferencesExt.getStringOrDefault(b, "metric_rain", "mm");
    }

    @Override
    public final String getSnowUnit() {
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        SharedPreferences b = metricUnitsPreferences.preferencesProvider.getPreferences();
        b.getClass();
        // Same key and default as formatSnow.
        return PreferencesExt.getStringOrDefault(b, "metric_snow", "cm");
    }

    @Override
    public final String getSpeedUnit() {
        return ((MetricUnitsPreferences) this.source).getWindUnit();
    }

    @Override
    public final String getTempUnit() {
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        SharedPreferences b = metricUnitsPreferences.preferencesProvider.getPreferences();
        b.getClass();
        return PreferencesExt.getStringOrDefault(b, "metric_temp", "°C");
    }

    @Override
    public final boolean is24HourFormat() {
        MetricUnitsPreferences metricUnitsPreferences = (MetricUnitsPreferences) this.source;
        // Both the stored value and the default include quote characters. Only the exact quoted
        // 24h string means 24-hour time, and a null result counts as the default.
        String string = metricUnitsPreferences.preferencesProvider.getPreferences().getString("hourFormat", "\"24h\"");
        return (string == null ? "\"24h\"" : string).equals("\"24h\"");
    }
}
