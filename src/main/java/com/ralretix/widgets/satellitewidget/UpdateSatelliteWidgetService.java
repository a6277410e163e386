/*
 * Hands each widget request for a widget id to a new SatelliteWidgetUpdater. It is built from this
 * service, the AppWidgetManager of the application context and the coroutine scope from
 * getIoScope. No fields are kept, so the four requests are independent of each other.
 */
package com.ralretix.widgets.satellitewidget;

import android.appwidget.AppWidgetManager;

import kotlinx.coroutines.CoroutineScope;

import satelliteupdater.SatelliteWidgetUpdater;

import com.ralretix.widgets.BaseUpdateWidgetService;

public final class UpdateSatelliteWidgetService extends BaseUpdateWidgetService {

    @Override
    public void updateWidget(int n, boolean flag) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new SatelliteWidgetUpdater(this, instance, n, scope).update(flag);
    }

    @Override
    public void redrawWidget(int n) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // Redraw passes only the widget id, with no error flag.
        new SatelliteWidgetUpdater(this, instance, n, scope).redraw();
    }

    @Override
    public void reloadWidget(int n, boolean flag) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new SatelliteWidgetUpdater(this, instance, n, scope).reload(flag);
    }

    @Override
    public void configureWidget(int n, boolean flag, String text, boolean flag2, boolean flag3, boolean flag4) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // Every configuration value, including both trailing flags, is forwarded in its original
        // order.
        new SatelliteWidgetUpdater(this, instance, n, scope).configure(flag, text, flag2, flag3, flag4);
    }
}
