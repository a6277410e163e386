/*
 * Provider for the "webcam" widget, which schedules WebcamWidgetWorker hourly or once under the
 * shared WorkConstraints. A new WebcamWidgetUpdater is built for each draw call on one widget id.
 * updateWidget shows the loading view, and refreshWidget shows the menu.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

import unnamed.WebcamWidgetUpdater;
import unnamed.WorkConstraints;

public final class WebcamWidget extends BaseWidgetProvider {
    @Override
    public PeriodicWorkRequest.Builder createPeriodicWork() {
        // Hourly period, matching the other widget providers.
        return new PeriodicWorkRequest.Builder(WebcamWidgetWorker.class, 1, TimeUnit.HOURS).setConstraints(WorkConstraints.create());
    }

    @Override
    public OneTimeWorkRequest.Builder createOneTimeWork() {
        return new OneTimeWorkRequest.Builder(WebcamWidgetWorker.class).setConstraints(WorkConstraints.create());
    }

    @Override
    public Class getWidgetClass() {
        return WebcamWidget.class;
    }

    @Override
    public String widgetType() {
        return "webcam";
    }

    @Override
    public void updateWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        WebcamWidgetUpdater webcamWidgetUpdater = new WebcamWidgetUpdater(widgetId, manager, context);
        webcamWidgetUpdater.showLoading(isDarkMode);
    }

    @Override
    public void refreshWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        WebcamWidgetUpdater webcamWidgetUpdater = new WebcamWidgetUpdater(widgetId, manager, context);
        // This updater's menu method is showMenuView, not showMenu as in the other providers.
        webcamWidgetUpdater.showMenuView(isDarkMode);
    }

    /**
     * No cached files are cleared for this type.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
    }
}
