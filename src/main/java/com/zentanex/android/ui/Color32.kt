/*
 * Packs and unpacks 32-bit colors and blends between them. The instance wraps one int. The
 * companion works on plain ints: lerp blends two colors channel by channel, and getColorForValue
 * picks the bracketing pair on a value scale and blends it.
 */
package com.zentanex.android.ui

import kotlin.math.max
import kotlin.math.min

class Color32 {

    /**
     * Layout is alpha<<24 | blue<<16 | green<<8 | red, as the getters below read it.
     */
    var data: Int = 0
    fun a(): Int = (data and -0x1000000).ushr(24)
    fun r(): Int = data and 0x000000FF
    fun g(): Int = data and 0x0000FF00 ushr 8
    fun b(): Int = data and 0x00FF0000 ushr 16

    fun copy(src: Color32) { data = src.data }

    fun set(
        red: Int,
        green: Int,
        blue: Int,
        alpha: Int
    ) {
        // Channels are added, not masked, so each must be 0..255 or it carries into the next byte.
        data = (alpha shl 24) +
        (blue shl 16) +
        (green shl 8) +
        (red shl 0)
    }

    fun set(data: Int) {
        this.data = data
    }

    companion object {
        /**
         * The float weight is scaled to 0..255 with rounding and clamped, e.g. 0.4 becomes 102 and
         * 1.5 becomes 255.
         */
        fun lerp(
            inC1: Int,
            inC2: Int,
            factor: Float
        ): Int = lerp(inC1, inC2, max(0, min((factor * 255.0 + 0.5).toInt(), 255)))

        private fun lerp(
            inC1: Int,
            inC2: Int,
            factor: Int
        ): Int {
            // Weights are out of 256, so even 255 keeps 1/256 of inC1; blending channels 0 and 255
            // at 128 gives (255*128 + 128) >> 8 = 128.
            return if (factor <= 0) {
                inC1
            } else if (factor > 255) {
                inC2
            } else {
                // blends every channel with an 8-bit weight, rounding to nearest
                val f1 = 256 - factor
                (
                        (
                                ((inC2.ushr(24)) and 0xFF) * factor + (
                                        (inC1.ushr(24)) and 0xFF
                                ) * f1 + 0x80 shl 16
                        ) and -0x1000000
                        ) or (
                        (
                                (
                                        ((inC2) and 0xFF) * factor + (
                                                (inC1) and 0xFF
                                        ) * f1 + 0x80
                                ) ushr 0x8
                        ) or (
                                (
                                        ((inC2.ushr(8)) and 0xFF) * factor + (
                                                (inC1.ushr(8)) and 0xFF
                                        ) * f1 + 0x80
                                ) and 0xFF00
                        ) or (
                                (
                                        ((inC2.ushr(16)) and 0xFF) * factor + (
                                                (inC1.ushr(16)) and 0xFF
                                        ) * f1 + 0x80 shl 8
                                ) and 0xFF0000
                        )
                        )
            }
        }

        /**
         * Builds an int in Android's ARGB color layout (blue low, red at bits 16-23), the reverse
         * red/blue order of set.
         */
        fun getIntBGRA(
            red: Int,
            green: Int,
            blue: Int,
            alpha: Int
        ): Int = (blue) + (
                (green shl 8) + (
                        (
                                (red shl 16) + (
                                        (alpha shl 24)
                                        )
                                )
                        )
                )

        /**
         * Expects ascending values and colors at least as long. A v at or below values[0] clamps
         * to colors[0]. Between points it blends, e.g. v 265 on the UiConstants scale sits between
         * 263 and 268 at factor 0.4.
         */
        fun getColorForValue(
            v: Float,
            colors: IntArray,
            values: FloatArray
        ): Int {
            val valueCount = values.size
            for (i in 1 until valueCount) {
                if (v <= values[i]) {
                    return lerp(
                        colors[i - 1],
                        colors[i],
                        (v - values[i - 1]) / (values[i] - values[i - 1])
                    )
                }
            }
            // Reached for v above the last value, or when values has one entry.
            return colors[values.size - 1]
        }
    }
}
