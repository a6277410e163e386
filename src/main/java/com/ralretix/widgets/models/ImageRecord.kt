/*
 * Holds one cached image: its URL key, its slot (-1 until stored), last-use time, byte count and
 * encoded bytes, a bitmap decoded on demand, and a shared default bitmap.
 */
package com.ralretix.widgets.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory

class ImageRecord {
    var url: String? = null
    var cacheSlot = -1
    var lastUsedTS: Long = 0
    var dataSize = 0
    var data: ByteArray? = null // encoded image bytes
    var bitmap: Bitmap? = null
    var typeRadar = false

    constructor()

    constructor(inUrlAsKey: String?) {
        url = inUrlAsKey
    }

    /**
     * Copies every field except typeRadar, so data and bitmap are shared rather than duplicated.
     */
    fun copy(src: ImageRecord) {
        url = src.url
        cacheSlot = src.cacheSlot
        lastUsedTS = src.lastUsedTS
        dataSize = src.dataSize
        data = src.data
        bitmap = src.bitmap
    }

    fun decode(): Bitmap? {
        bitmap = null
        val bytes = data
        // Decodes only the first dataSize bytes, and only when there are more than 20. Otherwise,
        // or if decoding throws, the result is null.
        if (bytes != null && dataSize > 20) try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, dataSize)
        } catch (ignore: java.lang.Exception) {
        }
        return bitmap
    }

    fun isValid(): Boolean = data != null

    companion object {
        var bitmapDefault: Bitmap? = null

        fun setDefaultBitmap(bmp: Bitmap?) {
            bitmapDefault = bmp
        }
    }
}
