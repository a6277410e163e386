/*
 * Packs four 8-bit channels into one Int and blends packed colors. An instance keeps red in the
 * lowest byte and alpha in the highest. getIntBGRA instead puts blue lowest and red in bits 16-23.
 * lerp weighs all four bytes alike, so it serves either layout.
 */
package com.ralretix.widgets.utils

/**
 * 32 bit color
 */
class Color32 {
    var data: Int = 0

    fun copy(src: Color32) {
        data = src.data
    }

    fun a(): Int = (data and -0x1000000) ushr 24

    fun b(): Int = (data and 0x00FF0000) ushr 16

    fun g(): Int = (data and 0x0000FF00) ushr 8

    fun r(): Int = data and 0x000000FF

    fun set(data: Int) {
        this.data = data
    }

    operator fun set(red: Int, green: Int, blue: Int, alpha: Int) {
        data = red + (green shl 8) + (blue shl 16) + (alpha shl 24)
    }

    companion object {
        fun lerp(inC1: Int, inC2: Int, factor: Float): Int {
            // Maps 0..1 to a rounded weight clamped to 0..255; 0.5 gives 128.
            return lerp(inC1, inC2, Math.max(0, Math.min((factor * 255.0 + 0.5).toInt(), 255)))
        }

        fun getColorForValue(v: Float, colors: IntArray, values: FloatArray): Int {
            val len = values.size
            for (i in 1 until len) {
                val value = values[i]
                if (v <= value) {
                    // With ascending values, the first breakpoint at or above v picks the segment:
                    // values [0,10] and v=5 give factor 0.5, and v below values[0] yields
                    // colors[0].
                    return lerp(colors[i - 1], colors[i], (v - values[i - 1]) / (value - values[i - 1]))
                }
            }
            return colors[values.size - 1]
        }

        private fun lerp(inC1: Int, inC2: Int, factor: Int): Int {
            var c1 = inC1
            var c2 = inC2
            if (factor <= 0) return c1
            if (factor > 255) return c2
            // Each channel is (c1*(256-f) + c2*f + 128) shr 8, so 0 and 255 at f=128 give 128;
            // sums stay below 65536, so the shifts and masks below take each sum's upper byte.
            val invf = 256 - factor
            val alpha = ((c1 ushr 24) and 0xff) * invf + ((c2 ushr 24) and 0xff) * factor + 128 shl 16
            val red = (c1 and 0xff) * invf + (c2 and 0xff) * factor + 128 ushr 8
            val green = ((c1 ushr 8) and 0xff) * invf + ((c2 ushr 8) and 0xff) * factor + 128
            c1 = alpha and -0x1000000 or red or (green and 0xFF00) or ((c1 ushr 16 and 0xff)
                    * invf + (c2 ushr 16 and 0xff) * factor + 128 shl 8 and 0x00FF0000)
            return c1
        }

        fun getIntBGRA(red: Int, green: Int, blue: Int, alpha: Int): Int {
            return blue + (green shl 8) + (red shl 16) + (alpha shl 24)
        }

    }
}
