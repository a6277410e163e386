/*
 * Specializes ForecastWidgetUpdater for the detail widget. It reports widget type id 1, marks
 * itself as a detail widget, and supplies a DetailWidgetPresenter bound to this widget's manager
 * and id.
 */
package com.ralretix.widgets.detailwidget

import android.appwidget.AppWidgetManager

import com.ralretix.widgets.BaseUpdateWidgetService
import com.ralretix.widgets.forecastwidget.ForecastWidgetUpdater
import com.ralretix.widgets.forecastwidget.IForecastWidgetPresenter

import kotlinx.coroutines.CoroutineScope

class DetailWidgetUpdater(
    inService: BaseUpdateWidgetService,
    private val inWidgetManager: AppWidgetManager,
    inWidgetId: Int,
    private val ioScope: CoroutineScope
) : ForecastWidgetUpdater(inService, inWidgetId, ioScope) {

    override val widgetTypeId: Int
        get() = 1

    /**
     * A new presenter is built on every read of this property instead of being cached.
     */
    override val presenter: IForecastWidgetPresenter get() =
        DetailWidgetPresenter(context, inWidgetManager, widgetId)

    override fun isDetailWidget(): Boolean = true

    companion object {
        const val TAG = "DetailWidgetUpdater"
    }
}
