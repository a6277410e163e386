/*
 * Turns a numeric pressure into text. It reads the unit and the converted value from
 * MetricUnitsPreferences, which it reaches through the formatter passed in, then formats the value
 * with two decimals for "inHg" and none for any other unit.
 */
package unnamed;

import java.util.Arrays;

public final class PressureValueMapper extends ParcelWriter {
    public final UnitFormatter source;

    public PressureValueMapper(UnitFormatter presenter) {
        super();
        presenter.getClass();
        this.source = presenter;
    }

    @Override
    public final Object format(Object object) {
        // The casts expect these exact implementations and throw ClassCastException for others.
        WeatherUnitFormatter presenter = (WeatherUnitFormatter) this.source;
        presenter.getClass();

        MetricUnitsPreferences repository = (MetricUnitsPreferences) presenter.source;
        repository.getClass();
        String unitBundle = repository.getPressureUnit();
        float pressureRaw = repository.convertPressure(((Number) object).floatValue());
        // For example, 29.921 in "inHg" gives "29.92" and 1013.4 in another unit gives "1013".
        // String.format without a locale uses the default locale's decimal separator.
        return String.format(unitBundle.equals("inHg") ? "%.2f" : "%.0f", Arrays.copyOf(new Object[]{pressureRaw}, 1)).concat("");
    }
}
