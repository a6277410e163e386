package com.zentanex.android.notification.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.graphics.drawable.IconCompat

import com.zentanex.android.R

import java.util.Locale

import kotlinx.coroutines.launch

import unnamed.ba5
import unnamed.c83
import unnamed.en3
import unnamed.fz1
import unnamed.ga3
import unnamed.i55
import unnamed.o62
import unnamed.t9
import unnamed.v13
import unnamed.wu0

private const val NOTIFICATION = "notification"

open class TemperatureIconNotification(private val context: Context): BaseNotification(context), v13 {

    private val getFormattedTemperature: o62 by c83.a(ga3.SYNCHRONIZED) {
        (getKoin().c.u as i55).b(o62::class, null, null) as o62
    }

    private val sendAnalytics: ba5 by c83.a(ga3.SYNCHRONIZED) {
        (getKoin().c.u as i55).b(ba5::class, null, null) as ba5
    }

    /**
     * The bitmap is the text width plus 5 px on each side, and a fixed 100 px tall. For example,
     * 120 px of text gives a 130 px bitmap. Empty text still gives a valid 10 px bitmap.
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
                // With centre alignment, x is the bitmap's midpoint. Baseline 85 leaves 15 px
                // below for descenders.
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
     * If no entry for en3.q(data) exists, or there is no forecast list, the value falls back to
     * 0.0.
     */
    private fun getNowTemperature(data: fz1) : Float = if (data.b()) {
        data.e()
    } else {
        val hourForecast = data.a()?.get(en3.q(data))
        hourForecast?.e() ?: 0.0f
    }

    fun generateTemperatureIcon(data: fz1): IconCompat {
        // Trimming spaces and control characters keeps them from widening the icon.
        val bitmap = createBitmapFromString(
            (getFormattedTemperature.c0(getNowTemperature(data)) as String).trim { it <= ' ' }
        )
        return bitmap?.let { IconCompat.createWithBitmap(it) }
            ?: IconCompat.createWithResource(context, R.drawable.ic_stat_windy)
    }

    fun sendAnalyticsData(analyticsName: String) {
        // Runs in this object's coroutine scope, so the caller returns without waiting for the
        // send.
        launch {
            val analytics = sendAnalytics
            val location = "$NOTIFICATION/$analyticsName"
            val version = appVersion
            val language = langCode
            val screenWidth = en3.u(context)
            val screenHeight = en3.t(context)
            // Height comes before width in this argument list.
            wu0.J(
                t9(analytics.C.a, location, version, language, screenHeight, screenWidth, null),
                "Can not send analytics data",
                "R16",
            )
        }
    }

    companion object {
        const val WIDGET_WIDTH = 478
    }

}
