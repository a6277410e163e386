/*
 * Forwards update, redraw, reload and configure requests for a widget id to a newly built
 * WebcamWidgetUpdater. Each call gives it this service, the AppWidgetManager for the application
 * context and the scope from getIoScope. The service keeps no fields, so requests need no set
 * order.
 */
package com.ralretix.widgets.webcamwidget;

import android.appwidget.AppWidgetManager;

import kotlinx.coroutines.CoroutineScope;

import webcamupdater.WebcamWidgetUpdater;

import com.ralretix.widgets.BaseUpdateWidgetService;

public final class UpdateWebcamWidgetService extends BaseUpdateWidgetService {

    @Override
    public void updateWidget(int n, boolean flag) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // The flag is passed straight through to update without being checked here.
        new WebcamWidgetUpdater(this, instance, n, scope).update(flag);
    }

    @Override
    public void redrawWidget(int n) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new WebcamWidgetUpdater(this, instance, n, scope).redraw();
    }

    @Override
    public void reloadWidget(int n, boolean flag) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // Reload takes the same flag as update and forwards it unchanged.
        new WebcamWidgetUpdater(this, instance, n, scope).reload(flag);
    }

    @Override
    public void configureWidget(int n, boolean flag, String text, boolean flag2, boolean flag3, boolean flag4) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // the last flag is not used by this widget
        new WebcamWidgetUpdater(this, instance, n, scope).configure(flag, text, flag2, flag3);
    }
}
