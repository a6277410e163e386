package com.ralretix.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel;

import java.util.List;

import unnamed.ComposeUtils;
import unnamed.ForecastWidgetUpdater;
import unnamed.WeatherModelRepository;
import unnamed.WidgetProviderBase;
import unnamed.WorkConstraints;
import unnamed.n44;
import unnamed.pb4;

/**
 * Provider for the days forecast widget. Periodic and one-time work both run DaysWidgetWorker
 * under the same WorkConstraints.
 */
public final class ForecastAppWidget extends WidgetProviderBase {
    @Override
    public pb4 createPeriodicWork() {
        return (pb4) new pb4(DaysWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public n44 createOneTimeWork() {
        return (n44) new n44(DaysWidgetWorker.class).e(WorkConstraints.create());
    }

    @Override
    public Class getWidgetClass() {
        return ForecastAppWidget.class;
    }

    @Override
    public String widgetType() {
        // Unlike the other providers' short lowercase types, this type string is the class name.
        return "ForecastAppWidget";
    }

    @Override
    public void updateWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ForecastWidgetUpdater forecastWidgetUpdater = new ForecastWidgetUpdater(widgetId, manager, context);
        forecastWidgetUpdater.showLoading(isDarkMode);
    }

    @Override
    public void refreshWidget(Context context, int widgetId, boolean isDarkMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ForecastWidgetUpdater forecastWidgetUpdater = new ForecastWidgetUpdater(widgetId, manager, context);
        forecastWidgetUpdater.showMenu(isDarkMode);
    }

    /**
     * Removes cached forecast files of each deleted widget, for every weather model and both step
     * sizes. An empty id array deletes nothing.
     */
    @Override
    public void onWidgetsDeleted(Context context, int[] widgetIds) {
        int count = widgetIds.length;
        int index = 0;
        while (index < count) {
            int widgetId = widgetIds[index];
            for (WeatherModel model : (List<WeatherModel>) WeatherModelRepository.getModels()) {
                ComposeUtils.deleteFileIn(context, forecastFileName(model.getServiceName(), widgetId, true));
                ComposeUtils.deleteFileIn(context, forecastFileName(model.getServiceName(), widgetId, false));
            }
            index++;
        }
    }

    /**
     * For example, model "m", widget 7 and oneHourStep false give
     * "m_fdata_last_7_three_hours.json". The format matches DetailWidget.forecastFileName.
     */
    public static String forecastFileName(String model, int widgetId, boolean oneHourStep) {
        return model + "_fdata_last_" + widgetId + "_" + (oneHourStep ? "one_hour" : "three_hours") + ".json";
    }
}
