/*
 * Provider for the "radar" widget, which ties RadarWidgetWorker to hourly and one-off work under
 * the shared WorkConstraints and uses RadarWidgetRenderer for drawing. Each draw call builds a new
 * renderer for one widget id. updateWidget shows the loading view and refreshWidget shows the
 * menu.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

import unnamed.RadarWidgetRenderer;
import unnamed.WorkConstraints;

public final class RadarWidget extends BaseWidgetProvider {
    @Override
    public PeriodicWorkRequest.Builder createPeriodicWork() {
        // Repeats every hour, like the other widget providers.
        return new PeriodicWorkRequest.Builder(RadarWidgetWorker.class, 1, TimeUnit.HOURS).setConstraints(WorkConstraints.create());
    }

    @Override
    public OneTimeWorkRequest.Builder createOneTimeWork() {
        // The one-time request carries the same constraints as the periodic one.
        return new OneTimeWorkRequest.Builder(RadarWidgetWorker.class).setConstraints(WorkConstraints.create());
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
     * No per-widget files are deleted for this type.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
    }
}
