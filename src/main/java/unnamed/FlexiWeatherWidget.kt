package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.zentanex.android.R
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The flexi widget: the forecast of its location laid out in as many columns and rows as its size holds. */
class FlexiWeatherWidget : GlanceAppWidget(), KoinComponent {

    override val sizeMode = SizeMode.Exact

    private val formatTemperature: GetFormattedTemperatureUseCase by inject()
    private val isPremiumUser: IsPremiumUserUseCase by inject()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            val preferences = currentState<Preferences>()
            val forecast = WidgetRegistry.forWidget(context, widgetId)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                component = ComponentName(context.packageName, "com.zentanex.android.MainActivity")
                data = Uri.parse(
                    String.format(
                        Locale.US, "https://www.ralretix.com/%.3f/%.3f/%s",
                        preferences[FlexiWidgetKeys.LATITUDE] ?: 0.0, preferences[FlexiWidgetKeys.LONGITUDE] ?: 0.0,
                        (preferences[FlexiWidgetKeys.MODEL] ?: "").ifEmpty { "mblue" }
                    )
                )
                putExtra("openFromWidget", true)
                putExtra("widgetType", "flexi_weather")
            }
            Box(GlanceModifier.fillMaxSize().clickable(actionStartActivity(intent))) {
                if (forecast == null) {
                    Box(GlanceModifier.fillMaxSize().background(R.color.glance_widget_background).padding(8.dp)) {
                        Text(context.getString(R.string.glance_loading), style = TextStyle(ColorProvider(R.color.glance_widget_text), 12.sp))
                    }
                } else {
                    val renderer = createForecastRenderer(
                        context, forecast, isPremiumUser(), WidgetPreferencesReader(formatTemperature), DayNameFormatter(), defaultRenderStyle()
                    )
                    val views = renderer.render(LocalSize.current, opacityToAlpha(preferences[FlexiWidgetKeys.OPACITY] ?: 100))
                    showDays(views, preferences[FlexiWidgetKeys.DISPLAY_OPTION] ?: false)
                    AndroidRemoteViews(views, GlanceModifier.fillMaxSize())
                }
            }
        }
    }
}
