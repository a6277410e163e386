package com.ralretix.widgets.detailwidget;

import android.appwidget.AppWidgetManager;

import kotlinx.coroutines.CoroutineScope;

import com.ralretix.widgets.detailwidget.DetailWidgetUpdater;

import com.ralretix.widgets.BaseUpdateWidgetService;

/**
 * Every request builds a new DetailWidgetUpdater for widget id n, so no updater object is kept
 * between calls.
 */
public final class UpdateDetailWidgetService extends BaseUpdateWidgetService {

    public static final UpdateDetailWidgetService.Companion companion = new UpdateDetailWidgetService.Companion();

    @Override
    public void updateWidget(int n, boolean flag) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // The updater gets this service, the widget manager and the service's coroutine scope, and
        // runs all its work through them.
        new DetailWidgetUpdater(this, instance, n, scope).update(flag);
    }

    @Override
    public void redrawWidget(int n) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new DetailWidgetUpdater(this, instance, n, scope).redraw();
    }

    @Override
    public void reloadWidget(int n, boolean flag) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new DetailWidgetUpdater(this, instance, n, scope).reload(flag);
    }

    @Override
    public void configureWidget(int n, boolean flag, String text, boolean flag2, boolean flag3, boolean flag4) {
        AppWidgetManager instance = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // only the first, the text and the third flag are used by this widget
        new DetailWidgetUpdater(this, instance, n, scope).configure(flag, text, flag3);
    }

    /**
     * Has no members. The private constructor means the static field holds the only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
