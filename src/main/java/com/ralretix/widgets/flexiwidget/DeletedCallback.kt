/*
 * Sends one analytics hit when a widget is removed, tagged with the app's version name, the device
 * language and the screen size in pixels. A failed send is only logged.
 */
package com.ralretix.widgets.flexiwidget

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import java.util.Locale

/** Reports a removed widget, with how many of its kind are left, to analytics ("widget/<name>/delete?count=<n>"). */
class DeletedCallback(
    private val context: Context,
    private val widgetName: String,
    private val sendAnalyticsData: SendAnalyticsDataUseCase
) {
    suspend fun deleted(currentCount: Int) {
        // A package lookup that fails sends an empty version name, so the report still goes out.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val metrics = context.resources.displayMetrics
        // An empty default language is sent as "en".
        val result = sendAnalyticsData(
            SendAnalyticsDataUseCase.Params(
                "widget/$widgetName/delete?count=$currentCount", versionName,
                Locale.getDefault().language.ifEmpty { "en" }, metrics.widthPixels, metrics.heightPixels, false
            )
        )
        // The caller is never told about a failed send; it only shows in the debug log.
        if (!result.isSuccess) Log.d("DeletedCallback", "Can not send analytics data: ${result.errorOrNull()?.message}")
    }
}
