/*
 * Opens the configuration screen for a widget when a broadcast names a widget type.
 * findWidgetPinTarget maps the type to a target whose provider and configuration classes are used
 * here. The widget id comes from the intent or, if none is given, from the only placed widget of
 * that provider.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WidgetPinTarget;
import unnamed.WidgetPinTargetsKt;

public final class WidgetPinReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String widgetType = intent.getStringExtra("widget_type");
        // An unknown or missing type yields null, and the broadcast is ignored.
        WidgetPinTarget reg = WidgetPinTargetsKt.findWidgetPinTarget(context, widgetType);
        if (reg != null) {
            // 0 is the default when the extra is absent and means "no id" throughout.
            int appWidgetId = intent.getIntExtra("appWidgetId", 0);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = null;
            if (manager != null) {
                appWidgetIds = manager.getAppWidgetIds(reg.provider);
            }
            // A null result becomes an empty array so the length check below still works.
            if (appWidgetIds == null) {
                appWidgetIds = new int[0];
            }
            // Without an explicit id, fall back to the only existing widget of this type
            Integer singleId = appWidgetIds.length == 1 ? Integer.valueOf(appWidgetIds[0]) : null;
            // Example: with no extra and ids [17], the id is 17; with no extra and ids [17, 23],
            // it is 0 and no activity starts.
            int widgetId = appWidgetId != 0 ? appWidgetId : (singleId != null ? singleId : 0);
            if (widgetId != 0) {
                Intent launchIntent = new Intent(context, reg.configuration);
                // The chosen id is passed on under the same extra key.
                launchIntent.putExtra("appWidgetId", widgetId);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        }
    }
}
