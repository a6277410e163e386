package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import unnamed.SatelliteWidgetUpdater;
import unnamed.WidgetProviderBase;
import unnamed.WorkConstraints;
import unnamed.n44;
import unnamed.pb4;

/**
 * Provider for the "satellite" widget, with work run by SatelliteWidgetWorker under the shared
 * WorkConstraints.
 */
public final class SatelliteWidget extends WidgetProviderBase {
    @Override
    public pb4 createPeriodicWork() {
        return (pb4) new pb4(SatelliteWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public n44 createOneTimeWork() {
        return (n44) new n44(SatelliteWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public Class getWidgetClass() {
        return SatelliteWidget.class;
    }

    @Override
    public String widgetType() {
        return "satellite";
    }

    @Override
    public void updateWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        SatelliteWidgetUpdater satelliteWidgetUpdater = new SatelliteWidgetUpdater(widgetId, manager, context);
        satelliteWidgetUpdater.showLoading(isDarkMode);
    }

    @Override
    public void refreshWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        SatelliteWidgetUpdater satelliteWidgetUpdater = new SatelliteWidgetUpdater(widgetId, manager, context);
        satelliteWidgetUpdater.showMenu(isDarkMode);
    }

    /**
     * Nothing is cleaned up per deleted widget.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
    }
}
