/*
 * Maps a Unit argument to the temperature unit of its source; invoke casts source to
 * WeatherUnitFormatter and rejects a null argument.
 */
package unnamed;

import kotlin.Unit;

public final class ResultUnitMapper extends ResultMapperBase {
    public final UnitFormatter source;

    public ResultUnitMapper(UnitFormatter unitFormatter) {
        unitFormatter.getClass();
        this.source = unitFormatter;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit p1 = (Unit) obj;

        p1.getClass();

        return ((WeatherUnitFormatter) this.source).getTempUnit();
    }
}
