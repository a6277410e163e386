/*
 * Sends a single analytics request from the detail widget configuration screen, tagged with the
 * app's version name and the device language. The status value decides whether layoutId becomes a
 * migration action query or is sent as the path itself.
 */
package unnamed

import android.content.pm.PackageManager
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import java.util.Locale

class MigrationAnalyticsJob(
    private val status: Int,
    private val activity: DetailWidgetConfigureActivity,
    private val layoutId: String
) {
    suspend fun async() {
        val locationRepository = activity.locationRepository.value as AnalyticsComponent
        // If the package lookup fails, the version is sent as an empty string instead of aborting
        // the send.
        val version = try {
            val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
            info.versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            ""
        }

        // Falls back to "en" when the default locale reports no language code.
        val lang = Locale.getDefault().language.ifEmpty { "en" }
        val client = locationRepository.analytics.client

        // With status 0 and layoutId "x", the request path is "widget/detail/migration?action=x".
        // Any other status sends "x" unchanged; the other arguments match in both branches.
        if (status == 0) {
            val remainder = "widget/detail/migration?action=$layoutId"
            val step = SuspendSizedFetch(false, client, remainder, version, lang, 0, 0, null)
            AnalyticsSendHelper.send(step, "Can not send analytics data", "R16")
        } else {
            val step = SuspendSizedFetch(false, client, layoutId, version, lang, 0, 0, null)
            AnalyticsSendHelper.send(step, "Can not send analytics data", "R16")
        }
    }
}
