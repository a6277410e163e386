/*
 * Renders the detail forecast home-screen widget through RemoteViews. displayNewData finds where
 * the forecast should start and how many hour columns fit the widget width, storing these in
 * skippedHours and visibleHours. It then draws the day/night, wind, temperature and precipitation
 * bitmaps with LegacyGraphRender, adds one column per hour via addTextValues, wires the click
 * handlers and pushes a full update. addTextValues reads skippedHours and visibleHours, so it is
 * correct only after displayNewData has set them. The loader, menu and error methods send partial
 * updates that toggle the spinner, reload button, hour strip and menu on the base or failed layout
 * chosen by the theme index.
 */
package com.ralretix.widgets.detailwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import com.ralretix.widgets.BaseWidgetPresenter
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.R
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.forecastwidget.IForecastWidgetPresenter
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.utils.DateFormatter
import com.ralretix.widgets.utils.LegacyGraphRender
import com.ralretix.widgets.utils.Other
import com.ralretix.widgets.utils.WeatherIconUtils
import com.ralretix.widgets.utils.WidgetSize

import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Same string that getWidgetType returns.
 */
private const val WIDGET_TYPE = "detail"
/**
 * Column bounds; displayNewData clamps visibleHours to this same 8..16 range using literal values.
 */
private const val MIN_HOUR_VIEWS_IN_DETAIL = 8
private const val MAX_HOUR_VIEWS_IN_DETAIL = 16

class DetailWidgetPresenter(aContext: Context, aWidgetManager: AppWidgetManager, aWidgetId: Int) : BaseWidgetPresenter(aContext, aWidgetManager, aWidgetId), IForecastWidgetPresenter, ErrorReporter, KoinComponent {

    private var dateFormatter: DateFormatter = DateFormatter()
    private var weatherIconUtils: WeatherIconUtils = WeatherIconUtils(aContext)
    /**
     * Number of hour columns and graph slots, recomputed from the widget width on each
     * displayNewData call.
     */
    private var visibleHours = 0
    /**
     * Index of the first segment shown, one before the first future segment, or 0 if there is
     * none.
     */
    private var skippedHours = 0

    /**
     * These use cases are resolved lazily through Koin on first use, so Koin must be started
     * before displayNewData formats any values.
     */
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()
    private val getFormattedWind: GetFormattedWindUseCase by inject()
    private val getFormattedRain: GetFormattedRainUseCase by inject()
    private val getFormattedSnow: GetFormattedSnowUseCase by inject()

    /**
     * Sends a SYNC_CLICKED broadcast to DetailWidget carrying this widget id, and resets the icon
     * and spinner to their idle state.
     */
    override fun addOnReloadClickListener(remoteViews: RemoteViews) {
        val intentOnReloadClicked = Intent(context, DetailWidget::class.java)
        intentOnReloadClicked.action = "SYNC_CLICKED"
        intentOnReloadClicked.putExtra("EXTRA_WIDGETID", widgetId)
        // Using widgetId as the request code gives each widget instance its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras.
        val pendingIntentOnReloadClicked = PendingIntent.getBroadcast(context, widgetId, intentOnReloadClicked, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, pendingIntentOnReloadClicked)
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
    }

    /**
     * Stops the loader first so the spinner is hidden, then delegates to the base overload with
     * the failed layout for the current theme.
     */
    override fun displayError(msg: String?) {
        stopLoader()
        val wprefs = widgetParameters
        displayError(RemoteViews(context.packageName, Constants.riDetailFailedLayout[determineTheme(context, wprefs.spStyle)]), msg, wprefs, DetailWidget::class.java)
    }

    /**
     * Partial update that shows the spinner in place of the icon and returns the widget to its
     * non-menu state; with showError it uses the failed layout and keeps its message visible.
     */
    override fun startLoader(showError: Boolean) {
        val wprefs = widgetParameters
        val resId = if (showError) Constants.riDetailFailedLayout[determineTheme(context, wprefs.spStyle)] else Constants.riDetailBaseLayouts[determineTheme(context, wprefs.spStyle)]
        val remoteViews = RemoteViews(context.packageName, resId)
        remoteViews.setViewVisibility(R.id.ivIco, View.GONE)
        remoteViews.setViewVisibility(R.id.progressRing, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlHours, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)
        if (showError) {
            remoteViews.setViewVisibility(R.id.tvMsg, View.VISIBLE)
        }
        // A null background leaves the layout's own background untouched.
        val backgroundRes = Constants.getBackgroundFromStyle(determineTheme(context, wprefs.spStyle), wprefs.transparency)
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes)
        }
        // A partial update merges these changes into the views already shown rather than replacing
        // the whole widget.
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Partial update that swaps the spinner back to the icon on the base layout.
     */
    override fun stopLoader() {
        val wprefs = widgetParameters
        val remoteViews = RemoteViews(context.packageName, Constants.riDetailBaseLayouts[determineTheme(context, wprefs.spStyle)])
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Scales a y position laid out for a reference height to the real height, for example 205 of
     * 320 at h = 160 gives 102.5, which rounds to 103. originalHeight must be non-zero, and every
     * call here passes 320.
     */
    private fun convertAbsoluteHeight(h: Int, originalHeight: Int, newHeight: Int): Int {
        return (h * 1.0 / originalHeight * newHeight).roundToInt()
    }

    /**
     * Hides the reload button and hour strip and shows the menu and its close control; on the
     * failed layout the error message is hidden while the menu is open.
     */
    override fun openMenu(showError: Boolean) {
        val wprefs = widgetParameters
        val resId = if (showError) Constants.riDetailFailedLayout[determineTheme(context, wprefs.spStyle)] else Constants.riDetailBaseLayouts[determineTheme(context, wprefs.spStyle)]
        val remoteViews = RemoteViews(context.packageName, resId)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.GONE)
        remoteViews.setViewVisibility(R.id.rlHours, View.GONE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE)
        if (showError) {
            remoteViews.setViewVisibility(R.id.tvMsg, View.GONE)
        }
        val backgroundRes = Constants.getBackgroundFromStyle(determineTheme(context, wprefs.spStyle), wprefs.transparency)
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes)
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Undoes openMenu, showing the reload button and hour strip again and, on the failed layout,
     * the error message.
     */
    override fun closeMenu(showError: Boolean) {
        val wprefs = widgetParameters
        val resId = if (showError) Constants.riDetailFailedLayout[determineTheme(context, wprefs.spStyle)] else Constants.riDetailBaseLayouts[determineTheme(context, wprefs.spStyle)]
        val remoteViews = RemoteViews(context.packageName, resId)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlHours, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)
        if (showError) {
            remoteViews.setViewVisibility(R.id.tvMsg, View.VISIBLE)
        }
        val backgroundRes = Constants.getBackgroundFromStyle(determineTheme(context, wprefs.spStyle), wprefs.transparency)
        if (backgroundRes != null) {
            remoteViews.setInt(R.id.main_background, "setBackgroundResource", backgroundRes)
        }
        widgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    override fun displayNewData(forecastData: ForecastData) {
        val wprefs = widgetParameters
        // Clamps the theme index to 0..2 before setting the icon filter.
        weatherIconUtils.setupIconFilter(min(max(0, determineTheme(context, wprefs.spStyle)), 2))
        val today = Date().time //today in GMT unix timestamp
        // Reset before the scan so that data with no segments, or no future segment, starts at
        // index 0.
        skippedHours = 0
        run {
            val segments = forecastData.segments ?: return@run
            var i = 0
            val len = segments.size
            // Starts one segment before the first segment later than now; for example, with
            // segments at 10:00, 11:00 and 12:00 and the time now 11:30, index 2 is found and
            // skippedHours becomes 1. A null segment counts as timestamp 0, so it is treated as
            // past.
            while (i < len) {
                if (today < (segments[i]?.ts ?: 0L)) {
                    skippedHours = max(0, i - 1)
                    break
                }
                i++
            }
        }
        val h = WidgetSize.getHeight(widgetManager, context, widgetId)
        // The column count is the width divided by 22.5, rounded, then clamped: a width of 250
        // gives 11, a width of 100 gives 4 and is raised to 8, and a width of 400 gives 18 and is
        // lowered to 16.
        visibleHours = min(max(8, (WidgetSize.getWidth(widgetManager, context, widgetId) / 22.5f + 0.5f).toInt()), 16)
        // The base layout is rebuilt in full here, because updateAppWidget below replaces
        // everything currently shown.
        val remoteViews = RemoteViews(context.packageName, Constants.riDetailBaseLayouts[determineTheme(context, wprefs.spStyle)])
        val bgResource = Constants.getBackgroundFromStyle(determineTheme(context, wprefs.spStyle), wprefs.transparency)
        if (bgResource != null) {
            remoteViews.setInt(R.id.rlMain, "setBackgroundResource", bgResource)
        }
        remoteViews.setTextViewText(R.id.tvLocation, wprefs.spLocName)
        setTextSize(R.id.tvLocation, remoteViews, Constants.getLocationTextSize(wprefs.textSize))
        remoteViews.setTextViewText(R.id.text_weather_model, WeatherModels.getWeatherModelByServiceName(wprefs.weatherModel).displayableName)
        setTextSize(R.id.text_weather_model, remoteViews, Constants.getTimeZoneTextSize(wprefs.textSize))
        // A renderer built with a height of 1 is used only for the day/night strip.
        var forecastGraphRender = LegacyGraphRender(16, visibleHours, 1, 0, determineTheme(context, wprefs.spStyle))
        forecastGraphRender.setForecastData(forecastData, skippedHours)
        showDayAndNight(remoteViews, forecastGraphRender)
        // A second renderer at the real height h draws the wind, temperature and precipitation
        // bands at positions scaled from the 320 reference.
        forecastGraphRender = LegacyGraphRender(16, visibleHours, h, 0, determineTheme(context, wprefs.spStyle))
        forecastGraphRender.setForecastData(forecastData, skippedHours)
        // The two wind bands share the 248 boundary, so they are stacked directly on top of each
        // other.
        forecastGraphRender.createWindBar(convertAbsoluteHeight(205, 320, h), convertAbsoluteHeight(248, 320, h), false)
        forecastGraphRender.createWindBar(convertAbsoluteHeight(248, 320, h), convertAbsoluteHeight(291, 320, h), true)
        forecastGraphRender.createTempGraph(0, convertAbsoluteHeight(208, 320, h))
        // If no precipitation bitmap is returned, ivHoursBg2 keeps its layout default.
        val precipitationBmp = forecastGraphRender.createPrecipitationGraph(convertAbsoluteHeight(147, 320, h), convertAbsoluteHeight(205, 320, h))
        if (precipitationBmp != null) {
            remoteViews.setImageViewBitmap(R.id.ivHoursBg2, LegacyGraphRender.flipBitmap(precipitationBmp, Other.isRTL(context)))
        }
        // Passes false for the small version, so this path always shows gust and wind direction.
        addTextValues(remoteViews, forecastData, false, wprefs)
        addOnMainAppClickListener(remoteViews, R.id.llContent, wprefs)
        addOnReloadClickListener(remoteViews)
        addOpenMenuClickListener(remoteViews, false, DetailWidget::class.java)
        addCloseMenuClickListener(remoteViews, false, DetailWidget::class.java)
        addOnSettingsClickListener(remoteViews, R.id.linear_layout_settings, wprefs)
        // INVISIBLE rather than GONE keeps the premium slot's space in the layout for premium
        // users.
        remoteViews.setViewVisibility(R.id.linear_layout_premium, if (isPremiumUser.invoke()) View.INVISIBLE else View.VISIBLE)
        // These reset any loader or menu state, since the full update replaces the whole view
        // tree.
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rlHours, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        remoteViews.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)
        // Any exception from the update falls back to the error layout.
        try {
            widgetManager.updateAppWidget(widgetId, remoteViews)
        } catch (e: Exception) {
            displayError(null)
        }
    }

    /**
     * Draws the day/night strip into ivHoursBg1; a null bitmap leaves the layout default.
     */
    private fun showDayAndNight(remoteViews: RemoteViews, forecastGraphRender: LegacyGraphRender) {
        //COMPUTING DAY AND NIGHT BARS
        val dayAndNightBmp = forecastGraphRender.createDayNightBmp() ?: return
        remoteViews.setImageViewBitmap(R.id.ivHoursBg1, LegacyGraphRender.flipBitmap(dayAndNightBmp, Other.isRTL(context)))
    }

    /**
     * Adds one nested hour column per visible slot to llHours, starting at skippedHours.
     */
    private fun addTextValues(remoteViews: RemoteViews, forecastData: ForecastData,
                              displaySmallVersion: Boolean, wprefs: PreferencesWidget) {
        var remoteViewsHour: RemoteViews
        val resourceHour = Constants.riDetailHourLayouts[determineTheme(context, wprefs.spStyle)]
        val resourceHourWithBorder = Constants.riDetailHourLayoutsWithBorder[determineTheme(context, wprefs.spStyle)]
        // Children are cleared before the null- or empty-segments return, so a forecast without
        // segments leaves no old columns behind.
        remoteViews.removeAllViews(R.id.llHours) //remove all previous children
        val segments = forecastData.segments?.takeIf { it.isNotEmpty() } ?: return
        // Day of the previous column, used to decide where a new day begins.
        var lastDayKey: String? = null
        for (i in 0 until visibleHours) {
            val currentIndex = skippedHours + i
            // The index is clamped to the last segment, so short data repeats that segment: with
            // 10 segments, skippedHours 5 and 8 columns, indices 9 to 12 all show segment 9.
            val forecastDataSegment: ForecastDataSegment? = segments[min(currentIndex, segments.size - 1)]
            // A null segment produces no column, so the strip can end up shorter than
            // visibleHours.
            if (forecastDataSegment == null) continue
            //ADD DAY
            if (lastDayKey != null && lastDayKey == forecastDataSegment.day) { //second or further line
                remoteViewsHour = RemoteViews(context.packageName, resourceHour) //no border line
                remoteViewsHour.setTextViewText(R.id.tvHour, forecastDataSegment.hour.toString())
                setTextSize(R.id.tvHour, remoteViewsHour, Constants.getDetailDayTextSize(wprefs.textSize))
            } else { //first line (day)
                // Only day changes after the first get the bordered layout as a separator. A
                // segment with a null day resets lastDayKey, so the next column is treated as a
                // first occurrence.
                remoteViewsHour = RemoteViews(context.packageName, if (lastDayKey == null) resourceHour else resourceHourWithBorder) //without border if this is the first occurence of day
                lastDayKey = forecastDataSegment.day //register new day occurence
                remoteViewsHour.setViewVisibility(R.id.tvDay, View.VISIBLE)
                forecastDataSegment.day?.let {
                    remoteViewsHour.setTextViewText(R.id.tvDay, dateFormatter.getDayNameFromDayString(it, true))
                    setTextSize(R.id.tvDay, remoteViewsHour, Constants.getDetailDayTextSize(wprefs.textSize))
                }
            }
            // Night is true when isDay is below -0.5, strictly between 0.001 and 0.5, or above
            // 0.999; for example 0.3 and 1.0 give night, while 0 and 0.7 do not.
            val isNight = forecastDataSegment.isDay < -0.5 || forecastDataSegment.isDay > 0.001f && forecastDataSegment.isDay < 0.5f || forecastDataSegment.isDay > 0.999f
            remoteViewsHour.setTextViewText(R.id.tvTemp, getFormattedTemperature.invoke(forecastDataSegment.temp))
            setTextSize(R.id.tvTemp, remoteViewsHour, Constants.getDetailBasicTextSize(wprefs.textSize))
            remoteViewsHour.setImageViewBitmap(R.id.ivIcon, weatherIconUtils.getIconAsBitmap(forecastDataSegment.icon, forecastDataSegment.moonPhase, isNight))
            remoteViewsHour.setTextViewText(R.id.tvWind, getFormattedWind.invoke(GetFormattedWindUseCase.Params(forecastDataSegment.wind, false, "")))
            setTextSize(R.id.tvWind, remoteViewsHour, Constants.getDetailBasicTextSize(wprefs.textSize))
            // Either the snow or the rain formatter gets mm, depending on snow; the other text
            // view keeps its layout default.
            if (forecastDataSegment.snow > 0) {
                remoteViewsHour.setTextViewText(R.id.tvSnow, getFormattedSnow.invoke(forecastDataSegment.mm))
                setTextSize(R.id.tvSnow, remoteViewsHour, Constants.getDetailMiniTextSize(wprefs.textSize))
            } else {
                remoteViewsHour.setTextViewText(R.id.tvRain, getFormattedRain.invoke(forecastDataSegment.mm))
                setTextSize(R.id.tvRain, remoteViewsHour, Constants.getDetailMiniTextSize(wprefs.textSize))
            }
            if (displaySmallVersion) {
                remoteViewsHour.setViewVisibility(R.id.tvGust, View.GONE)
                remoteViewsHour.setViewVisibility(R.id.ivWindDir, View.GONE)
            } else {
                remoteViewsHour.setTextViewText(R.id.tvGust, getFormattedWind.invoke(GetFormattedWindUseCase.Params(forecastDataSegment.gust, false, "")))
                setTextSize(R.id.tvGust, remoteViewsHour, Constants.getDetailMiniTextSize(wprefs.textSize))
                // The wind direction icon set comes from the theme-specific riWindDir entry.
                weatherIconUtils.setWindDirIco(remoteViewsHour, forecastDataSegment.windDir, Constants.riWindDir[determineTheme(context, wprefs.spStyle)])
            }
            // A NullPointerException from addView drops only this column, and the loop moves on.
            try {
                remoteViews.addView(R.id.llHours, remoteViewsHour)
            } catch (e: NullPointerException) {
            }
        }
    }

    override fun getConfigureActivityClass() = DetailWidgetConfigureActivity::class.java

    /**
     * Returns the same value as WIDGET_TYPE.
     */
    override fun getWidgetType() = "detail"

    companion object {
        const val TAG = "DetailWidgetPresenter"
    }
}
