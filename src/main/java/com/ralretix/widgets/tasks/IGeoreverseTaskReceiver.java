/*
 * Callback for GeoreverseTask; result is null on failure and may be empty on success.
 */
package com.ralretix.widgets.tasks;

import android.content.Context;

public interface IGeoreverseTaskReceiver {
    void receiveGeoreverseData(boolean taskDone, String result);

    int getWidgetTypeI();
    Context getContext();
}
