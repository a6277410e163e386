/*
 * Callback that carries an int status and a RadarMinifest, along with getters for a context and a
 * widget type.
 */
package com.ralretix.widgets.tasks;

import android.content.Context;

import com.ralretix.widgets.domain.minifest.model.RadarMinifest;

public interface IRadarMinifestTaskReceiver {
    void receiveRadarMinifest(int status, RadarMinifest rmf);

    int getWidgetTypeI();
    Context getContext();
}
