/*
 * Obtains one location or streams location updates through two providers: a LocationSource built
 * from the LocationManager, the ConnectivityManager and an sc7 client, and a VariantDelegate
 * network locator. requestLocation validates the timeout, checks availability and prepares a
 * request, and handleResult turns the settings-check outcome into Unit, an awaited value or an nv4
 * error. locate runs requestLocation with the timeout zeroed and reads the location from whichever
 * provider the result and the fallback flag select. startRequest stores each update registration
 * under an id in pendingRequests, and cancelRequest needs that id to unregister it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Requests the user's current location and keeps track of pending location update requests by id.
 */
class LocationRequester(
    context: Context,
    host: LocationSourceHost
) {
    private val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val locationSource: LocationSource
    private val networkLocator: VariantDelegate
    private val locationSettings: LocationSettings = LocationSettings(context)
    private val scope: oa5 = vu.e(7, null)
    /**
     * Kept in insertion order; values are the SourceRegistration or NetworkRegistration objects
     * stored by startRequest.
     */
    private val pendingRequests = LinkedHashMap<String, Any>()
    /**
     * Ids cancelled when no registration existed, recorded only when the caller asks for a retry.
     */
    private val failedRequestIds: ArrayList<String> = ArrayList()

    init {
        val code = yb3.a
        val settings = a82.c
        val api = sc7.a
        val apiOptions = mi.a
        val sc = sc7(context, null, api, apiOptions, settings)
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        locationSource = LocationSource(locationManager, connectivityManager, sc, host)

        networkLocator = VariantDelegate(
            21,
            locationManager,
            connectivityManager,
            false
        )
    }

    suspend fun requestLocation(
        activity: Activity,
        options: LocationOptions,
        skipTimeout: Boolean
    ): Any? {
        // A zero or negative timeout fails at once, without touching either provider.
        if (options.timeout <= 0) return nv4(InvalidTimeoutError())

        // Settings are checked only when fallback to LocationManager is disabled.
        val checkSettings = !options.enableLocationManagerFallback
        val requestResult = locationSource.checkAvailability(activity, checkSettings)

        if (requestResult is nv4) {
            // The failure is re-wrapped from rv4.a's result, or from a new NullPointerException
            // when that is null.
            return nv4(rv4.a(requestResult) ?: NullPointerException())
        }

        // Same options as given, except that timeout is 0 when skipTimeout is true.
        val updatedOptions = LocationOptions(
            if (!skipTimeout) options.timeout else 0L,
            options.maximumAge,
            options.enableHighAccuracy,
            options.enableLocationManagerFallback,
            options.interval,
            options.minUpdateInterval
        )

        val noSensors = !options.enableLocationManagerFallback
        val result = locationSource.prepareRequest(
            activity,
            updatedOptions,
            noSensors
        )

        return handleResult(result)
    }


    // Cancel the request
    fun cancelRequest(id: String, needsRegistrationRetry: Boolean): Boolean {
        val request = pendingRequests.remove(id)

        // Settings are cleared on every call, even when the id is unknown.
        locationSettings.clear()

        // Returns true only when a registration existed and was removed from the provider that
        // created it; any other id returns false.
        if (request is SourceRegistration) {
            val listener = request.listener()

            locationSource.removeUpdates(listener)

            return true

        } else if (request is NetworkRegistration) {

            val listener = request.listener()

            networkLocator.removeUpdates(listener)

            return true

        } else if (needsRegistrationRetry) {

            failedRequestIds.add(id)
        }

        return false
    }

    suspend fun locate(activity: AppActivity, options: LocationOptions): Any? {
        try {
            val result = requestLocation(activity, options, true)

            // The call ends here when fallback is off or the error is LocationUnavailableError or
            // LocationDeniedError; any other failure with fallback on switches to the network
            // locator.
            if (result.isRecoverableFailure(options)) {
                return nv4(rv4.a(result) ?: NullPointerException())
            }
            val location = if (result is nv4 && options.enableLocationManagerFallback) {
                networkLocator.currentLocation(options) as Location
            } else {
                locationSource.currentLocation(options) as Location
            }
            return LocationMapper.toLocationResult(location)
        } catch (e: Exception) {
            e.message
            return nv4(e)
        }
    }

    private suspend fun handleResult(
        result: SettingsCheckResult
    ): Any? = when (result) {
        SettingsSatisfied -> {
            Unit
        }
        ResolutionPending -> {
            (gp6.z(scope) as rv4).d
        }
        is ResolutionFailed -> {
            val error = result.error()
            nv4(error)
        }
        is CheckFailed -> {
            nv4(result.exception())
        }
    }

    companion object {
        @JvmStatic
        fun startRequest(
            requester: LocationRequester,
            id: String,
            options: LocationOptions,
            useNetworkLocator: Boolean,
            listener: LocationUpdateListener
        ) {
            val requests = requester.pendingRequests
            // useNetworkLocator picks the provider; the listener is wrapped in that provider's
            // callback and registration before updates are requested.
            val registration = if (!useNetworkLocator) {
                val task = SourceUpdateCallback(listener, 0)
                val sourceRegistration = SourceRegistration(task)
                requester.locationSource.requestUpdates(options, sourceRegistration.listener())
                sourceRegistration
            } else {
                val locator = requester.networkLocator
                val networkRegistration = NetworkRegistration(NetworkUpdateCallback(listener))
                locator.requestUpdates(options, networkRegistration.listener())
                networkRegistration
            }
            // A repeated id replaces the earlier map entry.
            requests[id] = registration
        }

        @JvmStatic
        fun Any?.isRecoverableFailure(options: LocationOptions) =
            this is nv4 && (!options.enableLocationManagerFallback || rv4.a(this) is LocationUnavailableError || rv4.a(this) is LocationDeniedError)
    }
}
