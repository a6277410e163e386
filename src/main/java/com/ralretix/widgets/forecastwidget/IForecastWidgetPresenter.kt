/*
 * Contract for a forecast widget presenter: starting and stopping the loader, showing data or an
 * error message, and opening and closing the menu.
 */
package com.ralretix.widgets.forecastwidget

import com.ralretix.widgets.domain.forecast.model.ForecastData

interface IForecastWidgetPresenter {
    fun startLoader(showError: Boolean)
    fun stopLoader()
    fun displayNewData(forecastData: ForecastData)
    fun displayError(msg: String?)
    fun openMenu(showError: Boolean)
    fun closeMenu(showError: Boolean)
}
