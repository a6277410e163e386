package com.ralretix.widgets.common.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.ralretix.widgets.common.constants.Constants

import kotlin.math.roundToInt

/**
 * Cut a region starting at [x], [y] whose size fits within the max size
 * and keeps the bitmap's aspect ratio.
 */
fun Bitmap.resize(maxWidth: Int, maxHeight: Int, x: Double, y: Double): Bitmap {
    var mMaxWidth = maxWidth
    var mMaxHeight = maxHeight
    var rescaled = this
    // A zero or negative max size skips cropping and returns this same bitmap.
    if (maxHeight > 0 && maxWidth > 0) {
        // The max size is first limited to the space left in the bitmap after the offset.
        mMaxWidth = minOf(mMaxWidth, width - x.toInt())
        mMaxHeight = minOf(mMaxHeight, height - y.toInt())
        val ratioBitmap = width.toFloat() / height.toFloat()
        val ratioMax = mMaxWidth.toFloat() / mMaxHeight.toFloat()
        // Shrink whichever side would break the bitmap's ratio. For example, a 200x100 bitmap
        // (ratio 2) with max 150x150 (ratio 1) gives a 150x75 region.
        if (ratioMax > ratioBitmap) {
            mMaxWidth = (mMaxHeight.toFloat() * ratioBitmap).toInt()
        } else {
            mMaxHeight = (mMaxWidth.toFloat() / ratioBitmap).toInt()
        }
        // This crops a region rather than scaling. The offsets are truncated toward zero.
        rescaled = Bitmap.createBitmap(this, x.toInt(), y.toInt(), mMaxWidth, mMaxHeight)
    }
    return rescaled
}

/**
 * Create bitmap from drawable.
 *
 * @return created bitmap
 */
fun Drawable.toBitmap(): Bitmap? {
    // A bitmap-backed drawable returns its own bitmap instead of a newly drawn one.
    if (this is BitmapDrawable) {
        if (bitmap != null) {
            return bitmap
        }
    }

    val bitmap: Bitmap? = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(
            intrinsicWidth, intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    } else {
        // Drawables without an intrinsic size, such as plain colors, are drawn into a 1x1 bitmap.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    val canvas = bitmap?.let { Canvas(it) }
    if (canvas != null) {
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
    }
    return bitmap
}

/**
 * Rescale a bitmap.
 *
 * @param scaleCoefficient - index from zero
 * @return rescaled bitmap
 */
fun Bitmap.rescaleBitmap(scaleCoefficient: Int): Bitmap {
    var rescaledBitmap: Bitmap = this
    // Index 0 returns this same bitmap.
    if (scaleCoefficient != 0) {
        // Indexes inside the table divide by its entry. Past the table, the divisor is index + 1,
        // so index 9 divides by 10 using integer division.
        if (scaleCoefficient < Constants.imageScaleArray.size) {
            val scaleKoef = Constants.imageScaleArray[scaleCoefficient]
            val height = (height / scaleKoef).toDouble()
            rescaledBitmap = Bitmap.createScaledBitmap(
                this,
                (width / scaleKoef).toDouble().roundToInt(),
                height.roundToInt(),
                true
            )
        } else {
            val heightTemp = height / (scaleCoefficient + 1)
            rescaledBitmap = Bitmap.createScaledBitmap(
                this,
                width / (scaleCoefficient + 1), heightTemp, true
            )
        }
    }
    return rescaledBitmap
}
