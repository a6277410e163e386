package com.ralretix.widgets.utils;

import android.util.Log;

/**
 * Log calls of the older widget code, one per level, passed on to android.util.Log.
 */
public class MLog {

    public static void LOGD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
