/*
 * Opens the settings from the watch menu each time through openSettings and changes items in two
 * ways: tapping a switch on the list, or choose, which goes through SettingsItemActivity. Every
 * result is checked on a newly opened SettingsActivity, so values must persist beyond the screen
 * that changed them. The premium tests call Watch.paid before opening settings to compare the paid
 * path with the refused one.
 */
package com.zentanex.android.settings

import com.zentanex.android.R
import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
import com.zentanex.android.Watch.isOn
import com.zentanex.android.Watch.tap
import com.zentanex.android.Watch.texts
import com.zentanex.android.core.MainApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings, opened from the menu; the screen is tall enough to show every item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class, qualifiers = "h4000dp")
class SettingsActivityTest {

    @After
    fun end() = Watch.end()

    /**
     * Waits for "Settings" in the menu, then for "Open on phone" as a sign that the list has
     * loaded.
     */
    private fun openSettings(): SettingsActivity {
        val menu = Watch.start()
        awaitUntil { menu.texts().takeIf { "Settings" in it } }
        menu.tap("Settings")
        val settings = Watch.next<SettingsActivity>(menu)
        // The message string is built before the wait, so on timeout it shows the texts as they
        // were at the start.
        awaitUntil("settings: ${settings.texts()}") { settings.texts().takeIf { "Open on phone" in it } }
        return settings
    }

    /** Picks [option] for the item [title] in SettingsItemActivity, which then closes. */
    private fun choose(title: String, option: String) {
        // Each call opens its own menu and settings screen.
        val settings = openSettings()
        settings.tap(title)
        val item = Watch.next<SettingsItemActivity>(settings)
        awaitUntil { item.texts().takeIf { option in it } }
        item.tap(option)
        // Picking an option must have closed the item screen by the time the tap returns.
        assertTrue(item.isFinishing)
    }

    @Test
    fun unitsAndModelAreChosenAndReadBack() {
        choose("Temperature", "°F")
        choose("Wind speed", "km/h")
        choose("Rain", "in")
        choose("Snow", "mm")
        choose("Weather model", "GFS")
        val texts = openSettings().texts()
        // Each item shows its value below its title.
        assertEquals(
            listOf("°F", "km/h", "in", "mm", "GFS"),
            listOf("Temperature", "Wind speed", "Rain", "Snow", "Weather model").map { texts[texts.indexOf(it) + 1] }
        )
    }

    @Test
    fun switchesAreChangedAndReadBack() {
        val settings = openSettings()
        // The defaults are countries shown and unit sync off.
        assertTrue(settings.isOn("Show countries"))
        assertFalse(settings.isOn("Sync units with phone"))
        settings.tap("Show countries")
        settings.tap("Sync units with phone")
        // Waits for the toggle to take effect before a second settings screen is opened.
        awaitUntil { !settings.isOn("Show countries") }
        val again = openSettings()
        assertFalse(again.isOn("Show countries"))
        // "Show cities" was not tapped, so it must still be on after the other toggles.
        assertTrue(again.isOn("Show cities"))
        assertTrue(again.isOn("Sync units with phone"))
    }

    @Test
    fun premiumSettingsChangeForPremiumUsers() {
        Watch.paid()
        val settings = openSettings()
        settings.tap("One-hour forecast")
        // choose opens a further settings screen, leaving this one open.
        choose("Satellite type", "Infra")
        val again = openSettings()
        assertTrue(again.isOn("One-hour forecast"))
        again.texts().let { assertEquals("Infra", it[it.indexOf("Satellite type") + 1]) }
    }

    @Test
    fun premiumSettingsRefuseWhenUnpaid() {
        val settings = openSettings()
        settings.tap("One-hour forecast")
        assertFalse(settings.isOn("One-hour forecast"))
        // An unpaid tap leaves the switch off and shows the data_not_synced toast.
        assertEquals(settings.getString(R.string.data_not_synced), Watch.lastToast())
        settings.tap("Satellite type")
        // No activity is started, so SettingsItemActivity never opens.
        assertNull(shadowOf(settings).nextStartedActivity)
        // The satellite type keeps its default, "Blue".
        settings.texts().let { assertEquals("Blue", it[it.indexOf("Satellite type") + 1]) }
    }
}
