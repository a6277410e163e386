package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import unnamed.RadarWidgetRenderer;
import unnamed.WidgetProviderBase;
import unnamed.WorkConstraints;
import unnamed.n44;
import unnamed.pb4;

/**
 * Provider for the "radar" widget, with work run by RadarWidgetWorker under the shared
 * WorkConstraints.
 */
public final class RadarWidget extends WidgetProviderBase {
    @Override
    public pb4 createPeriodicWork() {
        return (pb4) new pb4(RadarWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public n44 createOneTimeWork() {
        return (n44) new n44(RadarWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public Class getWidgetClass() {
        return RadarWidget.class;
    }

    @Override
    public String widgetType() {
        return "radar";
    }

    @Override
    public void updateWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RadarWidgetRenderer radarWidgetUpdater = new RadarWidgetRenderer(widgetId, manager, context);
        radarWidgetUpdater.showLoading(isDarkMode);
    }

    @Override
    public void refreshWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RadarWidgetRenderer radarWidgetUpdater = new RadarWidgetRenderer(widgetId, manager, context);
        radarWidgetUpdater.showMenu(isDarkMode);
    }

    /**
     * Nothing is cleaned up per deleted widget, unlike DetailWidget and ForecastAppWidget.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
    }
}
