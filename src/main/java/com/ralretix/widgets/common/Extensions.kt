/*
 * Android extension helpers for the widgets. getCurrentTemperature picks a temperature from
 * forecast data, using getFirstDayIndex to find today's day entry. Other helpers show and hide the
 * soft keyboard, read night mode and usable screen size, and check the permissions needed for a
 * foreground location service. scheduleWidgetsUpdate asks AppWidgetManager for the placed ids of
 * each provider class and forces an update on each id. A timed collectLatest overload collects a
 * flow until a timer cancels the scope.
 */
package com.ralretix.widgets.common

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.ralretix.widgets.BaseWidgetProvider
import com.ralretix.widgets.DetailWidget
import com.ralretix.widgets.ForecastAppWidget
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.SatelliteWidget
import com.ralretix.widgets.WebcamWidget
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.utils.DateFormatter

import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Uses nowTemp when hasNow is set. Otherwise it converts today's tempMax to Float, and gives 0F
 * when days, that entry or its tempMax is null.
 */
fun ForecastData.getCurrentTemperature(): Float {
    return if (hasNow) nowTemp else days?.get(getFirstDayIndex())?.tempMax?.toFloat() ?: 0F
}

fun ForecastData.getFirstDayIndex(): Int {

    // Index of the entry matching today's ISO date, 0 if none matches
    val currentDate = DateFormatter().getISODate(Date())
    val dates = days
    var firstDateIndex = 0

    dates?.let {
        // The loop never breaks, so if several entries share today's date the last match wins.
        for (i in dates.indices) {
            if (currentDate == dates[i]?.dateStr) firstDateIndex = i
        }
    }

    return firstDateIndex
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Focus is requested at once, and showSoftInput runs 200 ms later through postDelayed on this
 * view.
 */
fun EditText.showKeyboard() {
    this.requestFocus()
    this.postDelayed({
        val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, 0)
    }, 200)
}

fun Context.isDarkThemeOn(): Boolean {
    // The infix and binds tighter than ==, so only the night bits of uiMode are compared with
    // UI_MODE_NIGHT_YES.
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // On API 30 and up, system bar insets are subtracted whether the bars are visible or not; for
    // example bounds 1080 wide with zero side insets gives 1080.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

fun Context.getScreenHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        // For example, a height of 2400 with a top inset of 80 and a bottom inset of 48 gives
        // 2272.
        windowMetrics.bounds.height() - insets.top - insets.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

fun Context.canLaunchLocationService(): Boolean {

    // Below API 34 this returns true without checking anything.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val requiredPermissionsForApi34 = listOf(
            Manifest.permission.FOREGROUND_SERVICE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
        var canLaunch = requiredPermissionsForApi34.all {
            checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }

        val requiredPermissionsForAnyVersion = listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Either location permission is enough, but only on top of both API 34 permissions.
        canLaunch = canLaunch && requiredPermissionsForAnyVersion.any {
            checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }

        canLaunch
    } else {
        true
    }
}


/**
 * Schedule asap widget update for all widgets if widgets are added to user's phone
 *
 */
fun Context.scheduleWidgetsUpdate() {

    Log.d("Extensions", "scheduleWidgetsUpdate()")

    // Fresh provider instances serve both to name the class for getAppWidgetIds and to call
    // startUpdate; only these five classes are queried.
    val widgetsList = listOf(
        ForecastAppWidget(),
        DetailWidget(),
        RadarWidget(),
        WebcamWidget(),
        SatelliteWidget()
    )

    val manager = AppWidgetManager.getInstance(this)

    widgetsList.forEach {
        try {
            // A provider with no placed widgets yields an empty array, so nothing runs for it. An
            // exception for one provider is caught here, and the loop goes on to the rest.
            val widgetIds = manager.getAppWidgetIds(ComponentName(this, it.javaClass))

            widgetIds.forEach { appWidgetId ->
                it.startUpdate(this, appWidgetId, false,
                    operation = "FORCE_UPDATE")
            }
        } catch (e: Exception) {

        }
    }
}

/**
 * Collects the latest values until [timeout] elapses, then calls [onCancel] and stops collecting.
 */
suspend fun <T> Flow<T>.collectLatest(
    timeout: Long,
    onCancel: suspend () -> Unit = {},
    action: suspend (T) -> Unit
) {
    try {
        // withContext returns only when both children finish. The timer therefore decides the end
        // even if the flow completes early, so onCancel still runs after timeout.
        withContext(Dispatchers.Default) {
            launch {
                delay(timeout)
                onCancel()
                // Cancelling the withContext scope stops the collection and surfaces as the
                // CancellationException caught below.
                this@withContext.cancel()
            }

            // With one lambda this resolves to the kotlinx collectLatest, which cancels a running
            // action when a newer value arrives.
            collectLatest {
                action(it)
            }
        }
    } catch (e: CancellationException) {
        // Expected when the timeout cancels the collection
    }
}
