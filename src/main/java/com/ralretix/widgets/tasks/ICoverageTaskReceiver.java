/*
 * Callback that gets CoverageTask's raw reply text, which is null on failure.
 */
package com.ralretix.widgets.tasks;

import android.content.Context;

public interface ICoverageTaskReceiver {
    void receiveCoverage(boolean taskDone, String jsonResp);

    int getWidgetTypeI();
    Context getContext();
}
