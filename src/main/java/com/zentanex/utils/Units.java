/*
 * Maps latitude and longitude in degrees onto a 0..1 unit square with the Mercator formula, and
 * converts weather values between units given by small integer codes. Each Convert method switches
 * on the source code, then on the destination code, and returns from the matching case. Any pair
 * not listed falls through to an error log and a result of 0, which a caller cannot tell apart
 * from a real zero.
 */
package com.zentanex.utils;

public class Units {
	public final static String TAG = "Units";

	/**
	 * Latitude 90 maps to 0, 0 maps to 0.5 and -90 maps to 1 before projection; 45 gives 0.25.
	 */
	public static double latDegToYUnit( double lat ) {
		return lat01ToYUnit( 0.5 - 0.00555555555555555*lat );
	}

	/**
	 * Takes latitude scaled from 0 (north pole) to 1 (south pole) and returns a y that is smaller
	 * toward the north. An input of 0.5 gives tan(pi/4) = 1 and log 0, so 0.5; an input of 0.25
	 * gives ln(2.414) = 0.881, so about 0.360. The poles are unbounded.
	 */
	public static double lat01ToYUnit( double lat ) {
		return (Math.PI - Math.log( Math.tan((1.0-lat)*0.5*Math.PI) )) / (2.0*Math.PI);
	}

	/**
	 * Longitude -180 maps to 0, 0 maps to 0.5 and 180 maps to 1, linearly.
	 */
	public static double lonDegToXUnit( double lon ) {
		return 0.5 + 0.00277777777777777*lon;
	}

	public static float MsToBft( float value_ms ){

		// upper wind speed limits [m/s] of Beaufort forces 0..11
		final float bfr[] = new float[] { 0.3f, 1.5f, 3.3f, 5.5f, 8.0f,
				10.8f, 13.9f, 17.2f, 20.7f, 24.5f,
				28.4f, 32.6f };
		// Returns the first force whose upper limit exceeds the speed, so 9.0 m/s passes 8.0 and
		// stops at 10.8, giving force 5; 32.6 m/s or more reaches 12.
		for( int b = 0; b < bfr.length; ++ b )
			if( value_ms < bfr[b] )
				return (float)b;
		return 12.0f; //hurricane
	}

	static public float ConvertSpeed( final float value, final int dst_unit, final int src_unit )
	{

		// units: 0 = m/s, 1 = mph, 2 = km/h, 3 = knots, 4 = Beaufort
		switch( src_unit )
		{

			// Only m/s, mph and km/h are handled as sources; knots or Beaufort as a source fall
			// through to the error return.
			case 0:

				switch( dst_unit )
				{

					case 0:
						return value;

					case 1:
						return value * 2.236936f;

					case 2:
						return value * 3.6f;

					case 3:
						return value * 1.943844f;

					case 4:
						return MsToBft(value);
				}
				break;

			case 1:

				switch( dst_unit )
				{

					case 0:
						return value * 0.44704005f;

					case 1:
						return value;

					case 2:
						return value * 1.609344f;

					case 3:
						return value * 0.8689761f;

					case 4:
						// Converted to m/s first, since MsToBft compares against m/s limits: 20
						// mph is about 8.94 m/s, which is force 5.
						return MsToBft(value * 0.447040048f);
				}
				break;

			case 2:

				switch( dst_unit )
				{
					case 0:
						return value * 0.2777778f;

					case 1:
						return value * 0.6213711f;

					case 2:
						return value;

					case 3:
						return value * 0.5399567f;

					case 4:
						return MsToBft(value * 0.277777791f);
				}
				break;
		}

		MLog.LOGE(TAG, "ConvertSpeed - NOT SUPPORTED !!!");
		return 0;
	}


	/**
	 * value_metric is read in the unit given by src_unit: 2 ft to m gives 2 * 0.3048 = 0.6096.
	 */
	static public float ConvertLength(final float value_metric, final int dst_unit, final int src_unit) {

		// units: 0 = m, 1 = mm, 2 = cm, 3 = ft, 4 = in
		switch (src_unit) {
			case 0:

				switch (dst_unit) {

					case 1:
						return value_metric*1000.0f;

					case 2:
						return value_metric*100.0f;

					case 0:
						return value_metric;

					case 3:
						return value_metric*3.28084f;

					case 4:
						return value_metric*39.37008f;
				}
				break;

			case 1:
				switch (dst_unit) {

					case 1:
						return value_metric;

					case 2:
						return value_metric*0.1f;

					case 0:
						return value_metric*0.001f;

					case 3:
						return value_metric*0.00328084f;

					case 4:
						return value_metric*0.03937008f;
				}
				break;

			case 2:
				switch (dst_unit) {

					case 1:
						return value_metric*10.0f;

					case 2:
						return value_metric;

					case 0:
						return value_metric*0.01f;

					case 3:
						return value_metric*0.0328084f;

					case 4:
						return value_metric*0.3937008f;
				}
				break;

			case 3:
				switch (dst_unit) {

					case 1:
						return value_metric*304.8f;

					case 2:
						return value_metric*30.48f;

					case 0:
						return value_metric*0.3048f;

					case 3:
						return value_metric;

					case 4:
						return value_metric*12.0f;
				}
				break;

			case 4:
				switch (dst_unit) {

					case 1:
						return value_metric*25.4f;

					case 2:
						return value_metric*2.54f;

					case 0:
						return value_metric*0.0254f;

					case 3:
						return value_metric*0.08333333f;

					case 4:
						return value_metric;
				}
				break;
		}

		MLog.LOGE(TAG, "ConvertLength - NOT SUPPORTED !!!");
		return 0;
	}

	static public float ConvertTemperature(final float value, final int dst_unit, final int src_unit )
	{
		// units: 0 = Kelvin, 1 = Celsius, 2 = Fahrenheit
		switch( src_unit )
		{

			case 0:

				switch( dst_unit )
				{

					case 0:
						return value;

					case 1:
						return value - 273.15f;

					case 2:
						return (value - 273.15f)*1.8f + 32.0f;
				}
				break;

			case 1:

				switch( dst_unit )
				{

					case 0:
						return value + 273.15f;

					case 1:
						return value;

					case 2:
						return value*1.8f + 32.0f;
				}
				break;

			case 2:

				switch( dst_unit )
				{

					case 0:
						// Undoes the Fahrenheit offset and scale, then shifts to Kelvin: 212 gives
						// 180 / 1.8 = 100, plus 273.15 = 373.15.
						return (value - 32.0f)/1.8f + 273.15f;

					case 1:
						return (value - 32.0f)/1.8f;

					case 2:
						return value;
				}
				break;

		} // switch

		MLog.LOGE(TAG, "ConvertTemperature - NOT SUPPORTED !!!");
		return 0;
	} // ConvertTemperature

	static public float ConvertPressure(final float value, final int dst_unit, final int src_unit )
	{
		// units: 0 = Pa, 1 = hPa, 2 = inHg
		switch( src_unit )
		{

			case 0:

				switch( dst_unit )
				{

					case 0:
						return value;

					case 1:
						return value*0.01f;

					case 2:
						return value*0.0002952998f; // 1 Pa = 0.0002952998 inHg
				}
				break;

			case 1:

				switch( dst_unit )
				{

					case 0:
						return value*100.0f;

					case 1:
						return value;

					case 2:
						// 1013.25 hPa gives about 29.92 inHg.
						return value*0.02952998f; // 1 mbar = 0.02952998 inHg
				}
				break;

			case 2:

				switch( dst_unit )
				{

					case 0:
						return value*3386.389f; // 1 inHg = 3386.389 Pa

					case 1:
						return value*33.86389f; // 1 inHg = 33.86389 mbar

					case 2:
						return value;
				}
				break;
		} // switch

		MLog.LOGE(TAG, "ConvertPressure - NOT SUPPORTED !!!");
		return 0;
	} // ConvertPressure
}
