/*
 * Builds and posts a weather notification for the last known location. The public
 * displayNotification() loads the days forecast in a coroutine. On success it sends analytics and
 * builds a notification with a collapsed view (current icon, location, wind, temperature) and an
 * expanded view (a row of day columns above a temperature graph). A load failure, or a missing
 * POST_NOTIFICATIONS permission, is sent to the error-report use case and nothing is shown.
 * Current values come from the "now" fields when data.hasNow is set, otherwise from the entry at
 * getFirstDayIndex().
 */
package com.zentanex.android.notification.day

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.widget.RemoteViews

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.ralretix.widgets.common.NotificationParams
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.common.getCurrentTemperature
import com.ralretix.widgets.common.getFirstDayIndex
import com.ralretix.widgets.dayswidget.WeatherGraphUtils
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastForLastLocationUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.notification.usecase.SetLastNotificationUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.utils.DateFormatter
import com.ralretix.widgets.utils.LegacyGraphRender
import com.ralretix.widgets.utils.Other
import com.ralretix.widgets.utils.WeatherIconUtils
import com.zentanex.android.R
import com.zentanex.android.notification.common.TemperatureIconNotification

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DaysForecastNotification(private val context: Context) :
    TemperatureIconNotification(context),
    KoinComponent {
    /**
     * Use cases are resolved through Koin's by inject() delegate, so each is looked up on first
     * access rather than at construction.
     */
    private val latestForecast: GetDaysForecastForLastLocationUseCase by inject()
    private val formattedTemperature: GetFormattedTemperatureUseCase by inject()
    private val formattedWind: GetFormattedWindUseCase by inject()
    private val reportError: ReportErrorUseCase by inject()
    private val setLastNotificationTimestamp: SetLastNotificationUseCase by inject()

    /**
     * Returns at once; loading, building and posting all happen inside the launched coroutine.
     */
    fun displayNotification() {
        launch {
            val result =
                latestForecast(
                    GetDaysForecastForLastLocationUseCase.Params(
                        weatherModel = WeatherModels.ECMWF.serviceName,
                        langCode = Other.getLangCode(),
                        appVersion = Other.getAppVersion(context),
                        widgetTypeId = 6,
                    ),
                )

            // The inner let returns Unit, which is non-null, so the error branch after ?: runs
            // only when getOrNull() is null. If errorOrNull() is also null, nothing is shown or
            // reported.
            result.getOrNull()?.let {
                sendAnalyticsData(ANALYTICS_NAME)
                displayNotification(it)
            } ?: result.errorOrNull()?.let {
                // Uses a fixed fallback message when the error carries no message of its own.
                ErrorInfo(context).let { errorInfo ->
                    reportError(
                        ReportErrorUseCase.Params(
                            module = "N62",
                            message = it.message ?: "Can not load forecast data for days notification",
                            sessionName = errorInfo.sessionName,
                            versionName = errorInfo.versionName,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Builds both custom views before the permission check, so a denied permission still costs the
     * full view and graph construction.
     */
    private fun displayNotification(data: ForecastData) {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                context,
                CHANNEL_ID,
            )
        builder.setSmallIcon(
            IconCompat.createWithResource(
                context,
                R.drawable.notification_icon,
            ),
        )
        builder.color =
            context.resources.getColor(
                R.color.notification_background_color,
                null,
            )
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setCustomContentView(setupCollapsedNotification(context, data))
        builder.setCustomBigContentView(setupExpandedNotification(context, data))
        builder.priority = NotificationCompat.PRIORITY_HIGH
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        // On denial the report runs in its own coroutine and the method returns. No channel is
        // created, nothing is posted and the last-notification timestamp is left unchanged.
        if (ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission the notification is not shown; only the failure is reported
            launch {
                ErrorInfo(context).let { errorInfo ->
                    reportError(
                        ReportErrorUseCase.Params(
                            module = "N63",
                            message = "Can not display days notification - permission denied",
                            sessionName = errorInfo.sessionName,
                            versionName = errorInfo.versionName,
                        ),
                    )
                }
            }
            return
        }
        createNotificationChannel(CHANNEL_ID)
        // Posting always uses the same NOTIFICATION_ID with no tag, so each call replaces the
        // previous days notification instead of adding another.
        notificationManager.notify(NOTIFICATION_ID, builder.build())
        // Recorded only after notify has been called, so the stored time reflects a posted
        // notification.
        setLastNotificationTimestamp.invoke(System.currentTimeMillis())
    }

    private fun setupCollapsedNotification(
        context: Context,
        data: ForecastData,
    ): RemoteViews {
        val notificationLayout: RemoteViews =
            RemoteViews(
                context.packageName,
                R.layout.days_notification_collapsed,
            )
        // When no icon can be resolved, the image view keeps whatever the layout defines.
        val icon = getCurrentWeatherIcon(context, data)
        icon?.let {
            notificationLayout.setImageViewBitmap(
                R.id.image_notification_icon,
                it,
            )
        }

        notificationLayout.setTextViewText(
            R.id.text_collapsed_notification_title,
            data.locationName,
        )

        val windIcon = getCurrentWindIcon(context, data)
        windIcon?.let {
            notificationLayout.setImageViewBitmap(
                R.id.image_wind_direction,
                it,
            )
        }

        // When no wind value is available, the wind text view is left unset rather than cleared.
        getCurrentWind(data)?.let {
            // The non-breaking space separator keeps the number and its unit together on one line
            // in the narrow collapsed view.
            val formattedWind =
                formattedWind(
                    GetFormattedWindUseCase.Params(
                        wind = it,
                        units = true,
                        separator = "\u00A0",
                    ),
                )
            notificationLayout.setTextViewText(
                R.id.text_collapsed_notification_wind,
                formattedWind,
            )
        }

        val currentTemperature = data.getCurrentTemperature()
        notificationLayout.setTextViewText(
            R.id.text_collapsed_notification_temperature,
            formattedTemperature(currentTemperature),
        )
        return notificationLayout
    }

    /**
     * Uses the live nowWind when present; otherwise it takes the wind of the segment at the first
     * day index, which may be null.
     */
    private fun getCurrentWind(data: ForecastData): Float? =
        if (data.hasNow) {
            data.nowWind
        } else {
            data.segments?.get(data.getFirstDayIndex())?.wind
        }

    private fun getCurrentWindIcon(
        context: Context,
        data: ForecastData,
    ): Bitmap? =
        WeatherIconUtils(context).run {
            // The collapsed view uses icon filter 0, while the day columns in the expanded view
            // use filter 1.
            setupIconFilter(0)
            if (data.hasNow) {
                getWindDirectionIcon(data.nowWindDir, com.ralretix.widgets.R.drawable.wind_dir_detail_1)
            } else {
                // Returns null, leaving the wind arrow unset, when segments is null or the chosen
                // segment has no value.
                data.segments?.get(data.getFirstDayIndex())?.let {
                    getWindDirectionIcon(it.windDir, com.ralretix.widgets.R.drawable.wind_dir_detail_1)
                }
            }
        }

    private fun getCurrentWeatherIcon(
        context: Context,
        data: ForecastData,
    ): Bitmap? =
        WeatherIconUtils(context).run {
            setupIconFilter(0)
            val icon =
                if (data.hasNow) {
                    data.nowIcon
                } else {
                    // Without "now" data, the first visible day's icon stands in for the current
                    // weather.
                    data.days?.get(data.getFirstDayIndex())?.icon
                }
            icon?.let {
                getIconAsBitmap(it)
            }
        }

    private fun setupExpandedNotification(
        context: Context,
        data: ForecastData,
    ): RemoteViews {
        val notificationLayout = RemoteViews(context.packageName, R.layout.days_notification)
        // The whole expanded container opens the main app, tagged with the same analytics name
        // sent on display.
        addOnMainAppClickListener(
            notificationLayout,
            R.id.days_notification_container,
            data,
            ANALYTICS_NAME,
        )

        // params supplies visibleDays and firstDayIndex, which both the day columns and the
        // temperature graph read, keeping the two aligned.
        val params =
            NotificationParams(
                data,
                WIDGET_WIDTH,
            )

        populateForecastViews(context, data, notificationLayout, params)
        val graph = WeatherGraphUtils.createTempGraph(data, params)
        // The graph bitmap is mirrored when the layout is right-to-left, so it matches the order
        // of the day columns.
        notificationLayout.setImageViewBitmap(
            R.id.ivTempGraph,
            LegacyGraphRender.flipBitmap(
                graph,
                Other.isRTL(context),
            ),
        )

        return notificationLayout
    }

    private fun populateForecastViews(
        context: Context,
        data: ForecastData,
        remoteViews: RemoteViews,
        params: NotificationParams,
    ) {
        val iconUtils = WeatherIconUtils(context)
        iconUtils.setupIconFilter(1)
        // Clears earlier children first so that repeated builds do not append duplicate columns.
        remoteViews.removeAllViews(R.id.llDays)

        // Example: visibleDays 5 and firstDayIndex 1 read days[1] through days[5] and add five
        // detail views with four separators between them.
        for (i in 0 until params.visibleDays) {
            // day is null when data.days is null. The column is still added, showing only the
            // layout's defaults.
            val day = data.days?.get(params.firstDayIndex + i)

            // A separator goes before every column except the first, so none leads or trails.
            if (i > 0) {
                val separatorView = RemoteViews(context.packageName, R.layout.detail_separator)
                remoteViews.addView(R.id.llDays, separatorView)
            }

            val detailView = RemoteViews(context.packageName, R.layout.days_notification_detail)
            day?.dateStr?.let {
                detailView.setTextViewText(
                    R.id.tvDay,
                    DateFormatter().getDayNameFromDayString(it, false),
                )
            }

            if (day != null) {
                val icon = day.icon
                detailView.setImageViewBitmap(
                    R.id.ivDayIcon,
                    iconUtils.getIconAsBitmap(
                        icon,
                    ),
                )
            }

            // The alert image is set only when the day has a non-empty warning. Otherwise the
            // layout's default for ivDayWarning stays.
            if (!day?.warning.isNullOrEmpty()) {
                detailView.setImageViewResource(
                    R.id.ivDayWarning,
                    R.drawable.alert,
                )
            }

            if (day != null) {
                // tempMax is converted to Float to match the formatter's input; only the daily
                // maximum is shown per column.
                detailView.setTextViewText(
                    R.id.tvDayTemp,
                    formattedTemperature(day.tempMax.toFloat()),
                )
            }

            remoteViews.addView(R.id.llDays, detailView)
        }
    }

    companion object {
        private const val CHANNEL_ID = "DaysForecastChannelId"
        /**
         * A fixed id, so later posts overwrite this notification rather than stacking.
         */
        private const val NOTIFICATION_ID = 68658983
        /**
         * Sent as analytics data on each successful load and passed to the click handler of the
         * expanded view.
         */
        private const val ANALYTICS_NAME = "daysNotification"
    }
}
