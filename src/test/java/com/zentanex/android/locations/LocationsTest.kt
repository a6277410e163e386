/*
 * Runs the watch app's location screens with favourites sent as phone messages. It checks how
 * those messages merge, how selected locations are added and removed, and how the radar, satellite
 * and tiles locations are chosen in the settings. The settings helper opens SettingsActivity from
 * the menu and waits for its last entry, so callers get a screen that is fully listed. The tall
 * qualifier gives the lists enough room to lay out their rows together, so texts sees them all.
 */
package com.zentanex.android.locations

import backend.Backend
import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
import com.zentanex.android.Watch.receive
import com.zentanex.android.Watch.tap
import com.zentanex.android.Watch.texts
import com.zentanex.android.core.MainApp
import com.zentanex.android.locations.settings.LocationsSelectorActivity
import com.zentanex.android.locations.settings.LocationsSettingsActivity
import com.zentanex.android.menu.MenuActivity
import com.zentanex.android.settings.SettingsActivity
import com.zentanex.android.settings.debug.WearSyncInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Locations: the phone's favourites, the selected locations and the locations chosen in the settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class, qualifiers = "h4000dp")
class LocationsTest {

    @After
    fun end() = Watch.end()

    /**
     * Two favourites in the phone's JSON form; prague is sent again under a changed name to check
     * merging by id.
     */
    private val prague = """{"id":"prague","name":"Prague","lat":50.08,"lon":14.42}"""
    private val brno = """{"id":"brno","name":"Brno","lat":49.19,"lon":16.61}"""

    /**
     * Waits for the "Settings" entry before tapping it, and for "Open on phone" before returning,
     * so the caller reads a loaded list.
     */
    private fun MenuActivity.settings(): SettingsActivity {
        awaitUntil { texts().takeIf { "Settings" in it } }
        tap("Settings")
        val settings = Watch.next<SettingsActivity>(this)
        awaitUntil { settings.texts().takeIf { "Open on phone" in it } }
        return settings
    }

    @Test
    fun favoritesFromThePhoneMergeIntoTheList() {
        val menu = Watch.start()
        menu.receive("favorites", "[$prague]")
        // The second message repeats prague's id under the name "Praha" and adds Brno. The list
        // still shows "Prague", so an id already present keeps its name, and only Brno counts as
        // new.
        menu.receive("favorites", "[${prague.replace("Prague", "Praha")}, $brno]")
        val selector = Watch.open(LocationsSelectorActivity::class.java)
        val texts = awaitUntil { selector.texts().takeIf { "Brno" in it } }
        assertEquals(listOf("Locations", "Prague", "Brno", "Add location"), texts)

        // The sync info screen (a debug screen the settings list leaves out) lists both messages.
        val syncInfo = Watch.open(WearSyncInfoActivity::class.java)
        val events = awaitUntil { syncInfo.texts().takeIf { "New favs added: 1" in it } }
        // The first message adds Prague and the second adds only Brno, which gives a count of 1
        // twice.
        assertEquals(listOf("New favs added: 1", "New favs added: 1"), events.filter { it.startsWith("New favs") })
    }

    @Test
    fun locationsAreAddedAndRemoved() {
        val menu = Watch.start()
        menu.receive("favorites", "[$prague, $brno]")
        val settings = menu.settings()
        settings.tap("Locations")
        val locations = Watch.next<LocationsSettingsActivity>(settings)
        awaitUntil { locations.texts().takeIf { "Add location" in it } }
        locations.tap("Add location")
        val selector = Watch.next<LocationsSelectorActivity>(locations)
        awaitUntil { selector.texts().takeIf { "Brno" in it } }
        // Brno is chosen from the selector reached through "Add location", so it joins the
        // selected locations.
        selector.tap("Brno")
        // A selected location leaves the selector's list.
        assertEquals(listOf("Locations", "Prague", "Add location"), awaitUntil { selector.texts().takeIf { "Brno" !in it } })

        // Back in the list of selected locations, which reloads when it shows again.
        val selected = Watch.open(LocationsSettingsActivity::class.java)
        awaitUntil { selected.texts().takeIf { "Brno" in it } }
        // Tapping "Close" removes the location, after which Brno no longer shows in the list.
        selected.tap("Close")
        awaitUntil { "Brno" !in selected.texts() }
    }

    @Test
    fun theRadarAndSatelliteLocationsAreChosenInTheSettings() {
        val menu = Watch.start()
        menu.receive("favorites", "[$prague, $brno]")
        // The first "Selected location" is the radar's, the second the satellite's.
        listOf("Prague", "Brno").forEachIndexed { index, place ->
            val settings = menu.settings()
            // The index picks which of the "Selected location" entries is tapped: 0 on the first
            // round and 1 on the second.
            settings.tap("Selected location", index)
            val selector = Watch.next<LocationsSelectorActivity>(settings)
            awaitUntil { selector.texts().takeIf { place in it } }
            selector.tap(place)
            // Waiting for the selector to finish lets the choice be saved before the next round
            // opens the settings again.
            awaitUntil<Boolean> { selector.isFinishing }
        }
        val texts = menu.settings().texts()
        // Each chosen location is the text right after a "Selected location" entry. That gives
        // Prague for the radar and Brno for the satellite, while the tiles stay on "Current
        // location".
        val chosen = texts.indices.filter { texts[it] == "Selected location" }.map { texts[it + 1] }
        assertEquals(listOf("Prague", "Brno", "Current location"), chosen)
    }

    @Test
    fun theTileLocationIsChosenAndTheTilesLoadIt() {
        Backend.start()
        val menu = Watch.start()
        menu.receive("favorites", "[$prague, $brno]")
        val settings = menu.settings()
        // The third "Selected location" is the tiles'.
        settings.tap("Selected location", 2)
        val selector = Watch.next<LocationsSelectorActivity>(settings)
        awaitUntil { selector.texts().takeIf { "Brno" in it } }
        selector.tap("Brno")
        // The tiles' forecast for Brno is loaded before the screen closes.
        awaitUntil("the tiles' forecast") { selector.isFinishing }
        // The request log is read from Backend.start(). A forecast request for Brno must carry
        // both 49.19 and 16.61.
        assertTrue(Backend.start().requests().any { it.contains("49.19") && it.contains("16.61") })
        val texts = menu.settings().texts()
        // The tiles' chosen location is the text two entries after the "Tiles" heading.
        assertEquals("Brno", texts[texts.indexOf("Tiles") + 2])
    }
}
