/*
 * Draws a multi-day forecast home-screen widget through RemoteViews. Loading, menu and error
 * states each build a fresh layout chosen by theme and push it with partiallyUpdateAppWidget,
 * which only toggles visibility and background on the views already shown. displayNewData instead
 * builds the whole tree and replaces the widget with updateAppWidget, so it must also reset every
 * visibility those partial states may have changed. It computes one DaysWidgetPresenterParams and
 * hands it to the graph renderers, the day rows and the precipitation row, so all three read the
 * same day window and sample offsets.
 */
package com.ralretix.widgets.dayswidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.ralretix.widgets.BaseWidgetPresenter
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.R
import com.ralretix.widgets.common.getCurrentTemperature
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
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

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.component.get
import unnamed.WidgetSettingsStore

import kotlin.math.max
import kotlin.math.min

private const val WIDGET_TYPE = "days"

/**
 * The context, manager and widget id go to the base class, which exposes them below as context,
 * widgetManager and widgetId.
 */
class DaysWidgetPresenter(
    aContext: Context, aWidgetManager: AppWidgetManager, aWidgetId: Int
) : BaseWidgetPresenter(aContext, aWidgetManager, aWidgetId), IForecastWidgetPresenter, KoinComponent {
    override fun getConfigureActivityClass(): Class<*> {
        return DaysWidgetConfigureActivity::class.java
    }

    override fun getWidgetType(): String {
        return WIDGET_TYPE
    }

    /**
     * Both use cases come from Koin through the inject delegate and are resolved on first access,
     * not at construction.
     */
    private val getFormattedTemperature: GetFormattedTemperatureUseCase
            by inject()
    private val getFormattedWind: GetFormattedWindUseCase
            by inject()

    /**
     * Shared by the params built in displayNewData and by the day labels in setDaysForecast.
     */
    private val dateFormatter = DateFormatter()
    /**
     * Holds the icon filter that displayNewData sets, so every getIconAsBitmap call depends on
     * that setup having run first.
     */
    private val weatherIconUtils: WeatherIconUtils = WeatherIconUtils(aContext)

    /**
     * The broadcast targets ForecastAppWidget with the SYNC_CLICKED action and this widget's id.
     * Using widgetId as the request code keeps one PendingIntent per widget, and
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing one. The method also puts the icon
     * back in place of the spinner.
     */
    override fun addOnReloadClickListener(remoteViews: RemoteViews) {
        val reload = Intent(context, ForecastAppWidget::class.java)
        reload.action = "SYNC_CLICKED"
        reload.putExtra("EXTRA_WIDGETID", widgetId)
        val reloadPending = PendingIntent.getBroadcast(
            context, widgetId, reload,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.linear_layout_refresh, reloadPending)
        remoteViews.setViewVisibility(R.id.ivIco, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progressRing, View.GONE)
    }

    /**
     * stopLoader runs first as its own partial update. The base displayError then renders the
     * failed layout for the current theme.
     */
    override fun displayError(msg: String?) {
        stopLoader()
        val wprefs: PreferencesWidget = getWidgetParameters()
        displayError(
            RemoteViews(
                context.packageName, Constants.riDaysFailedLayout[determineTheme(context, wprefs.spStyle)]
            ), msg, wprefs, ForecastAppWidget::class.java
        )
    }

    /**
     * The layout is picked only to carry the actions. A partial update applies just the visibility
     * and background calls made here onto the views the widget already shows: the spinner replaces
     * the icon, the content is shown and the menu is hidden.
     */
    override fun startLoader(showError: Boolean) {
        val wprefs: PreferencesWidget = getWidgetParameters()
        val rvLayout: Int = if (showError) Constants.riDaysFailedLayout[determineTheme(context, wprefs.spStyle)]
        else Constants.riDaysLayout[determineTheme(context, wprefs.spStyle)]
        val rv = RemoteViews(context.packageName, rvLayout)
        rv.setViewVisibility(R.id.ivIco, View.GONE)
        rv.setViewVisibility(R.id.progressRing, View.VISIBLE)
        rv.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        rv.setViewVisibility(R.id.linear_layout_days_content, View.VISIBLE)
        rv.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        rv.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        var widgetBackground = Constants.getBackgroundFromStyle(
            determineTheme(context, wprefs.spStyle), wprefs.transparency
        )

        // A null background leaves the current one untouched, because no action is recorded for
        // it.
        if (widgetBackground != null) {
            rv.setInt(R.id.main_background, "setBackgroundResource", widgetBackground)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, rv)
    }

    /**
     * This always uses the normal layout, even after an error, because it only swaps the spinner
     * back to the icon.
     */
    override fun stopLoader() {
        val wprefs: PreferencesWidget = getWidgetParameters()
        val rv = RemoteViews(
            context.packageName, Constants.riDaysLayout[determineTheme(context, wprefs.spStyle)]
        )
        rv.setViewVisibility(R.id.ivIco, View.VISIBLE)
        rv.setViewVisibility(R.id.progressRing, View.GONE)
        widgetManager.partiallyUpdateAppWidget(widgetId, rv)
    }

    /**
     * This is the mirror of closeMenu. It hides the content and the reload button and shows the
     * menu and its close button.
     */
    override fun openMenu(showError: Boolean) {
        val wprefs: PreferencesWidget = getWidgetParameters()
        val rvLayout: Int = if (showError) Constants.riDaysFailedLayout[determineTheme(context, wprefs.spStyle)]
        else Constants.riDaysLayout[determineTheme(context, wprefs.spStyle)]
        val rv = RemoteViews(context.packageName, rvLayout)
        rv.setViewVisibility(R.id.rlReloadBtn, View.GONE)
        rv.setViewVisibility(R.id.linear_layout_days_content, View.GONE)
        rv.setViewVisibility(R.id.linear_layout_menu, View.VISIBLE)
        rv.setViewVisibility(R.id.relative_layout_close_menu, View.VISIBLE)

        val widgetBackground = Constants.getBackgroundFromStyle(
            determineTheme(context, wprefs.spStyle), wprefs.transparency
        )

        if (widgetBackground != null) {
            rv.setInt(R.id.main_background, "setBackgroundResource", widgetBackground)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, rv)
    }

    /**
     * Restores content and reload button and hides the menu. Unlike startLoader, it leaves the
     * spinner and icon as they are.
     */
    override fun closeMenu(showError: Boolean) {
        val wprefs: PreferencesWidget = getWidgetParameters()
        val rvLayout: Int = if (showError) Constants.riDaysFailedLayout[determineTheme(context, wprefs.spStyle)]
        else Constants.riDaysLayout[determineTheme(context, wprefs.spStyle)]
        val rv = RemoteViews(context.packageName, rvLayout)
        rv.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        rv.setViewVisibility(R.id.linear_layout_days_content, View.VISIBLE)
        rv.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        rv.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        var widgetBackground = Constants.getBackgroundFromStyle(
            determineTheme(context, wprefs.spStyle), wprefs.transparency
        )

        if (widgetBackground != null) {
            rv.setInt(R.id.main_background, "setBackgroundResource", widgetBackground)
        }

        widgetManager.partiallyUpdateAppWidget(widgetId, rv)
    }

    /**
     * Does a full rebuild. Every view state, listener and bitmap has to be set here, because
     * updateAppWidget replaces whatever earlier partial updates left behind.
     */
    override fun displayNewData(forecastData: ForecastData) {
        val wprefs: PreferencesWidget = getWidgetParameters()
        val widgetWidth: Int = WidgetSize.getWidth(widgetManager, context, widgetId)
        // The theme is clamped to 0..2 only for the icon filter, so a theme of 5 gives 2 and -1
        // gives 0. Elsewhere the raw theme indexes the Constants layout arrays. This call must
        // come before the icon bitmaps at ivNowIcon and in setDaysForecast.
        weatherIconUtils.setupIconFilter(min(max(0, determineTheme(context, wprefs.spStyle)), 2))
        val daysWidgetParams = DaysWidgetPresenterParams(
            forecastData, dateFormatter, get<WidgetSettingsStore>().get(widgetId), widgetWidth, determineTheme(context, wprefs.spStyle)
        )
        val rv = RemoteViews(
            context.packageName, Constants.riDaysLayout[determineTheme(context, wprefs.spStyle)]
        )
        rv.setTextViewText(R.id.tvLocation, wprefs.spLocName)
        setTextSize(R.id.tvLocation, rv, Constants.getLocationTextSize(wprefs.textSize))


        var widgetBackground = Constants.getBackgroundFromStyle(
            determineTheme(context, wprefs.spStyle), wprefs.transparency
        )

        if (widgetBackground != null) {
            // Here the background goes on rlMain, whereas the partial updates set it on
            // main_background.
            rv.setInt(R.id.rlMain, "setBackgroundResource", widgetBackground)
        }

        rv.setTextViewText(
            R.id.text_weather_model, WeatherModels.getWeatherModelByServiceName(wprefs.weatherModel)
                .displayableName
        )

        setTextSize(R.id.text_weather_model, rv, Constants.getTimeZoneTextSize(wprefs.textSize))

        // Both graphs are drawn from the same params as the rows below and mirrored when the
        // layout is right-to-left.
        val windBar: Bitmap = WeatherGraphUtils.createWindBar(forecastData, daysWidgetParams)
        rv.setImageViewBitmap(R.id.ivWindBar, LegacyGraphRender.flipBitmap(windBar, Other.isRTL(context)))
        val tempGraph: Bitmap = WeatherGraphUtils.createTempGraph(forecastData, daysWidgetParams)
        rv.setImageViewBitmap(R.id.ivTempGraph, LegacyGraphRender.flipBitmap(tempGraph, Other.isRTL(context)))

        setRemoteViewTemperatureText(rv, R.id.tvNowTemp, forecastData.getCurrentTemperature())
        setTextSize(R.id.tvNowTemp, rv, Constants.getTemperatureTextSize(wprefs.textSize))
        rv.setImageViewBitmap(R.id.ivNowIcon, weatherIconUtils.getIconAsBitmap(forecastData.nowIcon))
        setRemoteViewWindText(rv, R.id.tvNowWind, forecastData.nowWind)
        setTextSize(R.id.tvNowWind, rv, Constants.getWindTextSize(wprefs.textSize))
        weatherIconUtils.setWindDirIco(
            rv, forecastData.nowWindDir, Constants.riWindDir[determineTheme(context, wprefs.spStyle)]
        )

        // Day rows and precipitation cells are rebuilt from scratch, since each helper first
        // clears its container.
        setDaysForecast(rv, forecastData, daysWidgetParams, wprefs)
        addPrecipitation(rv, forecastData, daysWidgetParams)
        addOpenMenuClickListener(rv, false, ForecastAppWidget::class.java)
        addCloseMenuClickListener(rv, false, ForecastAppWidget::class.java)
        addOnMainAppClickListener(rv, R.id.llContent, wprefs)
        addOnReloadClickListener(rv)
        addOnSettingsClickListener(rv, R.id.linear_layout_settings, wprefs)

        // The view is INVISIBLE rather than GONE for premium users, so it keeps its space in the
        // layout.
        rv.setViewVisibility(R.id.linear_layout_premium, if (isPremiumUser()) View.INVISIBLE else View.VISIBLE)

        // These visibilities match the closed-menu, loaded state, whatever the last partial update
        // had shown.
        rv.setViewVisibility(R.id.progressRing, View.GONE)
        rv.setViewVisibility(R.id.ivIco, View.VISIBLE)
        rv.setViewVisibility(R.id.rlReloadBtn, View.VISIBLE)
        rv.setViewVisibility(R.id.linear_layout_days_content, View.VISIBLE)
        rv.setViewVisibility(R.id.linear_layout_menu, View.GONE)
        rv.setViewVisibility(R.id.relative_layout_close_menu, View.GONE)

        widgetManager.updateAppWidget(widgetId, rv)
    }

    /**
     * Adds visibleDays rows to llDays, taken from the forecast days starting at firstDayIndex. For
     * example, firstDayIndex 1 and visibleDays 5 read days[1] to days[5].
     */
    private fun setDaysForecast(
        rv: RemoteViews, fd: ForecastData, params: DaysWidgetPresenterParams, wprefs: PreferencesWidget
    ) {
        rv.removeAllViews(R.id.llDays)
        for (dayIndex in 0 until params.visibleDays) {
            // A null day list or an index past its end gives a null dfd. That row is still added
            // with no date, icon or temperatures, so the row count stays fixed.
            val dfd: DayForecastData? = fd.days?.getOrNull(dayIndex + params.firstDayIndex)

            // Separators go only between rows, so n rows get n-1 separators.
            if (dayIndex > 0) {
                val separator = RemoteViews(
                    context.packageName,
                    Constants.riDaysSeparator[determineTheme(context, wprefs.spStyle)]
                )
                rv.addView(R.id.llDays, separator)
            }

            val day = RemoteViews(
                context.packageName, Constants.riDayLayout[determineTheme(context, wprefs.spStyle)]
            )
            val textSize: Float = Constants.getDayTextSize(wprefs.textSize)
            dfd?.dateStr?.let {
                day.setTextViewText(
                    R.id.tvDay, dateFormatter.getDayNameFromDayString(it, false)
                )
                setTextSize(R.id.tvDay, day, textSize)
            }
            dfd?.let { day.setImageViewBitmap(R.id.ivDayIcon, weatherIconUtils.getIconAsBitmap(it.icon)) }
            // The alert icon appears only when the warning is non-null and non-empty, which also
            // covers a null dfd.
            if (!dfd?.warning.isNullOrEmpty())
                day.setImageViewResource(R.id.ivDayWarning, R.drawable.alert)
            // The high temperature fills both tvDayTemp and tvDayTempOnly. showLowTemp then
            // decides which one is visible.
            dfd?.let { setRemoteViewTemperatureText(day, R.id.tvDayTemp, it.tempMax.toFloat()) }
            setTextSize(R.id.tvDayTemp, day, textSize)

            dfd?.let { setRemoteViewTemperatureText(day, R.id.tvDayTempOnly, it.tempMax.toFloat()) }
            setTextSize(R.id.tvDayTempOnly, day, textSize)

            val lowTextSize: Float = Constants.getLowTempTextSize(wprefs.textSize)
            dfd?.let { setRemoteViewTemperatureText(day, R.id.tvDayTempLow, it.tempMin.toFloat()) }
            // With low temperatures on, the row shows high, separator and low. Otherwise only the
            // single high-temperature view is shown.
            if (wprefs.showLowTemp) {
                day.setViewVisibility(R.id.tvDayTempOnly, View.GONE)
                day.setViewVisibility(R.id.tvDayTemp, View.VISIBLE)
                day.setViewVisibility(R.id.tvDayTempLow, View.VISIBLE)
                day.setViewVisibility(R.id.image_temp_separator, View.VISIBLE)
            } else {
                day.setViewVisibility(R.id.tvDayTempOnly, View.VISIBLE)
                day.setViewVisibility(R.id.tvDayTemp, View.GONE)
                day.setViewVisibility(R.id.tvDayTempLow, View.GONE)
                day.setViewVisibility(R.id.image_temp_separator, View.GONE)
            }

            // The low text size is applied even when the low view is hidden, so switching
            // showLowTemp needs no other change.
            setTextSize(R.id.tvDayTempLow, day, lowTextSize)

            rv.addView(R.id.llDays, day)
        }
    }

    /**
     * Wind is formatted with units, and a non-breaking space keeps the number and unit on one
     * line.
     */
    private fun setRemoteViewWindText(rv: RemoteViews, id: Int, wind: Float) {
        rv.setTextViewText(
            id, getFormattedWind(
                GetFormattedWindUseCase.Params(
                    wind, units = true, separator = "\u00A0"
                )
            )
        )
    }

    private fun setRemoteViewTemperatureText(rv: RemoteViews, id: Int, temperature: Float) {
        rv.setTextViewText(id, getFormattedTemperature(temperature))
    }

    /**
     * Builds a row of samplesSize cells: a half-width cell at each end and samplesSize-2 full
     * cells for i = 1..samplesSize-2. For example, samplesSize 10 gives 8 full cells. With
     * samplesSize 2 or less, only the two half cells appear.
     */
    private fun addPrecipitation(rv: RemoteViews, fd: ForecastData, params: DaysWidgetPresenterParams) {
        Log.d(
            "Presenter",
            "addPrecipitation: samplesSize = ${params.samplesSize}, skipAtStart = ${params.skipAtStart}, firstSampleIndex = ${params.firstSampleIndex}"
        )

        rv.removeAllViews(R.id.llPrecipitation)
        rv.addView(
            R.id.llPrecipitation,
            RemoteViews(context.packageName, R.layout.iv_prec_half)
        )
        for (i in 1 until params.samplesSize - 1) {
            var ivPrec: Int
            if (i < params.skipAtStart) {
                // Samples before skipAtStart get no icon
                ivPrec = 0
            } else {
                var snow: Int? = null
                var mmh: Float? = null
                // A null segment list leaves mmh null, so the cell gets no icon.
                fd.segments?.let { segments ->
                    val idx = max(
                        0,
                        min(i + params.firstSampleIndex, segments.size - 1)
                    ) // Make sure we don't get out of range
                    // The sample index is i offset by firstSampleIndex and capped at the last
                    // segment. For example, with 24 segments, firstSampleIndex 20 and i 6, the
                    // index 26 becomes 23.
                    mmh = segments[idx]?.mm
                    snow = segments[idx]?.snow
                }
                // Snow with enough precipitation shows a snowflake, enough precipitation otherwise shows a drop
                ivPrec =
                    if (snow != null && mmh != null && snow!! > 0 && mmh!! > 0.15) R.drawable.snowflake64 else if (mmh != null && mmh!! > 0.55) R.drawable.drop64 else 0

                // no icon otherwise
            }
            // A cell is added even without an icon, so each sample keeps its position in the row.
            val prec = RemoteViews(context.packageName, R.layout.iv_prec)
            if (ivPrec != 0) {
                prec.setImageViewResource(R.id.ivPrec, ivPrec)
            }
            rv.addView(R.id.llPrecipitation, prec)
        }
        rv.addView(
            R.id.llPrecipitation,
            RemoteViews(context.packageName, R.layout.iv_prec_half)
        )
    }
}
