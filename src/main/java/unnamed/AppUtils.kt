package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

object AppUtils {
    /**
     * Asks every home-screen widget of this app to update, as the launcher does on its schedule.
     */
    @JvmStatic
    fun refreshWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.getInstalledProvidersForPackage(context.packageName, null).forEach { provider ->
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(provider.provider))
            context.sendBroadcast(intent)
        }
    }
}
