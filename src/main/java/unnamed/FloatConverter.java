/*
 * Formats a Number as a temperature by converting it to float and calling formatTemp. The
 * converter must be a WeatherUnitFormatter, and a non-Number input throws ClassCastException.
 */
package unnamed;

public final class FloatConverter extends Formatter {
   public final UnitFormatter converter;

   public FloatConverter(UnitFormatter converter) {
      super();
      this.converter = converter;
   }

   @Override
   public final Object convert(Object value) {
      float floatValue = ((Number) value).floatValue();
      return ((WeatherUnitFormatter) this.converter).formatTemp(floatValue);
   }
}
