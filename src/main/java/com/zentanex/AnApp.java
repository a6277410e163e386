package com.zentanex;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.zentanex.utils.MLog;

/**
 * The map app's Application, with its screen orientation rule and its usage events.
 */
public class AnApp extends Application {

	static final String TAG = "AnApp";

	/**
	 * pref_displayOrientation "0" follows the sensor, "1" holds portrait and "2" landscape. From
	 * onResume the orientation is set only when it differs, so an unchanged choice does not
	 * touch the activity.
	 */
	public static void setRequestedOrientation(Activity act, SharedPreferences sp, boolean fromResume) {
		int orientation;
		switch (sp.getString(SettingsFragment.pref_displayOrientation, "0")) {
			case "1":
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case "2":
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
		if (!fromResume || act.getRequestedOrientation() != orientation) {
			act.setRequestedOrientation(orientation);
		}
	}

	/**
	 * Usage events are written to the log; this program sends them nowhere.
	 */
	public static void trackScreenView(String screenName) {
		MLog.LOGD(TAG, "screen: " + screenName);
	}

	public static void trackEvent(String category, String action) {
		MLog.LOGD(TAG, "event: " + category + " / " + action);
	}

	public static void trackEvent(String category, String action, String label) {
		MLog.LOGD(TAG, "event: " + category + " / " + action + " / " + label);
	}
}
