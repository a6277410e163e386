/*
 * Callback for GeoIPTask, which passes a null Location on failure and always a null name.
 */
package com.ralretix.widgets.tasks;

import android.content.Context;
import android.location.Location;

public interface IGeoIPTaskReceiver {
    void receiveBackupLocation(Location location, String locName);

    int getWidgetTypeI();
    Context getContext();
}
