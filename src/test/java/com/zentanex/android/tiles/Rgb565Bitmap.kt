package com.zentanex.android.tiles

import android.graphics.Bitmap
import java.nio.Buffer
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLegacyBitmap
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric's bitmaps (legacy graphics, the mode that runs on every machine) copy out 4-byte pixels only; the
 * tiles send their images as RGB_565. This writes those 2-byte pixels; a bitmap the host never drew (a rotated
 * copy) gives zeros.
 */
@Implements(Bitmap::class)
class Rgb565Bitmap : ShadowLegacyBitmap() {
    @RealObject
    private lateinit var bitmap: Bitmap

    @Implementation
    override fun copyPixelsToBuffer(dst: Buffer) {
        if (bitmap.config != Bitmap.Config.RGB_565) return super.copyPixelsToBuffer(dst)
        val pixels = IntArray(bitmap.width * bitmap.height)
        if (ReflectionHelpers.getField<Any?>(this, "bufferedImage") != null) {
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
        pixels.forEach { p ->
            val rgb565 = ((p shr 8) and 0xF800) or ((p shr 5) and 0x07E0) or ((p shr 3) and 0x001F)
            (dst as ByteBuffer).put(rgb565.toByte()).put((rgb565 shr 8).toByte())
        }
    }
}
