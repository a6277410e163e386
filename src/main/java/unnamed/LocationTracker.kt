/*
 * LocationTracker checks that location can be used, then registers, removes and fetches location
 * updates through one of two paths: the fused client held by LocationClient, or the native
 * LocationManager held by FallbackLocator. The registrations map ties each listener string to the
 * kind of registration that addRequest made, and removeRequest reads it to undo that registration.
 * fetchLocation runs ensureLocationAvailable first and uses its result to choose the source for a
 * one-shot location.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

internal class LocationTracker(context: Context, callbacks: LocationClientCallbacks) {

    private val locationManager: LocationManager
    private val locationClient: LocationClient
    private val fallbackLocator: FallbackLocator
    private val sensorHelper: SensorHelper

    init {
        val fusedClient = dg7(context, null, dg7.a, li.a, j82.c)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val helper = SensorHelper(context)
        locationClient = LocationClient(manager, connectivityManager, fusedClient, callbacks)
        fallbackLocator = FallbackLocator(4, manager, connectivityManager)
        locationManager = manager
        sensorHelper = helper
    }

    /**
     * After a settings resolution starts, handleResult suspends until the next value is emitted
     * here.
     */
    private val eventFlow = MutableSharedFlow<Result<Unit>>()
    private val registrations = mutableMapOf<String, LocationRegistration?>()
    /**
     * Collects listener strings passed to removeRequest with fallback true that had no
     * registration.
     */
    private val pendingRemovals = ArrayList<String>()

    suspend fun ensureLocationAvailable(activity: Activity, req: LocationParams, gmsRequested: Boolean): Result<Unit> {
        // A zero or negative duration fails at once with InvalidRequestException, before the
        // availability code or the settings are checked.
        return if (req.durationMillis <= 0L) {
            Result.failure(InvalidRequestException())
        } else {
            // Background requests never show the resolution dialog, and they pass false as the
            // last argument to checkLocationSettings.
            val onSettingsSatisfied = req.isBackground
            val code = l82.e.b(activity, m82.a)
            // A code of 0 counts as success; codes 1, 2, 3 and 9 give a failure marked resolvable,
            // and any other nonzero code gives a failure marked not resolvable.
            val gmsErrorResolvable = if (code != 0) {
                // Play Services errors that the user can resolve.
                if (code == 1 || code == 2 || code == 3 || code == 9) {
                    if (!onSettingsSatisfied) {
                        val gmsDialog: Dialog? = l82.e.c(activity, code, 1, null)
                        gmsDialog?.show()
                    }
                    playServicesFailure("Google Play Services error user resolvable.", true)
                } else {
                    playServicesFailure("Google Play Services error.", false)
                }
            } else {
                Result.success(Unit)
            }
            // A failure here returns before the location settings are checked.
            if (gmsErrorResolvable.isFailure) {
                Result.failure(gmsErrorResolvable.exceptionOrNull() ?: NullPointerException())
            } else {
                // When gmsRequested is true, as it is from fetchLocation, the duration is sent as
                // 0.
                val locationRequest = LocationParams(
                    if (!gmsRequested) req.durationMillis else 0L,
                    req.minUpdateIntervalMillis,
                    req.highAccuracy,
                    req.isBackground,
                    req.intervalMillis,
                    req.maxUpdateDelayMillis,
                )
                val result = locationClient.checkLocationSettings(activity, locationRequest, onSettingsSatisfied.not())
                handleResult(result)
            }
        }
    }

    fun removeRequest(listener: String, fallback: Boolean): Boolean {
        val finalListener = registrations.remove(listener)
        // The sensor listener count drops even when the listener was not registered; it is clamped
        // at 0, and the sensor listener is then unregistered.
        synchronized(sensorHelper) {
            if (--sensorHelper.listenerCount <= 0) {
                sensorHelper.listenerCount = 0
                sensorHelper.sensorManager.unregisterListener(sensorHelper)
            }
        }
        // Returns true only when a stored registration was found and unregistered from its
        // matching client.
        if (finalListener is GmsRegistration) {
            val listenerKey = en2.w(finalListener.callback, he3::class.java.simpleName)
            (locationClient.fusedClient as dg7).doUnregisterEventListener(listenerKey, 2418).f(lm7.i, yd4.e)
            return true
        }
        if (finalListener is NativeRegistration) {
            oe3.b(fallbackLocator.locationManager as LocationManager, finalListener.listener)
            return true
        }
        if (fallback) pendingRemovals.add(listener)
        return false
    }

    fun addRequest(listener: String, req: LocationParams, gmsUnavailable: Boolean, callback: s91) {
        // duration holds maxUpdateDelayMillis, criteria the interval and location the minimum
        // update interval, so they are passed to the builders in that order.
        val duration = req.maxUpdateDelayMillis
        val criteria = req.intervalMillis
        val fallbackEnabled = req.highAccuracy
        val location = req.minUpdateIntervalMillis
        if (!gmsUnavailable) {
            val googleCallback = GmsRegistration(GmsLocationCallback(callback, 0))
            val request = se3(criteria)
            request.d(location)
            // highAccuracy selects 100; otherwise 102.
            request.f(if (fallbackEnabled) 100 else 102)
            if (duration != null) request.e(duration)
            (locationClient.fusedClient as dg7).c(request.a(), googleCallback.callback, Looper.getMainLooper())
            registrations[listener] = googleCallback
            return
        }
        val nativeCallback = NativeRegistration(NativeLocationListener(callback))
        val nativeListener = nativeCallback.listener
        val connectivityManager = fallbackLocator.connectivityManager as ConnectivityManager
        val nativeLocationManager = fallbackLocator.locationManager as LocationManager
        // Deliver the last known location right away.
        val lastLocation = fallbackLocator.getLastLocation(req)
        if (lastLocation != null) {
            nativeListener.onLocationChanged(lastLocation)
        }
        val compatRequest = te3(criteria)
        val networkAvailable = isNetworkLocationAvailable(nativeLocationManager, connectivityManager)
        // highAccuracy with network gives 100, and neither gives 104; a mixed case such as
        // highAccuracy with no network keeps 102.
        var quality = 102
        if (fallbackEnabled && networkAvailable) {
            quality = 100
        } else if (!fallbackEnabled && !networkAvailable) {
            quality = 104
        }
        compatRequest.c(quality)
        if (duration != null) compatRequest.b(duration)
        // The provider is "fused" only when network location is available and the SDK is 31 or
        // higher; otherwise it is "gps".
        oe3.c(
            nativeLocationManager,
            if (isNetworkLocationAvailable(nativeLocationManager, connectivityManager) && getSdkVersion() >= 31) "fused" else "gps",
            compatRequest.a(),
            nativeListener,
            Looper.getMainLooper(),
        )
        registrations[listener] = nativeCallback
    }

    suspend fun fetchLocation(activity: oj, req: LocationParams): Result<LocationData> {
        return try {
            val result = ensureLocationAvailable(activity, req = req, gmsRequested = true)
            if (isLocationError(result, req)) {
                Result.failure(result.exceptionOrNull() ?: NullPointerException())
            } else {
                // A failed check on a background request that did not end the call waits on the
                // native fallback; every other case asks the fused client for the current
                // location.
                val location: Location = if (result.isFailure && req.isBackground) fallbackLocator.awaitLocation(req) else locationClient.getCurrentLocation(req)
                Result.success(toLocationData(location))
            }
        } catch (error: Exception) {
            error.message
            Result.failure(error)
        }
    }

    private suspend fun handleResult(result: LocationSettingsResult): Result<Unit> = when (result) {
        ResolutionStarted -> eventFlow.first()
        SettingsSatisfied -> Result.success(Unit)
        is ResolutionFailed -> Result.failure(result.error)
        is SettingsCheckFailed -> Result.failure(result.exception)
    }

    companion object {
        /**
         * Any failure on a foreground request is fatal, while a background request fails only on
         * LocationAccessException or LocationSettingsException.
         */
        private fun isLocationError(result: Result<Unit>, req: LocationParams) =
            result.isFailure && (!req.isBackground || result.exceptionOrNull() is LocationAccessException || result.exceptionOrNull() is LocationSettingsException)
    }
}
