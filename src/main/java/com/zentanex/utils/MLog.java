package com.zentanex.utils;

import android.util.Log;

/**
 * Log calls of the map app, one per level, passed on to android.util.Log.
 */
public class MLog {

	public static void LOGD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LOGE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LOGW(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void LOGV(String tag, String msg) {
		Log.v(tag, msg);
	}
}
