/*
 * Checks that WindyWidgetPlugin's isWidgetInstalled answers false before a SatelliteWidget is
 * placed and true after, using Robolectric's AppWidgetManager shadow.
 */
package com.zentanex.android.widget

import android.appwidget.AppWidgetManager
import com.ralretix.widgets.SatelliteWidget
import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import com.zentanex.android.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindyWidgetPluginTest {

    @After
    fun settle() = Phone.settle()

    @Test
    fun isWidgetInstalledOnceAWidgetIsPlaced() {
        val app = Phone.start()
        // The value is compared to a Kotlin Boolean, so a numeric or string answer would fail.
        assertEquals(false, app.call("WindyWidgetPlugin", "isWidgetInstalled").getJSONObject("data")["value"])
        // The shadow registers one widget instance for the provider class, inflated from the dark
        // radar layout.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(SatelliteWidget::class.java, R.layout.radar_widget_layout_dark)
        assertEquals(true, app.call("WindyWidgetPlugin", "isWidgetInstalled").getJSONObject("data")["value"])
    }
}
