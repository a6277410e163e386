/*
 * Reads the chosen units for wind, pressure, distance and temperature from SharedPreferences and
 * converts raw values into them. Each getter reads one key with a fallback value. Each converter
 * matches the stored string by hash and then by equals. An unrecognised unit gives the base
 * result: kelvin for temperature, the unchanged value for pressure, kilometres for distance and
 * knots for wind.
 */
package unnamed;

import android.content.SharedPreferences;

public final class MetricUnitsPreferences implements SettingsHolder {
	public final PreferencesProvider preferencesProvider;

	public MetricUnitsPreferences(PreferencesProvider provider) {
		provider.getClass();
		this.preferencesProvider = provider;
	}

	public final String getWindUnit() {
		SharedPreferences preferences = preferencesProvider.getPreferences();
		return CoroutineBuilders.getString(preferences, "metric_wind", "kt");
	}

	public final String getPressureUnit() {
		SharedPreferences preferences = preferencesProvider.getPreferences();
		return CoroutineBuilders.getString(preferences, "metric_pressure", "hPa");
	}

	public final String getDistanceUnit() {
		SharedPreferences preferences = preferencesProvider.getPreferences();
		return CoroutineBuilders.getString(preferences, "metric_distance", "km");
	}

	/**
	 * Input is in kelvin. °C subtracts 273.15, so 300 K becomes 26.85 and rounds to 27. K and
	 * unknown units keep the value, and °F passes 273.15, 1.8 and 32 to MathUtils.scaleAndOffset.
	 */
	public final long convertTemperature(float temperature) {
		SharedPreferences preferences = preferencesProvider.getPreferences();
		String unit = CoroutineBuilders.getString(preferences, "metric_temp", "°C");
		int hash = unit.hashCode();
		float result = temperature;
		if (hash != 75) {
			if (hash != 5523) {
				if (hash == 5526 && unit.equals("°F")) {
					result = MathUtils.scaleAndOffset(result, 273.15F, 1.8F, 32.0F);
				}
			} else if (unit.equals("°C")) {
				result = result - 273.15F;
			}
		} else {
			unit.equals("K");
		}
		return MathUtils2.roundToLong(result);
	}

	public final float convertPressure(float pressure) {
		String unit = getPressureUnit();
		int hash = unit.hashCode();
		float result = pressure;
		if (hash != 102521) {
			if (hash != 3236100) {
				// Input is in hPa: 1013 becomes about 759.8 mmHg or 29.91 inHg.
				if (hash == 3354303 && unit.equals("mmHg")) {
					result = pressure * 0.750062F;
				}
			} else if (unit.equals("inHg")) {
				result = pressure * 0.02953F;
			}
		} else {
			unit.equals("hPa");
		}
		return result;
	}

	/**
	 * Input is in metres: 10000 gives 10 km, about 6.21 mi or about 5.40 NM.
	 */
	public final double convertDistance(double distance) {
		String unit = getDistanceUnit();
		int hash = unit.hashCode();
		// Kilometres unless another known unit is set
		double result = distance * 0.001;
		if (hash != 2495) {
			if (hash == 3426) {
				if (unit.equals("km")) {
					result = distance * 0.001;
				}
			} else if (hash == 3484 && unit.equals("mi")) {
				result = distance * 6.21371E-4;
			}
		} else if (unit.equals("NM")) {
			result = distance * 5.39957E-4;
		}
		return result;
	}

	/**
	 * Speed is in m/s, which passes through unchanged. 10 becomes about 19.44 kt, 36 km/h or 22.37
	 * mph, and any other unit string is treated as knots.
	 */
	public static float convertWindSpeed(float speed, String unit) {
		float result = speed;
		switch (unit) {
			case "kt": {
				result = speed * 1.943844F;
				break;
			}
			case "km/h": {
				result = speed * 3.6F;
				break;
			}
			case "mph": {
				result = speed * 2.236936F;
				break;
			}
			case "bft":
				// Beaufort number: index of the first threshold above the speed
				result = 12.0F;
				for (int i = 0; i < 12; i++) {
					if (speed < BeaufortScale.thresholds[i]) {
						result = i;
						break;
					}
				}
				break;
			case "m/s":
				break;
			default:
				result = speed * 1.943844F;
		}
		return result;
	}

}
