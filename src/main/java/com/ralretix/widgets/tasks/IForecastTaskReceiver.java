/*
 * Callback for ForecastTask; result may be null, and taskDone is true only when no errors were
 * counted.
 */
package com.ralretix.widgets.tasks;

import android.content.Context;

import com.ralretix.widgets.domain.forecast.model.ForecastData;

public interface IForecastTaskReceiver {
    void receiveForecastData(boolean taskDone, ForecastData result);

    int getWidgetTypeI();
    Context getContext();
}
