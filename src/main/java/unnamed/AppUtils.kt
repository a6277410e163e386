/*
 * Static helpers for Java callers: a check for a granted location permission, and a broadcast that
 * makes each widget provider of this package refresh its widgets.
 */
package unnamed

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object AppUtils {
    /** Fine or coarse location is granted. */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            // Either grant is enough, so coarse location alone returns true.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Asks every home-screen widget of this app to update, as the launcher does on its schedule.
     */
    @JvmStatic
    fun refreshWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Each provider gets one broadcast carrying all its widget ids; a provider with no placed
        // widgets gets an empty array.
        appWidgetManager.getInstalledProvidersForPackage(context.packageName, null).forEach { provider ->
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(provider.provider))
            // The explicit component limits delivery to this provider.
            context.sendBroadcast(intent)
        }
    }
}
