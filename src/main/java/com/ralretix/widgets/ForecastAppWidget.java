/*
 * Provider for the "ForecastAppWidget" type, which plugs DaysWidgetWorker and DaysWidgetUpdater
 * into BaseWidgetProvider. Work runs hourly or once under the shared WorkConstraints. Each draw
 * call creates a new updater for one widget id. Deleting widgets clears their cached forecast
 * files for every weather model.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels;
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel;

import java.util.concurrent.TimeUnit;

import unnamed.DaysWidgetUpdater;
import unnamed.WorkConstraints;

public final class ForecastAppWidget extends BaseWidgetProvider {
    @Override
    public PeriodicWorkRequest.Builder createPeriodicWork() {
        // Hourly periodic work; the one-time request uses the same constraints.
        return new PeriodicWorkRequest.Builder(DaysWidgetWorker.class, 1, TimeUnit.HOURS).setConstraints(WorkConstraints.create());
    }

    @Override
    public OneTimeWorkRequest.Builder createOneTimeWork() {
        return new OneTimeWorkRequest.Builder(DaysWidgetWorker.class).setConstraints(WorkConstraints.create());
    }

    @Override
    public Class getWidgetClass() {
        return ForecastAppWidget.class;
    }

    @Override
    public String widgetType() {
        return "ForecastAppWidget";
    }

    @Override
    public void updateWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        DaysWidgetUpdater forecastWidgetUpdater = new DaysWidgetUpdater(widgetId, manager, context);
        // Unlike the other providers, which show a loading view here, this one shows its content
        // view.
        forecastWidgetUpdater.showContent(isDarkMode);
    }

    @Override
    public void refreshWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        DaysWidgetUpdater forecastWidgetUpdater = new DaysWidgetUpdater(widgetId, manager, context);
        forecastWidgetUpdater.showMenu(isDarkMode);
    }

    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
        // Each deleted id loses two files per weather model, for the one-hour and three-hour
        // steps.
        int count = widgetIds.length;
        int index = 0;
        while (index < count) {
            int widgetId = widgetIds[index];
            for (WeatherModel model : WeatherModels.INSTANCE.getWEATHER_MODELS()) {
                // A missing file only makes deleteFile return false.
                context.deleteFile(forecastFileName(model.getServiceName(), widgetId, true));
                context.deleteFile(forecastFileName(model.getServiceName(), widgetId, false));
            }
            index++;
        }
    }

    /**
     * Uses the same pattern as DetailWidget; for example "modelA", 7 and false give
     * "modelA_fdata_last_7_three_hours.json".
     */
    public static String forecastFileName(String model, int widgetId, boolean oneHourStep) {
        return model + "_fdata_last_" + widgetId + "_" + (oneHourStep ? "one_hour" : "three_hours") + ".json";
    }
}
