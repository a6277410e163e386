/*
 * Gathers the app's version name and the screen's pixel size on the caller's thread. It then
 * passes them, with the data and the default locale's language, to LocalNotificationScheduler's
 * shared use case on an IO coroutine.
 */
package unnamed

import android.content.Context
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/** Sends one analytics path of LocalNotificationScheduler through its shared analytics use case, off the caller's thread. */
object RetentionAnalytics {

    @JvmStatic
    fun send(context: Context, data: String) {
        // Without a shared use case nothing is sent, and the call returns at once.
        val analytics = LocalNotificationScheduler.sharedStore ?: return
        // A failed package lookup gives null, which is sent as an empty version string.
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        val metrics = context.resources.displayMetrics
        CoroutineScope(Dispatchers.IO).launch {
            analytics.invoke(SendAnalyticsDataUseCase.Params(data, version ?: "", Locale.getDefault().language,
                metrics.widthPixels, metrics.heightPixels, false))
        }
    }
}
