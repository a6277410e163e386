/*
 * Sends menu analytics events, under the analytics name "menu", through the inherited
 * sendAnalyticsData together with the screen size. Callers pick the method that matches how the
 * app was opened.
 */
package com.zentanex.android.menu

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.zentanex.android.common.viewmodel.AnalyticsViewModel

class MenuViewModel(sendAnalytics: SendAnalyticsDataUseCase) : AnalyticsViewModel(sendAnalytics) {

    override val analyticsName: String
        get() = "menu"

    fun onApplicationOpenFromMenu(screenWidth: Int, screenHeight: Int) {
        sendAnalyticsData("launch_from_menu", screenWidth, screenHeight)
    }

    fun onApplicationOpenFromTile(screenWidth: Int, screenHeight: Int) {
        sendAnalyticsData("launch_from_tile", screenWidth, screenHeight)
    }
}
