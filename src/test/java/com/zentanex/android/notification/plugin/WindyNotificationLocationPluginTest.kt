/*
 * Exercises the location plugin from start to finish. The test writes the device's fix and push
 * token into the shared preferences the plugin reads, starts tracking through the bridge, and
 * polls the local Backend's notif/v1/location endpoint until the posted latitude matches. Location
 * permissions and the GPS provider are granted through Robolectric shadows. Later updates are
 * triggered by enqueuing one LocationUpdateWorker by hand instead of waiting for the periodic
 * schedule. The last two tests check the refusals when the push token or the permission is
 * missing.
 */
package com.zentanex.android.notification.plugin

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import backend.Backend
import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WindyNotificationLocationPluginTest {

    @After
    fun settle() = Phone.settle()

    /**
     * JUnit builds a new test instance for each test, so each test gets the current Robolectric
     * application.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        Backend.start()
    }

    /** The device's last fix, as the app's location service stores it. */
    private fun deviceAt(name: String, lat: Float, lon: Float) {
        // commit() writes synchronously, so the plugin sees the new fix on its next read. The
        // timestamp is the current time.
        app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit().putString("gpsLocation",
            """{"latitude":$lat,"longitude":$lon,"timestamp":${System.currentTimeMillis()},"locationName":"$name","type":"gps"}""").commit()
    }

    /** The position the backend holds for the location entity, once it holds one at [lat]. */
    private fun postedLatitude(entity: String, lat: Double): Double {
        // Each round idles the main looper, queries the backend and sleeps 10 ms. After 1000
        // rounds, at least 10 s of real time, the test fails.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // A new connection is opened each round. Any status other than 200, such as an entity
            // not yet stored, just retries.
            val connection = URL("${Backend.start().url()}notif/v1/location/$entity").openConnection() as HttpURLConnection
            if (connection.responseCode == 200) {
                val posted = JSONObject(connection.inputStream.reader().readText()).getDouble("lat")
                // The 0.01 tolerance absorbs Float-to-Double widening: 49.2f reads back as about
                // 49.2000008. It also makes the Vienna check wait for the new post instead of
                // accepting the stored Brno one, which is about 1 degree away.
                if (Math.abs(posted - lat) < 0.01) return posted
            }
            Thread.sleep(10)
        }
        // error() throws IllegalStateException, which fails the test.
        error("no position at $lat")
    }

    @Test
    fun theStormTrackerPostsThePositionAndLaterOnesThatMoved() {
        // Both fine and background location are granted; the last test shows the refusal without
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A push token is present; the fresh-install test shows that start fails without one.
        app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit().putString("pushToken", "push-1").commit()
        deviceAt("Brno", 49.2f, 16.6f)
        val screen = Phone.start()

        val started = screen.call("WindyNotificationLocationPlugin", "startUpdateService").getJSONObject("data")
        assertEquals(true, started["isRunning"])
        // The entity id is the path segment under which the backend stores this device's position.
        val entity = started.getString("locationEntityId")
        postedLatitude(entity, 49.2)

        // The device moves to Vienna; the next periodic update posts it.
        deviceAt("Vienna", 48.21f, 16.37f)
        val update = OneTimeWorkRequestBuilder<LocationUpdateWorker>().build()
        WorkManager.getInstance(app).enqueue(update)
        postedLatitude(entity, 48.21)
        val log = screen.call("WindyNotificationLocationPlugin", "getDebugLog").getJSONObject("data")
        val updates = log.getJSONArray("lastLocationUpdates")
        // The newest entry of lastLocationUpdates is the last one, and it must name the new place.
        assertTrue(updates.getString(updates.length() - 1).contains("Vienna"))

        val stopped = screen.call("WindyNotificationLocationPlugin", "stopUpdateService").getJSONObject("data")
        assertEquals(false, stopped["isRunning"])
    }

    @Test
    fun aCustomLocationStopsTheTrackerAndIsPostedAtItsNextStart() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit().putString("pushToken", "push-1").commit()
        // The device has no fix, so only the custom place can be posted.
        val screen = Phone.start()
        // No deviceAt call in this test, so the plugin has no GPS fix to post.
        val entity = screen.call("WindyNotificationLocationPlugin", "startUpdateService").getJSONObject("data").getString("locationEntityId")

        screen.call("WindyNotificationLocationPlugin", "useCustomLocation", """{"lat":50.08,"lon":14.42}""")
        // Polls getInfo up to 1000 times, 10 ms apart. firstNotNullOf throws
        // NoSuchElementException if isRunning never turns false.
        val info = (1..1000).firstNotNullOf {
            Thread.sleep(10)
            screen.call("WindyNotificationLocationPlugin", "getInfo").getJSONObject("data").takeIf { it["isRunning"] == false }
        }
        // The entity id survives the stop, so the restart posts to the same entity.
        assertEquals(entity, info["locationEntityId"])
        screen.call("WindyNotificationLocationPlugin", "startUpdateService")
        // 50.08 is the custom latitude.
        postedLatitude(entity, 50.08)
    }

    @Test
    fun onAFreshInstallTheTrackerAnswersWithoutAPushTokenAndTheBridgeGoesOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = Phone.start()
        // Before any start, isRunning is false.
        assertEquals(false, screen.call("WindyNotificationLocationPlugin", "getInfo").getJSONObject("data")["isRunning"])
        val started = screen.call("WindyNotificationLocationPlugin", "startUpdateService")
        assertEquals("StormTracker Error: Push token is missing", started.getJSONObject("error")["message"])
        // Stopping a tracker that never started still answers with data rather than an error.
        assertEquals(false, screen.call("WindyNotificationLocationPlugin", "stopUpdateService").getJSONObject("data")["isRunning"])
        // A call to a different plugin still gets an answer after the failed start, so the bridge
        // remains usable.
        assertEquals(false, screen.call("WindyWidgetPlugin", "isWidgetInstalled").getJSONObject("data")["value"])
    }

    @Test
    fun withoutTheLocationPermissionTheTrackerDoesNotStart() {
        val answer = Phone.start().call("WindyNotificationLocationPlugin", "startUpdateService")
        // No permission was granted in this test.
        assertEquals("StormTracker Error: Location permission (all the time) is not granted", answer.getJSONObject("error")["message"])
    }
}
