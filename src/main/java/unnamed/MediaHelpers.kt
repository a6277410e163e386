package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import java.io.File

/**
 * WindyMediaPlugin's helpers (moved here from the WeatherLayoutUtils and WidgetHelpers grab-bags): picked and
 * compressed items as JSON, and decoding, turning and scaling of picked images.
 */
object MediaHelpers {
    fun createImageResult(
        file: File,
        mediaType: String,
        width: Int,
        height: Int
    ): JSObject {
        // The same size goes under both size keys. path is a file URI, while compressedPath is
        // the plain filesystem path.
        val size = file.length().toInt()
        return JSObject().apply {
            put("kind", "image")
            put("compressedPath", file.absolutePath)
            put("compressedSize", size)
            put("path", Uri.fromFile(file).toString())
            put("mimeType", mediaType)
            put("size", size)
            put("width", width)
            put("height", height)
        }
    }

    fun wrapItemsAsJson(items: List<*>): JSObject {
        val jsArray = JSArray()
        for (item in items) {
            // Every item must be a JSObject, or the cast throws.
            jsArray.put(item as JSObject)
        }
        return JSObject().apply {
            put("items", jsArray)
        }
    }

    fun getMediaTypeFromMime(mimeType: String?): String =
        when {
            // A null or unmatched MIME type gives "unknown".
            mimeType?.startsWith("image/") == true -> "image"
            mimeType?.startsWith("video/") == true -> "video"
            else -> "unknown"
        }

    fun isPluralCount(count: Int): Boolean =
        count == 0 || count > 1

    fun toPercent(value: Double): Int =
        value.coerceIn(0.0, 100.0).toInt()

    /**
     * Two passes read the same uri. The first reads only the dimensions, the second decodes
     * with a power-of-two inSampleSize. The stream is opened again because the first decode
     * has read it.
     */
    fun decodeSampled(
        resolver: ContentResolver,
        uri: Uri,
        maxWidth: Int?,
        maxHeight: Int?,
    ): Bitmap? {
        val options1 = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, options1)
        }
        val width = options1.outWidth
        val height = options1.outHeight
        // A null bound takes the image's own size on that axis.
        val reqW = maxWidth ?: width
        val reqH = maxHeight ?: height
        var sampleSize = 1
        if (height > reqH || width > reqW) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // sampleSize doubles while the halved image still meets both bounds, so the
            // decoded size stays at or above the request. Example: 4000x3000 with bounds
            // 1000x1000 has halves 2000x1500. At sampleSize 2, 1500/2 = 750 < 1000 ends the
            // loop, and about 2000x1500 is decoded, which scaleToBounds can shrink further.
            // With only one bound given, the other axis's half is below its full size, so the
            // loop does not run and sampleSize stays 1.
            while ((halfHeight / sampleSize) >= reqH && (halfWidth / sampleSize) >= reqW) {
                sampleSize *= 2
            }
        }
        val options2 =
            BitmapFactory.Options().apply {
                inSampleSize = sampleSize
            }
        return resolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, options2)
        }
    }

    fun scaleToBounds(
        bitmap: Bitmap,
        maxWidth: Int?,
        maxHeight: Int?,
    ): Bitmap {
        // A null bound means unbounded on that axis. With both null, the input instance
        // is returned.
        val maxW = maxWidth ?: Int.MAX_VALUE
        val maxH = maxHeight ?: Int.MAX_VALUE
        if (maxW == Int.MAX_VALUE && maxH == Int.MAX_VALUE) return bitmap
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val scale = minOf(maxW / width, maxH / height)
        // The bitmap is never upscaled: a ratio of 1 or more returns the input instance, so callers
        // must not assume they get a new bitmap. Example: 2000x1500 into 1000x1000 gives
        // min(0.5, 0.667) = 0.5 and a 1000x750 copy. Fractional sizes are truncated.
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(
            bitmap,
            (width * scale).toInt(),
            (height * scale).toInt(),
            true,
        )
    }

    fun rotateByExif(
        resolver: ContentResolver,
        uri: Uri,
        bitmap: Bitmap,
    ): Bitmap {
        // Without a stream the bitmap is returned unchanged.
        val stream = resolver.openInputStream(uri) ?: return bitmap
        stream.use {
            // A missing orientation, or one that cannot be parsed, is treated as normal.
            val orientation = ExifInterface(stream)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val matrix = Matrix()
            // Only the 90, 180 and 270 rotations produce a new bitmap. Any other orientation,
            // including mirrored ones, returns the input instance.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                else -> return bitmap
            }
            // For 90 and 270, width and height swap, so 4000x3000 becomes 3000x4000.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * Any value other than "low" or "high" maps to 720.
     */
    fun qualityToPixels(quality: String?): Int =
        when (quality) {
            "low" -> 360
            "high" -> 1080
            else -> 720
        }
}
