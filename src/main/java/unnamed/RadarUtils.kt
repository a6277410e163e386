package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Keeps the bitmaps of one widget update within what the launcher accepts, shrinking them further
 * on each retry after a refused update.
 */
object RadarUtils {

    /** The launcher's limit for the bitmaps of one update: 1.5 screens of ARGB pixels. */
    @JvmStatic
    fun getBitmapBudget(context: Context): Long {
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels.toLong() * metrics.heightPixels * 4 * 3 / 2
    }

    /**
     * The scale (at most 1) at which count bitmaps of width by height fit into the budget, which
     * each earlier attempt divides by factor.
     */
    @JvmStatic
    fun computeScale(width: Int, height: Int, count: Int, budget: Long, attempt: Int, factor: Double): Double {
        val allowed = budget / factor.pow(attempt)
        val needed = width.toDouble() * height * 4 * count
        return if (needed <= allowed) 1.0 else sqrt(allowed / needed)
    }

    @JvmStatic
    fun scale(bitmap: Bitmap, scale: Double): Bitmap =
        if (scale >= 1.0) bitmap
        else Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width * scale).roundToInt()),
            max(1, (bitmap.height * scale).roundToInt()),
            true
        )

    /** One of count bitmaps of an update, scaled to fit the budget at this attempt. */
    @JvmStatic
    fun fitBitmap(bitmap: Bitmap, budget: Long, count: Int, attempt: Int): Bitmap =
        scale(bitmap, computeScale(bitmap.width, bitmap.height, count, budget, attempt, 2.0))

    @JvmStatic
    fun logError(context: Context, message: String?) {
        Log.e("Widget", "${context.packageName}: widget update failed: $message")
    }
}
