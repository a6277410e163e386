/*
 * Tests the watch menu: its entries, where they lead, and how the satellite entry is gated by sync
 * and payment state. Watch.start opens MenuActivity and taps go through Watch.tap. Opened
 * activities are checked with shadowOf(menu).nextStartedActivity or Watch.next, and refusals are
 * read with Watch.lastToast. The token test reads the backend's request log before and after, so
 * its count of account requests is relative to what came earlier.
 */
package com.zentanex.android.menu

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.Backend
import com.google.gson.Gson
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.zentanex.android.R
import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
import com.zentanex.android.Watch.receive
import com.zentanex.android.Watch.tap
import com.zentanex.android.Watch.texts
import com.zentanex.android.core.MainApp
import com.zentanex.android.forecast.ForecastActivity
import com.zentanex.android.locations.LocationsActivity
import com.zentanex.android.satellite.SatelliteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class)
class MenuActivityTest {

    @After
    fun end() = Watch.end()

    @Test
    fun showsItsEntriesAndTheVersion() {
        val menu = Watch.start()
        // The version text is the last entry, so waiting for it means the whole list is shown.
        val texts = awaitUntil { menu.texts().takeIf { "43.0.2" in it } }
        assertEquals(listOf("Forecast", "Radar", "Satellite", "Settings", "43.0.2"), texts)
    }

    @Test
    fun forecastOpensTheListOfLocations() {
        val menu = Watch.start()
        awaitUntil { menu.texts().takeIf { "Forecast" in it } }
        menu.tap("Forecast")
        assertEquals(LocationsActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
    }

    @Test
    fun aTileOpensTheForecastOfTheCurrentLocation() {
        // With LAUNCHED_FROM_TILE set, the menu starts the forecast on its own, without a tap.
        val menu = Watch.start(Intent().putExtra(LAUNCHED_FROM_TILE, true))
        assertEquals(ForecastActivity::class.java.name, shadowOf(menu).nextStartedActivity.component?.className)
    }

    @Test
    fun satelliteRefusesWhenUnpaid() {
        val menu = Watch.start()
        awaitUntil { menu.texts().takeIf { "Satellite" in it } }
        menu.tap("Satellite")
        // Without synced data, tapping Satellite starts nothing and only shows the toast.
        assertNull(shadowOf(menu).nextStartedActivity)
        assertEquals(menu.getString(R.string.data_not_synced), Watch.lastToast())
    }

    @Test
    fun satelliteOpensForPremiumUsersOnly() {
        Backend.start()
        val menu = Watch.start()
        awaitUntil { menu.texts().takeIf { "Satellite" in it } }
        // The first tap is refused with the not-premium toast; after Watch.paid() with its
        // defaults, the same tap opens SatelliteActivity.
        Watch.paid(premium = false)
        menu.tap("Satellite")
        assertNull(shadowOf(menu).nextStartedActivity)
        assertEquals(menu.getString(R.string.not_premium_user), Watch.lastToast())
        Watch.paid()
        menu.tap("Satellite")
        // Without a satellite location, the image is the one around the watch's location.
        val satellite = Watch.next<SatelliteActivity>(menu)
        awaitUntil("the satellite image") { satellite.findViewById<View>(R.id.constraint_radar_layout).visibility == View.VISIBLE }
        // Only one image is in the flipper: the one around the watch's location.
        assertEquals(1, satellite.findViewById<ViewGroup>(R.id.flipper_radar_images).childCount)
        // The lowest zoom level, -2, keeps the image the right way round.
        satellite.onSnapPositionChange(0)
        // A positive scaleX means the flipper is not mirrored.
        assertTrue(satellite.findViewById<ViewGroup>(R.id.flipper_radar_images).scaleX > 0f)
    }

    @Test
    fun theTokenFromThePhoneKeepsTheUserAndSchedulesItsUpdates() {
        // Counts GET /api/info requests in the backend's log, reading the log again on each call
        // of the lambda.
        val accountRequests = { Backend.start().requests().count { it.startsWith("GET /api/info") } }
        // The count taken before the token arrives is the baseline, since the log may already hold
        // requests from earlier tests.
        val before = accountRequests()
        Watch.startProviders()
        val menu = Watch.start()
        // The user data the phone sends: its WearUserInfo as JSON.
        menu.receive("token", Gson().toJson(WearUserInfo("t0", true, false, "°F", "km/h", "cm", "mm", null, null, null, null)))
        // The work runs at once: it asks the account for a new token, then waits for its next period.
        val work = awaitUntil("the token work") {
            // The work counts as run once an account request past the baseline has been made and
            // the unique work is ENQUEUED again, waiting for its next period.
            WorkManager.getInstance(menu).getWorkInfosForUniqueWork("tokenUpdateWorker").get().firstOrNull()
                ?.takeIf { accountRequests() > before && it.state == WorkInfo.State.ENQUEUED }
        }
        // Twelve hours is 43,200,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(12), work.periodicityInfo?.repeatIntervalMillis)
        // Signed in and synced now, the premium check is the one left.
        menu.tap("Satellite")
        // The not-premium toast, not the data-not-synced one, shows that the token made the user
        // known.
        assertEquals(menu.getString(R.string.not_premium_user), Watch.lastToast())
    }
}
