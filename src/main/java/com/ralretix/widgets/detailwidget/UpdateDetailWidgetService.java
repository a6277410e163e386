/*
 * Sends each widget request for one widget id to a DetailWidgetUpdater, built from this service,
 * the AppWidgetManager of the application context and the coroutine scope from getIoScope. All
 * four overrides follow one pattern: fetch the manager, fetch the scope, create the updater and
 * call the method named like the request. Nothing is stored in fields between calls, so the
 * requests carry no ordering requirement.
 */
package com.ralretix.widgets.detailwidget;

import android.appwidget.AppWidgetManager;

import kotlinx.coroutines.CoroutineScope;

import com.ralretix.widgets.detailwidget.DetailWidgetUpdater;

import com.ralretix.widgets.BaseUpdateWidgetService;

/**
 * Every request builds a new DetailWidgetUpdater for the given widget id, so no updater object
 * is kept between calls.
 */
public final class UpdateDetailWidgetService extends BaseUpdateWidgetService {

    /**
     * Single instance of Companion, a class whose only member is a private constructor.
     */
    public static final UpdateDetailWidgetService.Companion companion = new UpdateDetailWidgetService.Companion();

    @Override
    public void updateWidget(int widgetId, boolean showError) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // showError reaches the updater unchanged; this service does not check or alter it.
        new DetailWidgetUpdater(this, widgetManager, widgetId, scope).update(showError);
    }

    @Override
    public void redrawWidget(int widgetId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // Redraw is the only request here that takes just the widget id.
        new DetailWidgetUpdater(this, widgetManager, widgetId, scope).redraw();
    }

    @Override
    public void reloadWidget(int widgetId, boolean showError) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new DetailWidgetUpdater(this, widgetManager, widgetId, scope).reload(showError);
    }

    @Override
    public void configureWidget(int widgetId, boolean flag, String text, boolean flag2, boolean flag3, boolean flag4) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // only the first, the text and the third flag are used by this widget
        new DetailWidgetUpdater(this, widgetManager, widgetId, scope).configure(flag, text, flag3);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
