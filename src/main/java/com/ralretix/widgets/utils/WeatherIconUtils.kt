/*
 * Turns weather icon codes into bitmaps, and rotates a wind-arrow drawable for views and widgets.
 * setupIconFilter stores a tint that every later getIconAsBitmap call applies. Until it runs,
 * icons are drawn untinted. Day icons come from Constants.wiconsD, and night icons are looked up
 * by name with a moon phase.
 */
package com.ralretix.widgets.utils

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.util.Log
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.ralretix.widgets.R
import com.ralretix.widgets.common.constants.Constants
import kotlin.math.max
import kotlin.math.min

class WeatherIconUtils(base: Context) : ContextWrapper(base) {
    private var iconFilter: LightingColorFilter? = null

    fun setupIconFilter(styleIndex: Int) {
        val iconColors = intArrayOf(Color.WHITE, -0x222223, Color.WHITE)
        val shadeColors = intArrayOf(0x181818, Color.TRANSPARENT, 0x181818)
        // styleIndex must be 0, 1 or 2 or the indexing throws; styles 0 and 2 build the same
        // filter.
        iconFilter = LightingColorFilter(iconColors[styleIndex], shadeColors[styleIndex])
    }

    @DrawableRes
    private fun getWeatherIconRI(icon: Int, moonPhase: Int, isDay: Boolean): Int {
        Log.d("WeatherIconUtils", "getWeatherIconRI: $icon, moonPhase: $moonPhase")
        // Icon codes are 1-based and clamp to the table, so 0 and 1 both give index 0.
        val iconIndex = min(
                max(0, icon - 1), Constants.wiconsD.size - 1
        )
        return if (isDay) {
            Constants.wiconsD[iconIndex]
        } else {
            // Only icons flagged in hasMoon use the phase, clamped to 1..8; the others use phase
            // 1.
            val mPhase = if (Constants.hasMoon[iconIndex] == 1) min(max(1, moonPhase), 8) else 1
            // Index 2 with phase 5 looks up w3_night_5; getIdentifier returns 0 when no drawable
            // has that name.
            resources.getIdentifier("w" + (iconIndex + 1) + "_night_" + mPhase, "drawable", packageName)
        }
    }

    fun getIconAsBitmap(icon: Int): Bitmap {
        return getIconAsBitmap(icon, 0, true)
    }

    fun getIconAsBitmap(iconId: Int, moonPhase: Int, isDay: Boolean): Bitmap {
        // Construct an image version of the icon.
        val icon = ResourcesCompat.getDrawable(resources, getWeatherIconRI(iconId, moonPhase, isDay), null)
        // A drawable without an intrinsic size gets a blank 32x32 bitmap.
        val bmp: Bitmap =
                if (icon != null && icon.intrinsicWidth > 0 && icon.intrinsicHeight > 0)
                    Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
                else Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)
        val bmpCanvas = Canvas(bmp)
        icon?.setBounds(0, 0, bmpCanvas.width, bmpCanvas.height)
        if (iconFilter != null && icon != null) {
            icon.colorFilter = iconFilter
        }
        icon?.draw(bmpCanvas)
        return bmp
    }

    fun setWindDirIco(remoteViews: RemoteViews, windAngle: Float, ri: Int) {
        // R.id.ivWindDir must exist in the layout these RemoteViews were built from.
        remoteViews.setImageViewBitmap(
            R.id.ivWindDir, getWindDirectionIcon(windAngle, ri)
        )
    }

    fun getWindDirectionIcon(windAngle: Float, ri: Int): Bitmap {
        val ww = BitmapFactory.decodeResource(resources, ri)
        val a = windAngle + 180
        val c = a % 90
        // Crops up to 15% of the width per side, most at 45-degree offsets, so the rotated bitmap
        // grows less: width 100 at c=45 crops 15 px a side, and the 70 px square rotates to about
        // 99 px.
        val rot = ww.width * 0.15 * (if (c > 45) 90 - c else c) / 45
        val matrix = Matrix()
        matrix.postRotate(a)
        return Bitmap.createBitmap(ww, rot.toInt(), rot.toInt(), ww.width - rot.toInt() * 2, ww.height - rot.toInt() * 2, matrix, true)
    }

    /**
     * Same crop and rotation as getWindDirectionIcon, set directly on an ordinary view.
     */
    fun setWindDirectionIcon(imageView: ImageView, windAngle: Float, ri: Int) {
        val ww = BitmapFactory.decodeResource(resources, ri)
        val a = windAngle + 180
        val c = a % 90
        val rot = ww.width * 0.15 * (if (c > 45) 90 - c else c) / 45
        val matrix = Matrix()
        matrix.postRotate(a)
        val bbw1 = Bitmap.createBitmap(ww, rot.toInt(), rot.toInt(), ww.width - rot.toInt() * 2, ww.height - rot.toInt() * 2, matrix, true)
        imageView.setImageBitmap(bbw1)
    }
}
