package com.ralretix.widgets.location

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ralretix.widgets.LocationService
import java.util.concurrent.CancellationException
import unnamed.AppUtils
import unnamed.CoroutineScopeProvider
import unnamed.ErrorReporter
import unnamed.LocationRequestFactory
import unnamed.NativeLocationProvider
import unnamed.NativeLocationUseCase
import unnamed.SuspendUtils
import unnamed.WorkSuccess
import unnamed.get

class LocationWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), CoroutineScopeProvider {

    private val permissionChecker: NativeLocationUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val analyticsClient: ErrorReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val locationRequestFactory: LocationRequestFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            // Without location permission there is nothing to fetch, and the run still counts as
            // success.
            if (AppUtils.hasLocationPermission(context)) {
                // This result picks between the native provider and the shared LocationService
                // config.
                val hasPermission: Boolean = permissionChecker.execute(Unit)
                // The location result itself is not used here; fetching it is the work
                if (hasPermission) {
                    NativeLocationProvider.getLocation(context, locationRequestFactory.execute(Unit))
                } else {
                    LocationService.sharedConfig.getLocation(context, locationRequestFactory.execute(Unit))
                }
                SuspendUtils.success()
            } else {
                SuspendUtils.success()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the worker stops instead of being reported as a failure.
            throw e
        } catch (t: Exception) {
            // Report the failure together with the device id and app version
            val message = t.toString()
            val errorReporter = analyticsClient
            val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
            val packageManager: PackageManager = context.packageManager
            // If package info is missing, the version becomes "-" and the report is still sent.
            val appVersionName = try {
                packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (exception: PackageManager.NameNotFoundException) {
                exception.printStackTrace()
                "-"
            }
            errorReporter.logApi.sendError("L67", message, androidId, appVersionName)
            // A failure is reported once and the worker returns WorkSuccess() rather than asking
            // for a retry.
            WorkSuccess()
        }
    }
}
