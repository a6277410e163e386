/*
 * An immutable value holding a wind speed, a units flag and a separator string, with equality,
 * hashing and text built from all three.
 */
package unnamed;

public final class WindParams {
    public final float wind;
    public final boolean units;
    public final String separator;

    public WindParams(float wind, boolean units, String separator) {
        this.wind = wind;
        this.units = units;
        this.separator = separator;
    }

    public final String getSeparator() {
        return this.separator;
    }

    public final boolean getUnits() {
        return this.units;
    }

    public final float getWind() {
        return this.wind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WindParams) {
                WindParams that = (WindParams) other;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==. separator must be non-null here and in hashCode.
                if (Float.compare(this.wind, that.wind) != 0 || this.units != that.units || !this.separator.equals(that.separator)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The float hash times 31 and the units flag go through HashCombiner.combine, and the
        // separator's hash is added to the result.
        return this.separator.hashCode() + HashCombiner.combine(Float.hashCode(this.wind) * 31, 31, this.units);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Params(wind=");
        sb.append(this.wind);
        sb.append(", units=");
        sb.append(this.units);
        sb.append(", separator=");
        return ForecastProviders.appendAndBuild(sb, this.separator, ")");
    }
}
