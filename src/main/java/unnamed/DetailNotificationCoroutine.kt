/*
 * Loads a detail forecast for the device's last known location and turns it into a notification,
 * all inside a coroutine launched under the owner factory, which supplies context, formatters and
 * helpers. The load result is split on its data: with no data, the error is sent through the error
 * sender under code "N64"; with data, a builder gets a title, day summaries, a small weather icon,
 * a large temperature bitmap and custom views. Posting happens only when the notification
 * permission is granted. Otherwise runPermissionDenied reports code "N65" instead.
 */
package unnamed

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.provider.Settings
import androidx.core.graphics.drawable.IconCompat
import java.util.Locale

/**
 * Detail notification
 */
internal class DetailNotificationCoroutine(private val owner: DetailNotificationFactory) {

    /**
     * Loads the detail forecast for the last location and shows it as a notification
     */
    fun runDetailNotification() = CoroutineBuilders.launch(owner) {
        val context = owner.context
        val tempFormatter = owner.lazyTempFormatter
        val weatherRepository = owner.lazyHoursPart.value as DetailForecastUseCase

        val userLocale = Locale.getDefault()
        // A locale with an empty language, such as the root locale, falls back to "en".
        val locale = userLocale.language.ifEmpty { "en" }
        // If the package lookup throws NameNotFoundException, the version code becomes -1.
        val appVersionCode: Int = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.toString()
            -1
        }
        // Integer division drops the last digit: version code 12345 gives 1234, and -1 gives 0
        // because division truncates toward zero.
        val versionGroup = appVersionCode / 10

        val repository = (weatherRepository.repository as RepositoryWrapper).impl as ForecastRepository
        // A null location skips the load call entirely and produces a FailureResult directly.
        val lastLocation = repository.locationSource.lastLocation.value as DeviceLocation?
        val callResult: Any? = if (lastLocation == null) {
            FailureResult(AppError(6, "DetailForecast: Can not resolve last location", null), null)
        } else {
            // The formatted coordinates go into the request, while the error message below uses
            // the raw getLat/getLon values.
            val lat = CoroutineBuilders.formatCoordinate(lastLocation.getLat())
            val lon = CoroutineBuilders.formatCoordinate(lastLocation.getLon())
            val date = repository.settings.getDate()
            SafeApiCall.call(
                {
                    repository.loadDetailForecast(versionGroup, 7, date, "mblue", lat, lon, locale, lastLocation)
                },
                "Can not load detail forecast for last location: ${lastLocation.getLat()}, ${lastLocation.getLon()}",
                "R18",
            )
        }
        // Both branches must yield a LoadResult, or this cast throws ClassCastException.
        val result = callResult as LoadResult
        val forecastData = result.getData() as ForecastData?

        if (forecastData == null) {
            // No data, report the error
            val error = result.getError()
            // When there is neither data nor an error, nothing is reported and no notification is
            // shown.
            if (error != null) {
                val errorReporter = owner.lazyErrorReporter.value as ErrorReporter
                // A null error message is replaced by a fixed text so the report always carries a
                // message.
                val message = error.message as String? ?: "Can not load forecast data for detail notification"
                val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
                // The version name stays "-" when the package lookup fails, and becomes "" when
                // the package reports no version name.
                var versionName = "-"
                try {
                    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    versionName = packageInfo.versionName ?: ""
                } catch (ex: PackageManager.NameNotFoundException) {
                    ex.printStackTrace()
                }
                (errorReporter.sender as ErrorSender).send("N64", message, androidId, versionName)
            }
        } else {

            // Data are loaded, build notification
            CoroutineBuilders.launch(owner) {
                // Usage reporting runs in its own coroutine under the owner, apart from the
                // notification build.
                owner.reportUsage("detailNotification")
            }

            val notificationBuilder = NotificationBuilder(context, "DetailForecastChannelId")

            var locationName = forecastData.getLocationName()
            // A null or empty name from the forecast is replaced by the name of the location
            // returned by the location provider, which may itself be null.
            if (locationName.isNullOrEmpty()) {
                locationName =
                    ((owner.lazyDateFormatter.value as LocationProvider)
                        .get(Unit) as DeviceLocation?)?.getName()
            }
            notificationBuilder.setContentTitle(locationName)

            // Header
            val dayForecasts100Cache = DayNameCache()
            val daysCount = ViewModelScopes.currentDayIndex(forecastData)
            val forecast = forecastData.getDays()
            val contentTitle = if (forecast != null) {

                val fcast = ArrayList<String>(4)
                // The window covers at most four days from the current-day index, clipped to the
                // list size: index 5 with 7 days gives days 5 and 6. An index at or past the end
                // leaves the list empty.
                val loopEnd = (daysCount + 4).coerceAtMost(forecast.size)
                for (index in daysCount until loopEnd) {
                    // Null day entries are skipped and do not count toward a replacement day.
                    val forecastDay = forecast[index] ?: continue
                    val dateStr =
                        dayForecasts100Cache.getDayName(forecastDay.getDateStr(), false).trim().toString()
                    val tempMin =
                        ((tempFormatter.value as FloatConverter).convert(forecastDay.getTempMin()) as String).trim()
                    val tempMax =
                        ((tempFormatter.value as FloatConverter).convert(forecastDay.getTempMax()) as String).trim()
                    // A day whose name or either temperature formats to blank text is left out
                    // rather than shown half empty.
                    if (dateStr.isBlank() || tempMin.isBlank() || tempMax.isBlank()) continue
                    // Each entry reads "<day> <min> / <max>", and entries are joined with " | ".
                    fcast.add(dateStr + " " + tempMin + " / " + tempMax)
                }

                // With no usable day entries, the text falls back to the formatted current
                // temperature.
                if (fcast.isNotEmpty()) {
                    fcast.joinToString(" | ")
                } else {
                    (tempFormatter.value as FloatConverter).convert(ViewModelScopes.currentTemp(forecastData)) as String
                }
            } else {
                (tempFormatter.value as FloatConverter).convert(ViewModelScopes.currentTemp(forecastData)) as String
            }

            notificationBuilder.setContentText(contentTitle)

            // Big text view
            val bigTextStyle = BigTextNotificationStyle(false)
            bigTextStyle.bigText = NotificationBuilder.limitLength(contentTitle)
            notificationBuilder.setStyle(bigTextStyle)

            // Small icon
            IconResolver.selectVariant(0)
            // The icon comes from current conditions when present, otherwise from the current
            // day's entry.
            val iconId: Number? = if (forecastData.hasCurrent()) {
                forecastData.getCurrentIcon()
            } else {
                forecastData.getDays()?.get(ViewModelScopes.currentDayIndex(forecastData))?.getIcon()
            }

            // A null icon id leaves the small icon unset.
            val tinyIcon = iconId?.let {
                IconResolver.resolveIcon(context.resources, context.packageName, it.toInt(), 0, true)
            }

            if (tinyIcon != null) {
                val smallIcon = owner.resolveSmallIcon(tinyIcon.toInt())
                notificationBuilder.setSmallIcon(smallIcon)
            }

            // Large icon
            val maxTemp = ((owner.lazyIconTempFormatter.value as FloatConverter).convert(
                if (forecastData.hasCurrent()) forecastData.getCurrentTemp() else {
                    // Without current data, the current day's maximum is used, and 0f when that
                    // day or its value is missing.
                    forecastData.getDays()?.get(ViewModelScopes.currentDayIndex(forecastData))?.getTempMax() ?: 0f
                }
            ) as String).trim { it <= ' ' }
            val textPaint = Paint().apply {
                isAntiAlias = true
                textSize = 100f
                textAlign = Paint.Align.CENTER
            }
            val bounds = Rect()
            textPaint.getTextBounds(maxTemp, 0, maxTemp.length, bounds)
            // The bitmap is the text width plus 10 px (5 px each side) and 100 px tall. For
            // example, text 120 px wide gives a 130 px bitmap.
            val targetBitmap: Bitmap = Bitmap.createBitmap(bounds.width() + 10, 100, Bitmap.Config.ARGB_8888)
            // Centered alignment places the text at width/2 + 5, which is 65 in the 120 px
            // example, with the baseline at 85 so the glyphs fit within the 100 px height.
            Canvas(targetBitmap).drawText(maxTemp, ((bounds.width() / 2) + 5).toFloat(), 85f, textPaint)
            val targetIcon = IconCompat(android.graphics.drawable.Icon.TYPE_BITMAP).apply { b = targetBitmap }
            notificationBuilder.largeIcon = targetIcon.f(notificationBuilder.context)
            notificationBuilder.color = context.resources
                .getColor(com.zentanex.android.R.color.notification_background_color, null)

            // Custom views
            notificationBuilder.contentView =
                owner.buildCollapsedView(context, forecastData)
            // The expanded view is built by the same call as the collapsed view.
            notificationBuilder.bigContentView =
                owner.buildCollapsedView(context, forecastData)

            // Options
            notificationBuilder.priority = 1
            val wearableOptions = WearableOptions(1)
            // Clears only the bit with value 4 and keeps every other flag as it was.
            wearableOptions.flags = wearableOptions.flags and 4.inv()
            notificationBuilder.extend(wearableOptions)

            // Notify
            if (PermissionUtils.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
                != PackageManager.PERMISSION_GRANTED) {
                // Notification permission is missing -> report it
                runPermissionDenied()
            } else {
                // The same fixed id is passed on every run.
                NotificationNotifier(context).notify(87737868, notificationBuilder.build())
            }
        }
    }

    /**
     * Permission is missing
     */
    fun runPermissionDenied() = CoroutineBuilders.launch(owner) {
        val context = owner.context
        // Uses the same device id and version name lookup as the load-error path, with "-" kept
        // when the lookup fails.
        val errorReporter = owner.lazyErrorReporter.value as ErrorReporter
        val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
        var versionName = "-"
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
        }
        val errorMessage = "Can not display detail notification - permission denied"
        (errorReporter.sender as ErrorSender).send("N65", errorMessage, androidId, versionName)
    }
}
