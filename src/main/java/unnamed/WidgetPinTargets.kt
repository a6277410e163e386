package unnamed

import android.content.ComponentName
import android.content.Context
import com.ralretix.widgets.DAYS_WIDGET
import com.ralretix.widgets.DETAIL_WIDGET
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.dayswidget.DaysWidgetConfigureActivity
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity

/**
 * The home-screen widget that the app asks the launcher to pin for one of the widget type strings
 * of WidgetPinReceiver.kt, with its configure screen; null for any other type.
 */
fun Context.findWidgetPinTarget(widgetType: String?): WidgetPinTarget? = when (widgetType) {
    DAYS_WIDGET -> WidgetPinTarget(ComponentName(this, ForecastAppWidget::class.java), DaysWidgetConfigureActivity::class.java, 1)
    DETAIL_WIDGET -> WidgetPinTarget(ComponentName(this, DetailWidget::class.java), DetailWidgetConfigureActivity::class.java, 2)
    else -> null
}
