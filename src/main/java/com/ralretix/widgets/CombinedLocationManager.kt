/*
 * Finds a device location from up to three sources (a fused-location use case, the platform GPS
 * provider and an IP lookup) and passes the preferred one to the widget updater. findLocation
 * first clears the stored results. If permission is missing or GPS is off, it runs only the IP
 * lookup; otherwise it starts all three sources in parallel on ioScope and waits for them. Each
 * source writes only its own nullable field, and handleResults then reads all three fields once to
 * choose. Failures are reported asynchronously through reportError instead of being thrown to the
 * caller.
 */
package com.ralretix.widgets

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.utils.Other
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class CombinedLocationManager(
    private val service: BaseUpdateWidgetService,
    private val widgetUpdater: BaseWidgetUpdater,
    private val widgetTypeId: Int,
    private val ioScope: CoroutineScope,
) : ErrorReporter, LocationListener {

    companion object {
        private const val TAG = "CombinedLocationManager"
    }

    /**
     * These use cases are resolved from Koin lazily, on first access, not when the object is
     * constructed.
     */
    private val getLocationByIp: GetLocationByIpUseCase by KoinJavaComponent.inject(GetLocationByIpUseCase::class.java)
    private val getLocation: GetLocationUseCase by KoinJavaComponent.inject(GetLocationUseCase::class.java)
    private val reportErrorUseCase: ReportErrorUseCase by KoinJavaComponent.inject(ReportErrorUseCase::class.java)

    private var location: Location? = null
    /**
     * Callback for getCurrentLocation on API 30 and above, run on the service's main executor; a
     * null result leaves the field as it was.
     */
    private val locationCallback = Consumer<Location?> { newLocation ->
        Log.d(TAG, "Classic location loaded: ${newLocation?.latitude}, ${newLocation?.longitude}")
        if (newLocation != null) {
            location = newLocation
        }
    }
    private var fusedLocation: Location? = null
    private var geoIpLocation: Location? = null

    /**
     * Passing null as the location tells the updater that no source produced a result.
     */
    private fun handleError() {
        widgetUpdater.receiveLocation(null, null)
    }

    private fun handleLocation(location: Location) {
        widgetUpdater.receiveLocation(location, null)
    }

    /**
     * Copying the mutable fields into locals lets each be smart-cast and read once. For example,
     * with fused null, classic set and IP set, the classic location is used and the IP result is
     * ignored.
     */
    private fun handleResults() {
        val fusedLocationVal = fusedLocation
        val locationVal = location
        val geoIpLocationVal = geoIpLocation
        // Prefer fused, then classic, then geoIp location
        when {
            fusedLocationVal != null -> handleLocation(fusedLocationVal)
            locationVal != null -> handleLocation(locationVal)
            geoIpLocationVal != null -> handleLocation(geoIpLocationVal)
            else -> handleError()
        }
    }

    /**
     * Either fine or coarse permission is enough to try the device providers.
     */
    private fun hasLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(service, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun isGpsTurnedOn(): Boolean {
        val locationManager = service.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    suspend fun loadFusedLocation() {
        try {
            Log.d(TAG, "Starting fused location provider")
            // The Result-style value is queried with getOrNull for success and errorOrNull for
            // failure.
            val locationResult = getLocation.invoke(2500L)
            if (locationResult.getOrNull() != null) {
                val latitude = locationResult.getOrNull()?.latitude
                val longitude = locationResult.getOrNull()?.longitude
                if (latitude!=null && longitude!=null) {
                    Log.d(TAG, "Fused location loaded $latitude, $longitude")
                    // The coordinates are wrapped in a Location labelled GPS_PROVIDER, so
                    // handleResults can treat every source the same way.
                    fusedLocation =
                        Location(LocationManager.GPS_PROVIDER)
                            .apply {
                                this.latitude =
                                    latitude
                                this.longitude =
                                    longitude
                            }
                } else {
                    // Reached when a result object arrived but one of its coordinates is null.
                    val errorResult = locationResult.errorOrNull()
                    if (errorResult != null)
                        reportError(errorResult.errorTag ?: "-", errorResult.message)
                }
            } else {
                val errorResult = locationResult.errorOrNull()
                if (errorResult != null)
                    reportError(errorResult.errorTag ?: "-", errorResult.message)
            }
        } catch (e: Exception) {
            // Any exception is reported under "L5" with the exception's string form, and
            // fusedLocation stays null.
            Log.d(TAG, "Fused location provider error: ${e.message}")
            reportError("L5", "$e")
        }
    }

    suspend fun loadLocationByIp() {
        Log.d(TAG, "Starting geoIp location provider")
        val locationRq =
            GetLocationByIpUseCase.Params(
                langCode = Other.getLangCode(),
                appVersion = Other.getAppVersion(service),
                widgetTypeId = widgetTypeId,
            )
        // The lookup is parameterised by the language code, the app version and this widget's type
        // id.
        val locationResult = getLocationByIp.invoke(locationRq)
        if (locationResult.getOrNull() != null) {
            Log.d(TAG, "GeoIp location loaded: ${locationResult.getOrNull()?.latitude}, ${locationResult.getOrNull()?.longitude}")
            // Tagged with the provider name "geoip"; only the latitude and longitude are copied.
            geoIpLocation =
                Location("geoip")
                    .apply {
                        this.latitude =
                            locationResult.getOrNull()!!
                                .latitude
                        this.longitude =
                            locationResult.getOrNull()!!
                                .longitude
                    }
        } else {
            val errorResult = locationResult.errorOrNull()
            if (errorResult != null)
                reportError(errorResult.errorTag ?: "-", errorResult.message)
        }
    }

    private fun reportError(
        reportTag: String,
        message: String?,
    ) {
        // The report is fire-and-forget on ioScope, so callers never wait for it and a null
        // message is sent as "-". The named-argument call goes to the ErrorReporter overload, with
        // session and version taken from the updater's context.
        ioScope.launch {
            val errorInfo = ErrorInfo(widgetUpdater.context)
            reportError(
                reportErrorUseCase = reportErrorUseCase,
                tag = TAG,
                reportTag = reportTag,
                message = message ?: "-",
                sessionName = errorInfo.sessionName,
                appVersion = errorInfo.versionName,
            )
        }
    }

    /**
     * Clearing the fields at the start of each run keeps a previous run's result from being
     * chosen.
     */
    private fun resetLocations() {
        location = null
        fusedLocation = null
        geoIpLocation = null
    }

    /**
     * Both branches only issue a request and return at once; the result arrives later through
     * locationCallback or onLocationChanged.
     */
    fun runClassicLocationManager() {
        Log.d(TAG, "Starting classic location provider")
        if (service.locationManager != null) {
            Log.d(TAG, "location manager is not null")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                service.locationManager
                    ?.getCurrentLocation(LocationManager.GPS_PROVIDER, null, service.mainExecutor, locationCallback)
            } else {
                service.locationManager
                    ?.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, service.mainLooper)
            }
        } else {
            Log.d(TAG, "Location manager is null")
            // A missing location manager is reported as "L7", and the classic field then stays
            // null.
            reportError("L7", "Location manager is null")
        }
    }

    /**
     * Falls back to IP only when neither permission is granted or the GPS provider is disabled.
     */
    private fun shouldLoadLocationByIp(): Boolean = !hasLocationPermission() || !isGpsTurnedOn()

    fun findLocation() {
        resetLocations()
        if (shouldLoadLocationByIp()) {
            Log.d(TAG, "No permissions granted or GPS is disabled")
            ioScope.launch {
                loadLocationByIp()
                handleResults()
            }
        } else {
            location = null
            try {
                ioScope.launch {
                    // awaitAll waits for all three tasks. The fused task catches its own
                    // exceptions, and the classic task wraps its request in try/catch. The classic
                    // task finishes as soon as the request is issued, so the classic field counts
                    // only if its callback has already run by the time handleResults reads it.
                    awaitAll(
                        async {
                            loadFusedLocation()
                        },
                        async {
                            try {
                                runClassicLocationManager()
                            } catch (e: Exception) {
                                Log.d(TAG, "Can not run classic location manager: ${e.message}")
                                reportError("L6", "$e")
                            }
                        },
                        async {
                            loadLocationByIp()
                        },
                    )
                    // Unregisters this listener used by the requestSingleUpdate path, in case no
                    // update was delivered during the wait.
                    service.locationManager?.removeUpdates(this@CombinedLocationManager)
                    handleResults()
                }
            } catch (e: Exception) {
                Log.d(TAG, "Can not run classic location manager: ${e.message}")
                reportError("L6", "$e")
                ioScope.launch {
                    loadLocationByIp()
                    handleResults()
                }
            }
        }
    }

    /**
     * Listener for the requestSingleUpdate path below API 30. It unregisters itself so only this
     * one update is stored.
     */
    override fun onLocationChanged(location: Location) {
        Log.d(
            TAG,
            "Classic location loaded: ${location.latitude}, ${location.longitude}",
        )
        service.locationManager?.removeUpdates(this)
        this.location = location
    }

    /**
     * These LocationListener callbacks are left empty because only the first position update is
     * used.
     */
    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?,
    ) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
