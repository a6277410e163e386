/*
 * Callback for CelestialTask, which also reads the context and widget type for its request.
 */
package com.ralretix.widgets.tasks;

import android.content.Context;

import com.ralretix.widgets.domain.celestial.model.CelestialData;

public interface ICelestialTaskReceiver {
    void receiveCelestialData(boolean taskDone, CelestialData result);

    int getWidgetTypeI();
    Context getContext();
}
