/*
 * Specializes ForecastWidgetUpdater for the days widget. It reports widget type id 2, says it is
 * not a detail widget, and supplies a DaysWidgetPresenter bound to this widget's manager and id.
 */
package com.ralretix.widgets.dayswidget

import android.appwidget.AppWidgetManager

import com.ralretix.widgets.BaseUpdateWidgetService
import com.ralretix.widgets.forecastwidget.ForecastWidgetUpdater
import com.ralretix.widgets.forecastwidget.IForecastWidgetPresenter

import kotlinx.coroutines.CoroutineScope

class DaysWidgetUpdater(
    inService: BaseUpdateWidgetService,
    private val inWidgetManager: AppWidgetManager,
    inWidgetId: Int,
    private val ioScope: CoroutineScope
) : ForecastWidgetUpdater(inService, inWidgetId, ioScope) {

    override val widgetTypeId: Int = 2

    /**
     * This is a getter, so each read builds a new presenter instead of reusing one.
     */
    override val presenter: IForecastWidgetPresenter get() =
        DaysWidgetPresenter(context, inWidgetManager, widgetId)

    override fun isDetailWidget(): Boolean = false
}
