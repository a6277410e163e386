package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import unnamed.WebcamWidgetUpdater;
import unnamed.WidgetProviderBase;
import unnamed.WorkConstraints;
import unnamed.n44;
import unnamed.pb4;

/**
 * Provider for the "webcam" widget, with work run by WebcamWidgetWorker under the shared
 * WorkConstraints.
 */
public final class WebcamWidget extends WidgetProviderBase {
    @Override
    public pb4 createPeriodicWork() {
        return (pb4) new pb4(WebcamWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public n44 createOneTimeWork() {
        return (n44) new n44(WebcamWidgetWorker.class).e(WorkConstraints.create());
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
        webcamWidgetUpdater.showMenuView(isDarkMode);
    }

    /**
     * Nothing is cleaned up per deleted widget, unlike DetailWidget and ForecastAppWidget.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
    }
}
