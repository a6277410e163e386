/*
 * Renders the current temperature as a bitmap icon and sends notification analytics, for
 * subclasses to use. generateTemperatureIcon picks the current temperature and formats it through
 * the injected use case. It trims the result and draws it as text into a bitmap sized to the text
 * width. sendAnalyticsData launches on the inherited IO scope and reports a location path under
 * "notification" together with the version, the device language and the screen size. Both use
 * cases come lazily from Koin.
 */
package com.zentanex.android.notification.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.graphics.drawable.IconCompat

import com.zentanex.android.R

import java.util.Locale

import com.ralretix.widgets.common.getFirstDayIndex
import com.ralretix.widgets.common.getScreenHeight
import com.ralretix.widgets.common.getScreenWidth
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val NOTIFICATION = "notification"

open class TemperatureIconNotification(private val context: Context): BaseNotification(context), KoinComponent {

    private val getFormattedTemperature: GetFormattedTemperatureUseCase by inject()

    private val sendAnalytics: SendAnalyticsDataUseCase by inject()

    /**
     * The bitmap is the measured text width plus 5 px padding on each side, and a fixed 100 px
     * tall. The text is centred horizontally with its baseline at y=85.
     */
    private fun createBitmapFromString(inputNumber: String): Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
            textSize = 100f
            textAlign = Paint.Align.CENTER
        }

        // Measure the text to determine its dimensions
        val textBounds = Rect()
        paint.getTextBounds(inputNumber, 0, inputNumber.length, textBounds)

        // Create a bitmap with the appropriate dimensions
        val bitmap = Bitmap.createBitmap(textBounds.width() + 10, 100, Bitmap.Config.ARGB_8888).apply {
            // Create a canvas to draw the text
            Canvas(this).apply {
                drawText(inputNumber, (textBounds.width() / 2 + 5).toFloat(), 85f, paint)
            }
        }

        return bitmap
    }

    private val appVersion: String
        get() = "5001014"

    private val langCode: String
        get() = Locale.getDefault().language

    /**
     * If no entry for the first day's index exists, or there is no forecast list, the value falls
     * back to 0.0.
     */
    private fun getNowTemperature(data: ForecastData) : Float = if (data.hasNow) {
        data.nowTemp
    } else {
        // When there is no current value, the segment at the first day's index stands in for the
        // current temperature.
        val hourForecast = data.segments?.get(data.getFirstDayIndex())
        hourForecast?.temp ?: 0.0f
    }

    fun generateTemperatureIcon(data: ForecastData): IconCompat {
        val bitmap = createBitmapFromString(
            getFormattedTemperature(getNowTemperature(data)).trim { it <= ' ' }
        )
        return bitmap?.let { IconCompat.createWithBitmap(it) }
            ?: IconCompat.createWithResource(context, R.drawable.ic_stat_windy)
    }

    fun sendAnalyticsData(analyticsName: String) {
        launch {
            val analytics = sendAnalytics
            // For analyticsName "days", the location becomes "notification/days".
            val location = "$NOTIFICATION/$analyticsName"
            val version = appVersion
            val language = langCode
            val screenWidth = context.getScreenWidth()
            val screenHeight = context.getScreenHeight()
            // A failed send comes back as the use case's error result and is dropped.
            analytics(SendAnalyticsDataUseCase.Params(location, version, language, screenWidth, screenHeight, false))
        }
    }

    companion object {
        const val WIDGET_WIDTH = 478
    }

}
