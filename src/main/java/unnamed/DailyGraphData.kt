/*
 * Holds optional temperature, wind and precipitation graph bitmaps for one day.
 */
package unnamed

import android.graphics.Bitmap

data class DailyGraphData(
    val tempGraph: Bitmap?,
    val windGraph: Bitmap?,
    val precipGraph: Bitmap?
) {
    companion object {
        /**
         * Shared instance that has no graphs.
         */
        val EMPTY = DailyGraphData(null, null, null)
    }
}
