/*
 * Provider for the "detail" widget that supplies BaseWidgetProvider with its worker, drawing and
 * cached-file cleanup. Work requests use DetailWidgetWorker under the shared WorkConstraints,
 * either hourly or once. Each draw call builds a new DetailWidgetUpdater for one widget id.
 * Deleting widgets removes their forecast files for every weather model.
 */
package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels;
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel;

import java.util.concurrent.TimeUnit;

import unnamed.DetailWidgetUpdater;
import unnamed.WorkConstraints;

public final class DetailWidget extends BaseWidgetProvider {
    @Override
    public PeriodicWorkRequest.Builder createPeriodicWork() {
        // The repeat interval is 1 hour; the one-time request below carries the same constraints.
        return new PeriodicWorkRequest.Builder(DetailWidgetWorker.class, 1, TimeUnit.HOURS).setConstraints(WorkConstraints.create());
    }

    @Override
    public OneTimeWorkRequest.Builder createOneTimeWork() {
        return new OneTimeWorkRequest.Builder(DetailWidgetWorker.class).setConstraints(WorkConstraints.create());
    }

    @Override
    public Class getWidgetClass() {
        return DetailWidget.class;
    }

    @Override
    public String widgetType() {
        return "detail";
    }

    @Override
    public void updateWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        DetailWidgetUpdater detailWidgetUpdater = new DetailWidgetUpdater(widgetId, manager, context);
        // Shows only the loading view; refreshWidget below shows the menu instead.
        detailWidgetUpdater.showLoading(isDarkMode);
    }

    @Override
    public void refreshWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        DetailWidgetUpdater detailWidgetUpdater = new DetailWidgetUpdater(widgetId, manager, context);
        detailWidgetUpdater.showMenu(isDarkMode);
    }

    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
        // For each deleted id, two files are removed per weather model, one for each time step.
        int count = widgetIds.length;
        int index = 0;
        while (index < count) {
            int widgetId = widgetIds[index];
            for (WeatherModel model : WeatherModels.INSTANCE.getWEATHER_MODELS()) {
                // deleteFile returns false when the file is missing, so an id with no cache causes
                // no error.
                context.deleteFile(forecastFileName(model.getServiceName(), widgetId, true));
                context.deleteFile(forecastFileName(model.getServiceName(), widgetId, false));
            }
            index++;
        }
    }

    /**
     * Example: model "modelA", id 42 and oneHourStep true give
     * "modelA_fdata_last_42_one_hour.json"; false gives "modelA_fdata_last_42_three_hours.json".
     */
    public static String forecastFileName(String model, int widgetId, boolean oneHourStep) {
        return model + "_fdata_last_" + widgetId + "_" + (oneHourStep ? "one_hour" : "three_hours") + ".json";
    }
}
