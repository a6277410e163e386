/*
 * Routes update, redraw, reload and configure requests for one widget id to a DaysWidgetUpdater,
 * giving it this service, the AppWidgetManager for the application context and the coroutine scope
 * from getIoScope. Each override repeats the same steps: look up the manager, take the scope,
 * build the updater and call its matching method. The overrides keep no state of their own, so
 * they can be called in any order.
 */
package com.ralretix.widgets.dayswidget;

import android.appwidget.AppWidgetManager;

import kotlinx.coroutines.CoroutineScope;

import com.ralretix.widgets.dayswidget.DaysWidgetUpdater;

import com.ralretix.widgets.BaseUpdateWidgetService;

/**
 * Every request builds a new DaysWidgetUpdater for the given widget id, so no updater object
 * is kept between calls.
 */
public final class UpdateDaysWidgetService extends BaseUpdateWidgetService {

    /**
     * Holds the one Companion instance; Companion declares nothing but a private constructor.
     */
    public static final UpdateDaysWidgetService.Companion companion = new UpdateDaysWidgetService.Companion();

    @Override
    public void updateWidget(int widgetId, boolean showError) {
        // The manager is looked up through the application context, while the service itself is
        // what the updater receives as its context.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new DaysWidgetUpdater(this, widgetManager, widgetId, scope).update(showError);
    }

    @Override
    public void redrawWidget(int widgetId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // Unlike the other requests, a redraw carries no error flag.
        new DaysWidgetUpdater(this, widgetManager, widgetId, scope).redraw();
    }

    @Override
    public void reloadWidget(int widgetId, boolean showError) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        new DaysWidgetUpdater(this, widgetManager, widgetId, scope).reload(showError);
    }

    @Override
    public void configureWidget(int widgetId, boolean flag, String text, boolean flag2, boolean flag3, boolean flag4) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.getApplicationContext());
        CoroutineScope scope = this.getIoScope();
        // only the first, the text and the third flag are used by this widget
        new DaysWidgetUpdater(this, widgetManager, widgetId, scope).configure(flag, text, flag3);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
