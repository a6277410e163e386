/*
 * Builds and posts a high-priority notification whose collapsed view shows a strip of up to eight
 * forecast segments for the last known location. The public displayNotification launches a
 * coroutine that fetches forecast data through an injected use case. On success it sends analytics
 * and passes the data to the private overload; on failure it reports an error. The overload sets a
 * temperature small icon and the custom row strip, then checks POST_NOTIFICATIONS. Only when that
 * permission is granted does it create the channel and post under a fixed ID.
 */
package com.zentanex.android.notification.detail

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastForLastLocationUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import com.ralretix.widgets.utils.DateFormatter
import com.ralretix.widgets.utils.Other
import com.ralretix.widgets.utils.WeatherIconUtils
import com.zentanex.android.R
import com.zentanex.android.notification.common.TemperatureIconNotification
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date
import kotlin.math.max
import kotlin.math.min

class DetailForecastNotification(private val context: Context) :
    TemperatureIconNotification(context), KoinComponent {

    /**
     * Koin resolves these use cases lazily, on first access inside the coroutines or the
     * row-building code.
     */
    private val getLatestForecast: GetDetailForecastForLastLocationUseCase by inject()
    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()
    private val reportError: ReportErrorUseCase by inject()

    companion object {
        private const val CHANNEL_ID = "DetailForecastChannelId"
        // Every post reuses this ID, so a new notification replaces the previous one instead of
        // stacking.
        private const val NOTIFICATION_ID = 87737868
        private const val ANALYTICS_NAME = "detailNotification"
    }

    fun displayNotification() {
        launch {
            val notificationData = getLatestForecast.invoke(
                GetDetailForecastForLastLocationUseCase.Params(
                    weatherModel = WeatherModels.ECMWF.serviceName,
                    langCode = Other.langCode,
                    appVersion = Other.getAppVersion(context),
                    widgetTypeId = 7
                )
            )
            // When both getOrNull and errorOrNull return null, nothing is shown and nothing is
            // reported.
            if (notificationData.getOrNull() != null) {
                sendAnalyticsData(ANALYTICS_NAME)
                displayNotification(context, notificationData.getOrNull()!!)
            } else if (notificationData.errorOrNull() != null) {
                val errorInfo = ErrorInfo(context)
                // The reported message falls back to the fixed text when the error carries no
                // message of its own.
                reportError.invoke(
                    ReportErrorUseCase.Params(
                        module = "N64",
                        message = notificationData.errorOrNull()?.message
                            ?: "Can not load forecast data for detail notification",
                        sessionName = errorInfo.sessionName,
                        versionName = errorInfo.versionName
                    )
                )
            }
        }
    }

    private fun displayNotification(context: Context, data: ForecastData) {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setSmallIcon(
            generateTemperatureIcon(data)
        )
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setCustomContentView(setupCollapsedNotification(context, data))
        builder.priority = NotificationCompat.PRIORITY_HIGH

        val notificationManager = NotificationManagerCompat.from(context)
        // When the permission is missing, the error is reported in its own coroutine and the
        // method returns at once, so neither the channel nor the notification is created.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            launch {
                val errorInfo = ErrorInfo(context)
                reportError.invoke(
                    ReportErrorUseCase.Params(
                        module = "N65",
                        message = "Can not display detail notification - permission denied",
                        sessionName = errorInfo.sessionName,
                        versionName = errorInfo.versionName
                    )
                )
            }
            return
        }
        createNotificationChannel(CHANNEL_ID)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    private fun setupCollapsedNotification(
        context: Context,
        data: ForecastData
    ): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.detail_notification_collapsed)
        // Tapping the rlHours area goes through the shared main-app click handler, which is tagged
        // with the same analytics name as the success path.
        addOnMainAppClickListener(view, R.id.rlHours, data, ANALYTICS_NAME)
        addCollapsedTextValues(context, data, view)
        return view
    }

    private fun addCollapsedTextValues(
        context: Context,
        forecastData: ForecastData,
        view: RemoteViews
    ) {
        // A single icon helper is created per fill and reused for every row's bitmap.
        val weatherIconUtils = WeatherIconUtils(context)
        val hoursLayout: Int = R.layout.detail_notification_hours_collapsed
        val hoursWithBorderLayout: Int = R.layout.detail_notification_hours_w_border_collapsed
        // Start one segment before the first one that lies in the future
        var offset = 0
        // A segment with a null ts counts as time 0, which is always in the past. When no segment
        // is in the future, offset stays 0. When the first segment is already in the future, max
        // keeps offset at 0.
        forecastData.segments?.let { segments ->
            val currentTime = Date().time
            for ((i, segment) in segments.withIndex()) {
                if (currentTime < (segment?.ts ?: 0L)) {
                    offset = max(0, i - 1)
                    break
                }
            }
        }
        view.removeAllViews(R.id.llHours)

        var lastDay: String? = null
        forecastData.segments?.let { segments ->
            for (i in 0..7) {
                // The index is clamped to the last segment. For example, with 5 segments and
                // offset 2, i=3 gives 5, clamped to 4, so the last segment repeats for i≥3. An
                // empty list gives getOrNull(-1), and null segments are skipped too.
                val segment =
                    segments.getOrNull(min(i + offset, segments.size.minus(1))) ?: continue
                val remoteView: RemoteViews
                // A row on the same day as the previous one gets the plain layout and shows its
                // hour. A day change shows the day name instead; only the very first row uses the
                // borderless layout, and later day changes use the bordered one.
                if (lastDay != null && lastDay == segment.day) {
                    remoteView =
                        RemoteViews(context.packageName, hoursLayout)
                    remoteView.setTextViewText(R.id.tvHour, segment.hour.toString())
                } else {
                    remoteView = RemoteViews(
                        context.packageName, if (lastDay == null) hoursLayout else hoursWithBorderLayout
                    )
                    lastDay = segment.day
                    remoteView.setViewVisibility(R.id.tvDay, View.VISIBLE)
                    segment.day?.let {
                        remoteView.setTextViewText(
                            R.id.tvDay, DateFormatter().getDayNameFromDayString(it, true)
                        )
                    }
                }
                // Night is chosen when isDay is below -0.5, strictly between 0.001 and 0.5, or
                // above 0.999. For example, 0.3 and 1.0 give night, while 0.0 and 0.7 do not.
                val isNight = segment.isDay < -0.5 || (segment.isDay > 0.001F && segment.isDay < 0.5F) || segment.isDay > 0.999F
                remoteView.setTextViewText(R.id.tvTemp, getFormattedTemperature.invoke(segment.temp))
                remoteView.setImageViewBitmap(
                    R.id.ivIcon,
                    weatherIconUtils.getIconAsBitmap(segment.icon, segment.moonPhase, isNight)
                )
                // If adding a row throws a NullPointerException, that row is dropped and the loop
                // goes on to the remaining rows.
                try {
                    view.addView(R.id.llHours, remoteView)
                } catch (e: NullPointerException) {
                    continue
                }
            }
        }
    }
}
