/*
 * Sends one detail widget analytics event: the name comes from action and mode, the app version
 * name and locale language are attached, and trackEvent runs inside runCatchingReported with the
 * code R16.
 */
package unnamed

import android.content.pm.PackageManager
import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity
import java.util.Locale

class DetailWidgetAnalyticsSender(
    private val activity: DetailWidgetConfigureActivity,
    private val action: String,
    private val mode: Int
) {
    suspend fun send() {
        val analytics = activity.analyticsHolder.value
        // Mode 0 reports the action as a migration path, any other mode sends it unchanged
        val eventName = if (mode == 0) "widget/detail/migration?action=$action" else action
        // If the package lookup throws NameNotFoundException, packageInfo is null and the version
        // sent is an empty string.
        val packageInfo = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.toString()
            null
        }
        val version = packageInfo?.versionName ?: ""
        val language = Locale.getDefault().language.ifEmpty { "en" }
        val client = analytics.sender.client
        runCatchingReported(
            { client.trackEvent(false, eventName, version, language, 0) },
            "Can not send analytics data",
            "R16"
        )
    }
}
