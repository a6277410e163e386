/*
 * Abstract sample exposing an index, coordinates, label, code and a RadarType through
 * getTimestamp; subclasses supply every value.
 */
package unnamed;

import com.ralretix.widgets.domain.radar.model.RadarType;

public abstract class WeatherSample {

    public abstract int getIndex();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract String getLabel();

    public abstract RadarType getTimestamp();

    public abstract int getCode();

}
