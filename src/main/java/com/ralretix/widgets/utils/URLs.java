package com.ralretix.widgets.utils;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * Request helpers of the older widget tasks.
 */
public class URLs {

    /**
     * The Accept header the backend reads the app version and widget type from, e.g. app version
     * 123 and widget type 2 give "application/json binary/123wid7AI2" (as tasks/LoadImageTask sets it).
     */
    public static void setAcceptHeader(Context context, HttpURLConnection conn, int widgetType) {
        conn.setRequestProperty("Accept", "application/json binary/" + Other.INSTANCE.getAppVersion(context) + "wid7AI" + widgetType);
    }
}
