/*
 * Turns an encoded radar bitmap into a colored ARGB_8888 bitmap. Each pixel's bits 9–15 pick a
 * color from the Constants gradient through getColorForValue. Its low byte then decides whether
 * that color is kept, dithered to a lower alpha by a row-and-phase pattern, or overlaid by a dot
 * grid.
 */
package com.ralretix.widgets.radarwidget

import android.graphics.Bitmap
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.utils.Color32

object RadarRenderUtils {

    fun colorizeBitmap(bmp: Bitmap?): Bitmap? {
        if (bmp == null) {
            return null
        }

        val boost = intArrayOf(
            64, 255, 192, 0,
            192, 255, 64, 0, )

        val w = bmp.width
        val h = bmp.height
        val px = IntArray(w*h)

        bmp.getPixels(px, 0, w, 0, 0, w, h)

        var o = 0
        for (y in 0 until h) {
            // dither phase restarts on every row, shifted by half the row index
            var phase = y shr 1
            for (x in 0 until w) {
                phase = (phase+1) and 3

                var c = px[o]
                // Example: 0xFF00A4C8 gives amp 200 and col 82, so col spans 0–127 and this pixel
                // takes the solid branch.
                val amp = c and 255
                val col = (c shr 9) and 127

                c = getColorForValue(col.toFloat(), Constants.radarGradColors, Constants.radarGradValues)

                if (amp > 64) {
                    if (amp < 192) {
                        //transparency
                        val boostRes = boost[(y and 1) * 4 + phase]
                        val alpha = (c ushr 24) * boostRes
                        // Keeps bits 16–23 of alpha times the table entry as the new alpha, i.e.
                        // alpha*f/256 rounded down; RGB is unchanged.
                        c = (c and 0x00ffffff) or ((alpha shl 16) and -0x1000000)
                    }
                    else {
                        //solid lines
                        if (((x and 3) == 1) && ((y and 3) == 1))  {
                            c = 0xcc000000.toInt()
                        }
                    }
                }

                px[o++] = c
            }
        }

       return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun getColorForValue(c: Float, grad:IntArray, gradVal: FloatArray): Int {
        var i = 1

        // Blends between the first stop at or above c and the stop before it. The gradient values
        // must ascend, and any c above the last stop gets the last color.
        while (i < gradVal.size) {
            if (c <= gradVal[i]) {
                return Color32.lerp(grad[i - 1], grad[i],
                    (c - gradVal[i - 1])/(gradVal[i]-gradVal[i - 1]))
            }
            i++
        }

        return grad[gradVal.size - 1]
    }

}
