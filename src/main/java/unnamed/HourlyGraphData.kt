/*
 * Pairs two bitmaps, and either of them may be null.
 */
package unnamed

import android.graphics.Bitmap

data class HourlyGraphData(
    val dayNightBmp: Bitmap?,
    val graphsBmp: Bitmap?
)
