/*
 * Runs background location tracking, keeping its state in the storm_tracker_prefs
 * SharedPreferences. Tracking relies on two periodic WorkManager jobs, and the device location is
 * sent to ApiClient along with a push token and a stable entity id. startTracking checks
 * permissions, GPS and the token, sets the running flag, schedules the workers and reports the
 * location once. stopTracking clears the flag, cancels one worker and notifies null. Dependencies
 * are resolved lazily from Koin. Construction creates the entity id if it is missing and
 * reschedules the workers when the running flag is already set.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.getcapacitor.JSObject
import com.google.firebase.messaging.FirebaseMessaging
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.location.LocationWorker
import com.zentanex.android.notification.plugin.LocationUpdateWorker
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class StormTrackerDelegate(
    private val context: Context,
    scope: AppCompatActivity,
) : KoinComponent, CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling the others in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Coroutines launched by startTracking and stopTracking run in this owner's lifecycleScope, so
     * they are cancelled when the activity's lifecycle is destroyed.
     */
    private val lifecycleOwner: LifecycleOwner = scope

    /**
     * Each dependency is resolved from Koin on first access; SYNCHRONIZED ensures concurrent first
     * reads create only one instance.
     */
    val locationList: LocationHistory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LocationHistory>() }
    val lastKnownLocation: GetLatestLocationUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<GetLatestLocationUseCase>() }
    private val previousLocation: CachedLocationProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CachedLocationProvider>() }
    private val apiService: ApiClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ApiClient>() }
    private val notifier: LocationNotifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LocationNotifier>() }

    init {
        // Called for its side effect: on the first run it generates the id and commits it.
        getLocationEntityId()

        // Tracking that was running before gets its workers scheduled again
        if (preferences.getBoolean("LOCATION_NOTIFICATION_RUNNING", false)) {
            scheduleWorkers()
        }
    }

    suspend fun reportLocation() {
        val customLocation = getCustomLocation()
        val history = locationList.fetch(Unit)
        // An enabled custom location wins and is stamped with the current time. Otherwise the use
        // case's latest location is used, then the newest history entry by timestamp, or null if
        // both are empty.
        val current = if (customLocation.isEnabled) {
            LocationModel(customLocation.lat, customLocation.lon, System.currentTimeMillis(), "", "gps")
        } else {
            lastKnownLocation.invoke(Unit) ?: history.maxByOrNull { it.timestamp }
        }
        val previous = previousLocation.fetch(Unit)
        val token = getPushToken()
        // Without a push token nothing is sent. getPushToken may only have started a fetch, whose
        // result becomes available on a later call.
        if (token == null) {
            Log.d("StormTrackerDelegate", "Push token is null")
            return
        }
        current?.let { latest ->
            if (previous != null && !getCustomLocation().isEnabled) {
                val location = Location("current")
                location.latitude = latest.latitude.toDouble()
                location.longitude = latest.longitude.toDouble()
                val location1 = Location("previous")
                location1.latitude = previous.latitude.toDouble()
                location1.longitude = previous.longitude.toDouble()
                if (!(location.distanceTo(location1) >= 500f)) {
                    return@let Log.d(
                        "StormTrackerDelegate",
                        "Location did not change significantly. current: $latest previous: $previous"
                    )
                }
            }
            val client = apiService
            val result = client.checkLocationAvailable(
                getLocationEntityId(),
                latest.latitude,
                latest.longitude,
                Build.ID,
                token
            )
            // data == false stops tracking and data == true forwards the location to notifier. A
            // null result or null data is only logged.
            if (result?.data == false) {
                stopTracking()
                Unit
            } else if (result?.data == true) {
                notifier.notifyLocation(latest)
                Log.d("StormTrackerDelegate", "reportFirstLocation returning Result.success()")
            } else {
                Log.d("StormTrackerDelegate", "checkLocationAvailable returned no result")
            }
        } ?: Log.d("StormTrackerDelegate", "Latest location is null")
    }

    /**
     * Missing preferences give lat 0, lon 0 and disabled.
     */
    fun getCustomLocation(): TrackConfig {
        val prefs = preferences
        return TrackConfig(
            lat = prefs.getFloat("customLat", 0f),
            lon = prefs.getFloat("customLon", 0f),
            isEnabled = prefs.getBoolean("useCustomLocation", false)
        )
    }

    fun getStatus(): JSObject {
        val prefs = preferences
        return JSObject().apply {
            put("deviceToken", getPushToken())
            put("locationEntityId", getLocationEntityId())
            put("isRunning", prefs.getBoolean("LOCATION_NOTIFICATION_RUNNING", false))
        }
    }

    fun getLocationEntityId(): String {
        val prefs = preferences
        // The id is created once and committed synchronously, so it stays the same across calls
        // and restarts until the preferences are cleared.
        var id = prefs.getString("LOCATION_NOTIFICATION_HASH_KEY", null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            prefs.edit()
                .putString("LOCATION_NOTIFICATION_HASH_KEY", id)
                .commit()
        }
        return id
    }

    fun getPushToken(): String? {
        val shared = context.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE)
        var token = shared.getString("pushToken", null)
        // With no stored token, a Firebase token fetch starts and its listener saves the result
        // asynchronously. The re-read below does not wait for the task, so this call can return
        // null even when the fetch later succeeds.
        if (token == null) {
            val task = FirebaseMessaging.getInstance().token
            task.addOnCompleteListener {
                if (it.isSuccessful) {
                    context.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE)
                        .edit()
                        .putString("pushToken", it.result)
                        .apply()
                }
            }
            token = context.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).getString("pushToken", null)
        }
        return token
    }

    /**
     * Looked up by name on every access; no instance is kept in a field.
     */
    val preferences: SharedPreferences
        get() = context.getSharedPreferences("storm_tracker_prefs", Context.MODE_PRIVATE)

    fun scheduleWorkers() {
        val ctx = context
        val wm = WorkManager.getInstance(ctx)
        // KEEP leaves an existing job with the same unique name untouched, so calling this on
        // every construction does not reset the schedules. LocationWorker runs every hour and
        // LocationUpdateWorker every 70 minutes.
        wm.enqueueUniquePeriodicWork(
            "LocationWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<LocationWorker>(1L, TimeUnit.HOURS).build()
        )
        wm.enqueueUniquePeriodicWork(
            "locationUpdateWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<LocationUpdateWorker>(70L, TimeUnit.MINUTES).build()
        )
    }

    fun stopTracking() {
        preferences.edit()
            .putBoolean("LOCATION_NOTIFICATION_RUNNING", false)
            .commit()
        val ctx = context
        // Only locationUpdateWorker is cancelled here; the unique work named LocationWorker is
        // left scheduled.
        WorkManager.getInstance(ctx).cancelUniqueWork("locationUpdateWorker")
        lifecycleOwner.lifecycleScope.launch {
            notifier.notifyLocation(null)
        }
    }

    fun startTracking() {
        val ctx = context
        val locGranted: Boolean =
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Background location became a separate permission only at API 29, so below that it counts
        // as granted.
        val bgGranted: Boolean = if (Build.VERSION.SDK_INT < 29) true else ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Checks run in order: permissions, then the GPS provider, then the push token. The first
        // failure is thrown before anything is written or scheduled.
        val failure: Throwable? = if (locGranted && bgGranted) {
            val locMgr = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locMgr != null && locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (getPushToken() != null) null else TokenMissing
            } else LocationDisabled
        } else PermissionDenied
        failure?.let { throw it }
        // commit writes the flag synchronously, so it is persisted before the workers are
        // scheduled and the first report is launched.
        preferences.edit()
            .putBoolean("LOCATION_NOTIFICATION_RUNNING", true)
            .commit()
        scheduleWorkers()
        lifecycleOwner.lifecycleScope.launch {
            reportLocation()
        }
    }
}
