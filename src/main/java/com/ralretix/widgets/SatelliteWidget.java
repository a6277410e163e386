/*
 * Provider for the "satellite" widget that supplies BaseWidgetProvider with SatelliteWidgetWorker,
 * scheduled hourly or once under the shared WorkConstraints. SatelliteWidgetUpdater draws each
 * widget and is created fresh for every call. updateWidget shows the loading view and
 * refreshWidget shows the menu.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

import unnamed.SatelliteWidgetUpdater;
import unnamed.WorkConstraints;

public final class SatelliteWidget extends BaseWidgetProvider {
    @Override
    public PeriodicWorkRequest.Builder createPeriodicWork() {
        // Hourly period, the same as the other widget providers.
        return new PeriodicWorkRequest.Builder(SatelliteWidgetWorker.class, 1, TimeUnit.HOURS).setConstraints(WorkConstraints.create());
    }

    @Override
    public OneTimeWorkRequest.Builder createOneTimeWork() {
        // Same constraints as the periodic request.
        return new OneTimeWorkRequest.Builder(SatelliteWidgetWorker.class).setConstraints(WorkConstraints.create());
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
     * Removing satellite widgets deletes no files here.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
    }
}
