package unnamed

import android.util.Log

object MiscUtils {
    /**
     * Runs one named step of a widget update and logs how long it took.
     */
    @JvmStatic
    suspend fun <T> measureSuspend(name: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        try {
            return block()
        } finally {
            Log.d("WidgetUpdate", "$name took ${System.currentTimeMillis() - start} ms")
        }
    }
}
