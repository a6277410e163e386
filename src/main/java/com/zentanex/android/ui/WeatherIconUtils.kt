/*
 * Resolves weather icon codes to drawables and renders them as bitmaps, tinted by the filter
 * setupIconFilter picks. Until setupIconFilter is called, icons draw untinted. It also builds a
 * rotated, cropped wind-direction arrow.
 */
package com.zentanex.android.ui

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.util.Log

import androidx.core.content.res.ResourcesCompat

import com.zentanex.android.R
import com.ralretix.widgets.common.constants.Constants

import kotlin.math.max
import kotlin.math.min

class WeatherIconUtils constructor(base: Context) : ContextWrapper(base) {

    private var iconFilter: LightingColorFilter? = null

    fun setupIconFilter(styleIndex: Int) {
        // styleIndex must be 0, 1 or 2: 1 scales each channel by 0xDD/0xFF, while 0 and 2 add 0x18
        // to each channel.
        val mults: IntArray = intArrayOf(0xFFFFFFFF.toInt(), 0xFFDDDDDD.toInt(), 0xFFFFFFFF.toInt())
        val adds: IntArray = intArrayOf(0x181818, 0x000000, 0x181818)
        iconFilter = LightingColorFilter(mults[styleIndex], adds[styleIndex])
    }

    fun getWeatherIconRI(icon: Int, moonPhase: Int, isDay: Boolean): Int {
        Log.d("WeatherIconUtils", "getWeatherIconRI: $icon, moonPhase: $moonPhase")
        // Icon codes are 1-based and clamped into the day table, e.g. icon 0 and icon 1 both use
        // index 0.
        val index = min(max(0, icon - 1), Constants.wiconsD.size - 1)
        var iconRes: Int
        if (isDay) {
            iconRes = Constants.wiconsD[index]
        } else {
            // Moon phase is clamped to 1..8 only where hasMoon is 1, otherwise it is 1. The name
            // keeps the raw icon code, e.g. w3_night_5.
            val moonPhaseCorrected = if (Constants.hasMoon[index] == 1) min(
                max(
                    1,
                    moonPhase
                ), 8
            ) else 1
            iconRes =
                resources.getIdentifier("w${icon}_night_$moonPhaseCorrected", "drawable", packageName)
        }
        return iconRes
    }

    fun getIconAsBitmap(icon: Int): Bitmap = getIconAsBitmap(icon, moonPhase = 0, true)

    fun getIconAsBitmap(iconId: Int, moonPhase: Int, isDay: Boolean): Bitmap {
        val drawable = ResourcesCompat.getDrawable(resources, getWeatherIconRI(iconId, moonPhase, isDay), null)
        // Drawables without a positive intrinsic size render into a 32x32 bitmap.
        val bitmap: Bitmap =
            if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            ) else Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        iconFilter?.let {
            drawable?.colorFilter = it
        }
        drawable?.draw(canvas)
        return bitmap
    }
    fun getWindDirectionIcon(windAngle: Float): Bitmap {
        val oIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.winddir)
        val ninety: Float = 90f
        // Adding 180 points the arrow the opposite way; ss folds the angle to its distance from
        // the nearest multiple of 90, 0..45.
        val iconAngle: Float = windAngle + 180f
        var ss: Float = iconAngle % ninety
        if (ss > 45.0f) {
            ss = ninety - ss
        }
        // crop the rotated icon's growing corners back to its original size
        val dd: Double = ss * 0.15 * oIcon.width / 45.0
        // The crop per side grows to 15% of the width at 45°, e.g. a 100 px icon at 45° loses 15
        // px on each side.
        val dc: Int = dd.toInt()
        val matrix: Matrix = Matrix()
        matrix.postRotate(iconAngle)
        return Bitmap.createBitmap(oIcon, dc, dc, oIcon.width - dc - dc, oIcon.height - dc - dc, matrix, true)
    }
}
