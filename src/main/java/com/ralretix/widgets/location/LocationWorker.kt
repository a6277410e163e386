/*
 * Background coroutine work that triggers a location fetch when the app holds location permission,
 * choosing between two fetch services, and otherwise finishes with success. Its two dependencies
 * come lazily from Koin. Any exception other than cancellation becomes an error report through
 * ErrorReporter rather than a failed or retried result.
 */
package com.ralretix.widgets.location

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ralretix.geolocation.NativeLocationService
import com.ralretix.widgets.LocationService
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import java.util.concurrent.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import unnamed.AppUtils
import unnamed.NativeGeolocationPreference

class LocationWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent, ErrorReporter {

    /**
     * Resolved from Koin on first access; the synchronized lazy gives concurrent first reads one
     * instance.
     */
    private val permissionChecker: NativeGeolocationPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Used only on the failure path, so it is resolved only when an error is reported.
     */
    private val analyticsClient: ReportErrorUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            if (AppUtils.hasLocationPermission(context)) {
                // Invoking the preference yields the flag that picks the fetch path: true uses
                // NativeLocationService, false uses LocationService, both with the same timeout.
                val hasPermission: Boolean = permissionChecker(Unit)
                // The location result itself is not used here; fetching it is the work
                if (hasPermission) {
                    NativeLocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
                } else {
                    LocationService.Companion.fetch(context, LOCATION_TIMEOUT_WITH_FALLBACK)
                }
                ListenableWorker.Result.success()
            } else {
                // Without permission nothing is fetched, yet the work still counts as done.
                ListenableWorker.Result.success()
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation stops the worker instead of being reported as an
            // error.
            throw e
        } catch (t: Exception) {
            // Report the failure together with the device id and app version
            val message = t.toString()
            val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
            val packageManager: PackageManager = context.packageManager
            val appVersionName = try {
                // A null versionName becomes an empty string, and an unknown package yields "-"
                // instead.
                packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (exception: PackageManager.NameNotFoundException) {
                exception.printStackTrace()
                "-"
            }
            reportError(analyticsClient, "LocationWorker", "L67", message, androidId, appVersionName)
            // A failure is reported once and the worker returns success rather than asking for a
            // retry.
            ListenableWorker.Result.success()
        }
    }
}
