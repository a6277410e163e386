/*
 * Draws the hourly widget with Glance for each exact size the launcher reports. Each composition
 * reads the widget's saved preferences, looks up the forecast for the widget id and builds a
 * ForecastRenderer, which picks the hours from the current one on and how many columns fit the
 * width at the chosen text scale. Those hours feed both a temperature graph image and a row of
 * time and temperature columns. WidgetTheme turns the theme preference into the three colours
 * used.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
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

/**
 * The hourly widget: its location's name, a temperature graph and a column for each hour that fits,
 * in the chosen theme, opacity and text size. A tap opens the app at the location.
 */
class HourlyWidget : GlanceAppWidget(), KoinComponent {

    /**
     * Wraps an ARGB int as a fixed Glance colour, the same in light and dark mode.
     */
    private fun color(argb: Int) = ColorProvider(androidx.compose.ui.graphics.Color(argb))

    /**
     * With Exact, content is composed for the widget's actual size, so LocalSize.current below is
     * the real width that the column count is based on.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * Both use cases are resolved through Koin on first access, not when the widget object is
     * created.
     */
    private val formatTemperature: GetFormattedTemperatureUseCase by inject()
    private val isPremiumUser: IsPremiumUserUseCase by inject()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The int app widget id is what the forecast lookup is keyed on.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            // Reading the state here makes the content compose again when the widget's stored
            // preferences change.
            val preferences = currentState<Preferences>()
            val forecast = WidgetRegistry.forWidget(context, widgetId)
            val savedName = preferences[HourlyWidgetKeys.LOCATION_NAME]
            // A non-blank saved name, then the forecast's location name, then "My Location".
            val displayName = savedName?.takeIf { it.isNotBlank() }
                ?: forecast?.locationName?.takeIf { it.isNotBlank() } ?: "My Location"
            // A missing theme falls back to "dark", and colors maps any unknown string to DARK as
            // well.
            val theme = WidgetTheme.colors(context, preferences[HourlyWidgetKeys.THEME] ?: "dark")
            // TEXT_SIZE is a percentage: 150 gives a scale of 1.5, which enlarges the fonts and
            // widens each column.
            val scale = (preferences[HourlyWidgetKeys.TEXT_SIZE] ?: 100) / 100f
            // A percentage becomes 0-255 by integer division: 50 gives 50 * 255 / 100 = 127.
            val alpha = opacityToAlpha(preferences[HourlyWidgetKeys.OPACITY] ?: 100)
            // Keeps the theme's RGB and replaces only its alpha.
            val background = Color.argb(alpha, Color.red(theme.background), Color.green(theme.background), Color.blue(theme.background))
            // Locale.US keeps a dot as the decimal separator: 48.14952 gives "48.150".
            val dataUri = Uri.parse(
                String.format(
                    Locale.US, "https://www.ralretix.com/%.3f/%.3f/%s",
                    preferences[HourlyWidgetKeys.LATITUDE] ?: 0.0, preferences[HourlyWidgetKeys.LONGITUDE] ?: 0.0,
                    (preferences[HourlyWidgetKeys.STYLE] ?: "").ifEmpty { "mblue" }
                )
            )
            // NEW_TASK is needed because the activity is started from outside an activity context.
            val openAppIntent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                component = ComponentName(context.packageName, "com.zentanex.android.MainActivity")
                putExtra("openFromWidget", true)
                data = dataUri
                putExtra("widgetType", "hourly")
            }
            // A new renderer is built on each composition, so it always holds the current forecast
            // and premium status.
            val renderer = createForecastRenderer(
                context, forecast, isPremiumUser(), WidgetPreferencesReader(formatTemperature), DayNameFormatter(), defaultRenderStyle()
            )
            val size = LocalSize.current
            // Example: 250 dp at scale 1 fits (250 - 16) / 44 = 5 columns, but at scale 1.5 only
            // 234 / 66 = 3, so three hours are shown.
            val hours = renderer.hours().take(renderer.columns(size.width.value, scale))
            // Density is capped at 1, so the graph's pixel sizes never exceed its dp sizes.
            val density = context.resources.displayMetrics.density.coerceAtMost(1f)
            Column(
                GlanceModifier.fillMaxSize().background(color(background))
                    .padding(8.dp).clickable(actionStartActivity(openAppIntent))
            ) {
                Text(displayName, style = TextStyle(color(theme.text), (14 * scale).sp))
                // Until a forecast exists, only the name and a loading line show.
                if (forecast == null) {
                    Text(context.getString(R.string.glance_loading), style = TextStyle(color(theme.secondaryText), (12 * scale).sp))
                } else {
                    // With zero columns fitting, both the graph and the row are empty.
                    if (hours.isNotEmpty()) {
                        // The graph is drawn at no more than 220 px wide and 36 px high per dp of density (at most 1).
                        Image(
                            ImageProvider(
                                WeatherStationWidget.graph(
                                    hours.map { it.temp.toDouble() },
                                    (size.width.value * density).toInt().coerceIn(1, 220),
                                    (36 * density).toInt().coerceAtLeast(1),
                                    filled = preferences[HourlyWidgetKeys.SIMPLIFIED] != true
                                )
                            ),
                            contentDescription = null,
                            modifier = GlanceModifier.fillMaxWidth().height(36.dp)
                        )
                    }
                    // Each hour column takes an equal weight, so the row splits its width evenly.
                    Row(GlanceModifier.fillMaxWidth()) {
                        hours.forEach { segment ->
                            Column(GlanceModifier.defaultWeight(), horizontalAlignment = Alignment.CenterHorizontally) {
                                // The time is shifted by the forecast's offset and formatted as
                                // UTC HH:mm, so it shows the location's clock, not the device's.
                                Text(renderer.time(segment.ts), style = TextStyle(color(theme.secondaryText), (11 * scale).sp))
                                // The use case is called directly here, not through the renderer's
                                // wrapper.
                                Text(formatTemperature(segment.temp), style = TextStyle(color(theme.text), (13 * scale).sp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The colours of a widget theme ("dark", "amoled", "light"; "auto" and "dynamic" follow the system's night mode). */
class WidgetTheme(val background: Int, val text: Int, val secondaryText: Int) {
    companion object {
        /**
         * DARK is also the result for every unmatched theme string.
         */
        private val DARK = WidgetTheme(0xFF1E2A38.toInt(), Color.WHITE, 0xFFB8C4D0.toInt())
        private val AMOLED = WidgetTheme(Color.BLACK, Color.WHITE, 0xFFB0B0B0.toInt())
        private val LIGHT = WidgetTheme(Color.WHITE, 0xFF1E2A38.toInt(), 0xFF5A6570.toInt())

        /**
         * "auto" and "dynamic" read the night-mode bits of the current configuration each time the
         * widget composes.
         */
        fun colors(context: Context, theme: String): WidgetTheme = when (theme) {
            "amoled" -> AMOLED
            "light" -> LIGHT
            "auto", "dynamic" ->
                if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) DARK else LIGHT
            else -> DARK
        }
    }
}

