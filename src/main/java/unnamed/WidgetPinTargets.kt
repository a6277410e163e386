/*
 * Maps a widget type string to three things: the provider component the launcher is asked to pin,
 * the configure activity to open for it, and a number from 1 to 5 that differs per type. A null or
 * unrecognised type gives null, so callers must handle a missing target. Each ComponentName is
 * built from this context, so it names a provider in the context's own package. The days type pins
 * ForecastAppWidget, while every other type pins the provider of the same name.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import com.ralretix.widgets.DAYS_WIDGET
import com.ralretix.widgets.DETAIL_WIDGET
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.RADAR_WIDGET
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.SATELLITE_WIDGET
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.WEBCAM_WIDGET
import com.ralretix.widgets.WebcamWidget
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import com.ralretix.widgets.radarwidget.RadarWidgetConfigureActivity
import com.ralretix.widgets.satellitewidget.SatelliteWidgetConfigureActivity
import com.ralretix.widgets.webcamwidget.WebcamWidgetConfigureActivity

/**
 * The home-screen widget that the app asks the launcher to pin for one of the widget type strings
 * of WidgetPinReceiver.kt, with its configure screen; null for any other type.
 */
fun Context.findWidgetPinTarget(widgetType: String?): WidgetPinTarget? = when (widgetType) {
    DAYS_WIDGET -> WidgetPinTarget(ComponentName(this, ForecastAppWidget::class.java), DaysWidgetConfigureActivity::class.java, 1)
    DETAIL_WIDGET -> WidgetPinTarget(ComponentName(this, DetailWidget::class.java), DetailWidgetConfigureActivity::class.java, 2)
    RADAR_WIDGET -> WidgetPinTarget(ComponentName(this, RadarWidget::class.java), RadarWidgetConfigureActivity::class.java, 3)
    SATELLITE_WIDGET -> WidgetPinTarget(ComponentName(this, SatelliteWidget::class.java), SatelliteWidgetConfigureActivity::class.java, 4)
    WEBCAM_WIDGET -> WidgetPinTarget(ComponentName(this, WebcamWidget::class.java), WebcamWidgetConfigureActivity::class.java, 5)
    else -> null
}
