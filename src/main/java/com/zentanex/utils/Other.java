package com.zentanex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Locale;

public class Other {
	static public boolean isFloatsEqual(final float x, final float y, final float eps)
	{
		return Math.abs(x - y) < eps;
	}

	static public int getAppVersion(final Context context)
	{
		int version_code;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			version_code = packageInfo.versionCode;
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e) {
			version_code = -1;
			MLog.LOGE("", "getAppVersion NameNotFoundException: " + e);
		}

		return version_code;
	}

	// check rotation
	static public boolean isDefaultOrientationPortrait(final Context context)
	{
		Resources resources = context.getResources();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return isDefaultOrientationPortrait(resources, windowManager);
	}

	static public boolean isDefaultOrientationPortrait(Resources resources, WindowManager windowManager)
	{
		Configuration config  = resources.getConfiguration();
		// Natural orientation is portrait when the screen is upright or upside down and portrait,
		// or turned a quarter and landscape; any other configuration orientation gives false.
		int rotation = windowManager.getDefaultDisplay().getRotation();

		// if the device's natural orientation is portrait:
		return ((rotation == Surface.ROTATION_0
				|| rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_PORTRAIT)
				|| ((rotation == Surface.ROTATION_90
				|| rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	static public DisplayMetrics getDisplayMetrics(Context context)
	{
		return context.getResources().getDisplayMetrics();
	}

	static public float getDisplayDiagonal(Context context)
	{

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float hi = dm.heightPixels / dm.ydpi; // [inch]
		float wi = dm.widthPixels / dm.xdpi; // [inch]
		return (float)Math.sqrt(hi*hi + wi*wi); // [inch]
	}

	static public float getDpi(final Context context)
	{
		DisplayMetrics dm = getDisplayMetrics(context);
		return (dm.xdpi + dm.ydpi) * 0.5f;
	}

	/**
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @param context Context to get resources and device specific display metrics
	 * @return A float value to represent px equivalent to dp depending on device density
	 */
	static public float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density, so at 480 dpi one dp is 3 px and 10 dp becomes 30 px.
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * @param px A value in px (pixels) unit. Which we need to convert into dp
	 * @param context Context to get resources and device specific display metrics
	 * @return A float value to represent dp equivalent to px value
	 */
	static public float convertPixelsToDp(float px, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

	static public String icaoIntToString(int icao) {
		// 0 is also what icaoStringToInt returns for bad input, so it maps back to null.
		if( icao == 0 ) {
			return null;
		}
		String s = "";
		for( int i = 0; i < 4; ++i ) {
			// The first character sits in the lowest byte; zero bytes become chars too, so the
			// result always has four chars.
			char c = (char) ((icao >> i*8) & 0x000000FF);
			s += Character.toString(c);
		}
		return s;
	}

	static public int icaoStringToInt(String s) {
		int icao = 0;
		if( s == null || s.length() != 4 ) {
			return icao;
		}
		for( int i = 0; i < 4; ++i ) {
			// Reading from the last char while shifting left puts the first char in the lowest
			// byte, matching icaoIntToString; each char keeps only its low 8 bits.
			int c = s.charAt(3 - i) & 0x000000FF;
			icao <<= 8;
			icao |= c;
		}
		return icao;
	}

	static public String strReplaceKey(String str, final String key, final int value)
	{
		// \Q..\E makes the key match literally; only the first occurrence is replaced, and the
		// decimal text of the value holds no replacement specials.
		str = str.replaceFirst("\\Q" + key + "\\E", Integer.toString(value)); // it works with special characters

		return str;
	}

	static public String getAcceptLanguage()
	{
		String lang_code = getLangCode();
		// A two-letter non-English code such as "de" becomes "de, en"; English and codes of any
		// other length give plain "en".
		if (lang_code.length() == 2 && !"en".equals(lang_code))
			lang_code += ", en";
		else
			lang_code = "en";

		return lang_code;
	}

	// the characters are read but not packed, so the result is always 0
	static public int getLangCodeAsInt()
	{
		int lang_code_int = 0;
		String lang_code_str = getLangCode();
		lang_code_str.toLowerCase();
		if( lang_code_str.length() == 2 ) {
			lang_code_str.charAt(0);
			lang_code_str.charAt(1);
		}

		return lang_code_int;
	}

	static public String getStringFromRI(Context context, int ri)
	{
		String ret_str;
		try {
			ret_str = context.getResources().getString(ri);
			// Only the first character is upper-cased; any lookup failure yields "?".
			if( !ret_str.isEmpty() ) {
				String cap = ret_str.substring(0, 1);
				ret_str = cap.toUpperCase() + ret_str.substring(1);
			}
		} catch(Exception ignored) { ret_str = "?"; }

		return ret_str;
	}

	/**
	 * The servers' address is a setting: the Java system property weather.backend, when set (e.g.
	 * http://127.0.0.1:8080/), takes the place of the scheme and host of url; unset, url stays.
	 */
	static public String backendUrl(String url)
	{
		String backend = System.getProperty("weather.backend");
		if( backend == null || backend.isEmpty() )
			return url;
		if( backend.endsWith("/") )
			backend = backend.substring(0, backend.length() - 1);
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return backend + (path < 0 ? "" : url.substring(path));
	}

	static public String getLangCode()
	{
		Locale l = Locale.getDefault();
		String lang_code = l.getLanguage();

		if( lang_code == null || lang_code.isEmpty() )
			lang_code = "en";

		return lang_code;
	}
}
