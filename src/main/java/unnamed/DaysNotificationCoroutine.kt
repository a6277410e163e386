/*
 * Builds and posts a multi-day forecast notification from a resumable coroutine state machine, or
 * reports why it could not. Variant 0 loads the detail forecast for the last saved location. On
 * success it fills a RemoteViews layout with day rows and an hourly temperature curve drawn into a
 * bitmap, then posts it; on failure it sends an error report. Variant 1 only reports that
 * notification permission is missing, and variant 0 launches it when the permission check fails.
 * Each suspending call sets label first, so that invokeSuspend resumes in the right branch.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.graphics.drawable.IconCompat
import com.zentanex.android.R
import java.util.Locale

/**
 * Suspend lambda of arity two over DayNameFormatter; variant selects the body invokeSuspend runs:
 * 0 for the forecast notification, any other value for the permission-denied report.
 */
class DaysNotificationCoroutine(

    @JvmField val helper: DayNameFormatter,

    completion: Continuation2?,

    @JvmField val variant: Int

) : SuspendLambdaBase(2, completion), Function2<CoroutineScope, Continuation2, Any?> {

    /**
     * State-machine position: 0 on a fresh run, then the step to resume into after a suspension;
     * any value outside the handled ones makes invokeSuspend throw.
     */
    @JvmField var label = 0



    /**
     * Returns a fresh instance with label 0 that keeps this variant, with any nonzero variant
     * becoming 1; value is ignored.
     */
    override fun create(completion: Continuation2?, value: Any?): Continuation2 =
        when (variant) {
            0 -> DaysNotificationCoroutine(helper, completion, 0)
            else -> DaysNotificationCoroutine(helper, completion, 1)
        }



    /**
     * Starts a new run: a fresh instance from create is resumed with Unit, so it enters the label
     * 0 branch.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation2): Any? =
        (create(p2, p1) as DaysNotificationCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {

        when (variant) {

            0 -> {
                // Label 1 resumes with the loaded forecast, label 2 after the error report was sent.
                val loaded: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val loader = helper.forecastLoader.value
                        val language = Locale.getDefault().language
                        // Falls back to English when the default locale reports an empty language
                        // code.
                        val languageCode = if (language.length == 0) "en" else language
                        val context: Context = helper.context
                        var versionCode: Int
                        try {
                            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                        } catch (t: PackageManager.NameNotFoundException) {
                            t.toString()
                            versionCode = -1
                        }
                        // Integer division groups version codes by tens, e.g. 1234 becomes 123;
                        // the -1 fallback from a failed package lookup becomes 0.
                        val versionGroup = versionCode / 10
                        // Set before the request so that if safeCall suspends, the resume enters
                        // the label 1 branch with the loaded outcome.
                        this.label = 1
                        val client = (loader.source as ForecastSource).client as ForecastClient
                        // Without a last saved location no request is made; a FailureOutcome
                        // carrying an AppError is produced instead and handled by the error branch
                        // below.
                        val location = client.locationState.lastLocation.value as SavedLocation?
                        val fetched: Any?
                        if (location == null) {
                            val error = AppError(6, "DaysForecast: Can not resolve last location", null)
                            fetched = FailureOutcome(error, null)
                        } else {
                            val latitude = CoroutineBuilders.coordinateToString(location.latitude())
                            val longitude = CoroutineBuilders.coordinateToString(location.longitude())
                            val userId = client.session.userId()
                            // Passes this coroutine as continuation; the result is either the
                            // outcome or the suspension marker.
                            fetched = ApiCalls.safeCall(
                                DetailForecastRequest(
                                    client,
                                    versionGroup,
                                    6,
                                    userId,
                                    "mblue",
                                    latitude,
                                    longitude,
                                    languageCode,
                                    location,
                                    null,
                                    0
                                ),
                                "Can not load detail forecast for last location: " + location.latitude() + ", " + location.longitude(),
                                "R18",
                                this
                            )
                        }
                        // The suspension marker means the outcome arrives later through the label
                        // 1 branch.
                        if (fetched === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return fetched
                        }
                        loaded = fetched
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }

                    // Resumed after the error report finished; nothing remains to do.
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                val outcome = loaded as Outcome
                // A null forecast takes the error-report path further down; a non-null one builds
                // the notification.
                val forecast = outcome.data() as DaysForecast?
                if (forecast != null) {
                    // Logs the notification under the days tag in a separately launched coroutine.
                    CoroutineBuilders.launch(helper, null, null, NotificationLogCoroutine(helper, "daysNotification", null, 12), 3)
                    // The summary is optional: when summaryValueOf yields null it is left out,
                    // otherwise it is formatted with a non-breaking space as the separator
                    // argument.
                    val summaryValue = DayNameFormatter.summaryValueOf(forecast)
                    val summary: String?
                    if (summaryValue != null) {
                        val floatValue = summaryValue.toFloat()
                        val formatter = helper.summaryFormatter.value
                        summary = (formatter.formatter as UnitFormatter).format(floatValue, true, "\u00a0")
                    } else {
                        summary = null
                    }
                    val builder = StringBuilder()

                    builder.append(helper.temperatureFormatter.value.format(ForecastData.currentTemperature(forecast)) as String)

                    // Body text is the current temperature alone, or the temperature, a bullet and
                    // the summary when the summary is non-blank.
                    if (summary != null && !summary.isBlank()) {
                        builder.append(" • ")
                        builder.append(summary)
                    }
                    val stt = builder.toString()

                    val context: Context = helper.context
                    val x = NotificationBuilder(context, "DaysForecastChannelId")
                    var title = forecast.locationName()
                    // Falls back to the name of the last saved location when the forecast carries
                    // none; the title can still be null if that lookup returns nothing.
                    if (title == null || title.length == 0) {
                        val lastLocation = helper.lastLocationUseCase.value.execute(Unit) as SavedLocation?
                        title = lastLocation?.name()
                    }

                    x.setContentTitle(title)
                    x.setContentText(stt)
                    val icon = DayNameFormatter.iconResourceOf(helper.context, forecast)
                    if (icon != null) {
                        x.setLargeIcon(helper.largeIcon(icon.toInt()))
                    }
                    val style = BigTextStyle(false)
                    // The expanded style shows the same text, passed through
                    // limitCharSequenceLength first.
                    style.bigText = NotificationBuilder.limitCharSequenceLength(stt)
                    x.setStyle(style)
                    x.smallIcon = IconCompat.createWithResource(
                        context.resources,
                        context.packageName,
                        R.drawable.notification_icon
                    ).toIcon(x.context)
                    x.color = helper.context.getResources().getColor(R.color.notification_background_color, null)
                    x.contentIntent = helper.contentIntent(helper.context, forecast)

                    val rv = RemoteViews(context.packageName, R.layout.days_notification)

                    // Binds the shared forecast fields into the container before the per-day rows
                    // and the graph are added.
                    helper.bindForecast(rv, R.id.days_notification_container, forecast, "daysNotification")

                    val params = NotificationParams(forecast)

                    IconResolver.selectIconSet(1)
                    // Clears the day row container so that it holds only the rows added by the
                    // loop below.
                    rv.removeAllViews(R.id.llDays)

                    // One row per day starting at params.firstDay, e.g. firstDay 1 and dayCount 5
                    // give days 1 to 5; if days() is null, each row is still added but left
                    // unfilled.
                    for (k in 0..<params.dayCount) {
                        val days = forecast.days()
                        val day = if (days != null) days[params.firstDay + k] else null

                        // A separator goes before every row except the first, so n rows get n - 1
                        // separators.
                        if (k > 0) {
                            val separator = RemoteViews(context.packageName, R.layout.detail_separator)
                            rv.addView(R.id.llDays, separator)
                        }

                        val dayRv = RemoteViews(context.packageName, R.layout.days_notification_detail)

                        if (day != null) {
                            val date = day.date()
                            if (date != null) {
                                dayRv.setTextViewText(R.id.tvDay, DayLabelFormatter().format(date, false))
                            }
                        }

                        if (day != null) {
                            val dayIcon = IconResolver.resolveIcon(context.resources, context.packageName, day.iconCode(), 0, true)
                            dayRv.setImageViewResource(R.id.ivDayIcon, dayIcon)
                        }

                        val warning = day?.warning()
                        // The warning icon appears only for a non-empty warning text.
                        if (warning != null && warning.length != 0) {
                            dayRv.setImageViewResource(R.id.ivDayWarning, R.drawable.alert)
                        }

                        if (day != null) {
                            val temp = day.temperature()
                            dayRv.setTextViewText(R.id.tvDayTemp, helper.temperatureFormatter.value.format(temp) as CharSequence)
                        }

                        rv.addView(R.id.llDays, dayRv)
                    }

                    val bitmap: Bitmap

                    // The lock guards TileRenderer's shared pointsY, slopes and path buffers,
                    // which the steps below overwrite.
                    synchronized(TileRenderer.lock) {
                        // Width grows by 96 per day plus 32, e.g. 5 days give 512 px; the height
                        // stays at 200.
                        val totalWidth = params.dayCount * 96 + 32

                        bitmap = Bitmap.createBitmap(totalWidth, 200, Bitmap.Config.ARGB_8888)

                        val pointCount = params.pointCount
                        // Horizontal distance between graph points, e.g. 512 / (9 - 1) = 64 px;
                        // bezier control points sit a quarter of that (16 px) in from each end of
                        // a segment.
                        val spacingX = totalWidth / (pointCount - 1.0f)

                        val controlDistance = 0.25f * spacingX
                        val vOffset = params.pointOffset
                        val startX = vOffset * spacingX
                        // Points before pointOffset are skipped: the curve starts at pointOffset *
                        // spacingX and uses only the remaining points.
                        var visibleCount = pointCount - vOffset

                        val data = forecast.hourly()
                        // Sentinels so that the first temperature replaces both; null items and
                        // null temperatures are ignored.
                        var minY = 1000.0f
                        var maxY = -1000.0f
                        if (data != null) {
                            for (item in data) {
                                val temperature = item?.temperature()
                                if (temperature != null) {
                                    if (temperature < minY) minY = temperature
                                    if (temperature > maxY) maxY = temperature
                                }
                            }
                        }

                        val range = maxY - minY
                        // Vertical span in pixels: the full 134 for a range of 10 degrees or more,
                        // proportionally less below that. Example: min 15 and max 20 give span 67,
                        // drawableHeight (140 - 67) * 0.7 = 51.1, scaleY -13.4 and translateY
                        // 319.1. So 20 maps to y 51.1 and 15 to 118.1, and warmer hours are drawn
                        // higher.
                        val renderableTempRange = if (range < 10.0f) 134.0f * (range / 10.0f) else 134.0f
                        val drawableHeight = (140.0f - renderableTempRange) * 0.7f
                        // A zero range (all temperatures equal) gives scale 0, so every point lies
                        // at drawableHeight, which is then 98.
                        val scaleY = if (range != 0.0f) -renderableTempRange / range else 0.0f
                        val translateY = drawableHeight - maxY * scaleY

                        val yVals = TileRenderer.pointsY
                        val cVals = TileRenderer.slopes

                        if (data != null) {
                            for (i in 0..<visibleCount) {
                                val originalIndex = params.pointOffset + i
                                // The source hour is hourOffset + pointOffset + i, clamped into
                                // the list, e.g. 20 + 2 + 5 = 27 on a 24-item list reads item 23.
                                val clampedIndex = Math.max(0, Math.min(params.hourOffset + originalIndex, data.size - 1))
                                val item = data[clampedIndex]
                                if (item != null) {
                                    // Only non-null items reach here; their temperature is
                                    // asserted non-null and mapped to a pixel y.
                                    yVals[i] = item.temperature()!! * scaleY + translateY

                                    if (i == 1) {
                                        // Slopes for the curve use a forward difference at the
                                        // first point, a centred difference (y[i] - y[i-2]) at
                                        // interior point i - 1 and a backward difference at the
                                        // last point, each scaled by 0.13.
                                        cVals[0] = (yVals[1] - yVals[0]) * 0.13f
                                    }

                                    if (i > 1) {
                                        cVals[i - 1] = (yVals[i] - yVals[i - 2]) * 0.13f

                                        if (i == visibleCount - 1) {
                                            cVals[i] = (yVals[i] - yVals[i - 1]) * 0.13f
                                        }
                                    }
                                }
                            }
                        }

                        val path = TileRenderer.path
                        path.reset()
                        path.moveTo(startX, yVals[0])

                        // From here the count is of segments, one fewer than points.
                        visibleCount--
                        var i = 0
                        while (i < visibleCount) {
                            val currentX = i * spacingX + startX
                            val cp1y = yVals[i] + cVals[i]
                            val endX = currentX + spacingX
                            i++
                            val endY = yVals[i]
                            // Each segment leaves point i along its slope and arrives at point i +
                            // 1 against that point's slope, so neighbouring segments share a
                            // tangent at their joint.
                            path.cubicTo(currentX + controlDistance, cp1y, endX - controlDistance, endY - cVals[i], endX, endY)
                        }

                        val canvas = Canvas(bitmap)
                        val paint = Paint()
                        paint.setColor(context.getColor(R.color.notification_temp_color))
                        paint.setStyle(Paint.Style.STROKE)
                        paint.setStrokeWidth(4.0f)
                        paint.setAntiAlias(true)
                        canvas.drawPath(path, paint)
                    }

                    val locale: Locale = context.getResources().getConfiguration().getLocales().get(0)
                    // getLayoutDirectionFromLocale returns 0 for left-to-right, so any other value
                    // mirrors the graph for right-to-left locales.
                    val rtl = TextUtils.getLayoutDirectionFromLocale(locale) != 0
                    rv.setImageViewBitmap(R.id.ivTempGraph, HourlyGraphRenderer.mirrorForLayout(bitmap, rtl))

                    x.contentView = rv

                    // The same content intent also serves as the full-screen intent.
                    x.fullScreenIntent = helper.contentIntent(helper.context, forecast)
                    x.priority = 1
                    val extender = NotificationExtender(1)
                    extender.flags = extender.flags and 4.inv()
                    x.extend(extender)

                    val nmw = NotificationManagerWrapper(context)

                    // 0 is PackageManager.PERMISSION_GRANTED; any other result skips posting and
                    // launches variant 1 to report the denial instead.
                    if (PermissionUtils.checkSelfPermission(helper.context, "android.permission.POST_NOTIFICATIONS") != 0) {
                        CoroutineBuilders.launch(helper, null, null, DaysNotificationCoroutine(helper, null, 1), 3)
                    } else {
                        // A fixed id, so each post replaces the previous days notification.
                        nmw.notify(68658983, x.build())
                    }
                } else {
                    // A failure without an AppError ends silently; otherwise the error message, or
                    // a default text when it is null, is reported.
                    val error = outcome.error()
                    if (error != null) {
                        val context: Context = helper.context
                        val reporter = helper.errorReporter.value
                        val errorMessage = error.message as String?
                        val message = errorMessage ?: "Can not load forecast data for days notification"
                        // The report carries the device's Secure ANDROID_ID and the version name,
                        // which is an empty string when null and "-" when the package lookup
                        // fails.
                        val aid: String = Settings.Secure.getString(context.contentResolver, "android_id")
                        val vname: String = try {
                            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            packageInfo.versionName ?: ""
                        } catch (ex: PackageManager.NameNotFoundException) {
                            ex.printStackTrace()
                            "-"
                        }
                        // Set before sending so that a suspended report resumes into the label 2
                        // branch, which only returns.
                        this.label = 2
                        if ((reporter.service as ReportService).sendReport(
                                "N62",
                                message,
                                aid,
                                vname,
                                this
                            ) === CoroutineSingletons.COROUTINE_SUSPENDED
                        ) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }

            else -> {
                // Variant 1 sends a single report that notification permission was denied, with
                // the same device id and version fields as the error report.
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val context: Context = helper.context
                        val reporter = helper.errorReporter.value
                        val aid: String = Settings.Secure.getString(context.contentResolver, "android_id")
                        val vname: String = try {
                            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            packageInfo.versionName ?: ""
                        } catch (ex: PackageManager.NameNotFoundException) {
                            ex.printStackTrace()
                            "-"
                        }
                        // Set before sending so that resumption enters label 1, which returns
                        // Unit.
                        this.label = 1
                        if ((reporter.service as ReportService).sendReport(
                                "N63",
                                "Can not display days notification - permission denied",
                                aid,
                                vname,
                                this
                            ) === CoroutineSingletons.COROUTINE_SUSPENDED
                        ) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                        return Unit
                    }

                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
