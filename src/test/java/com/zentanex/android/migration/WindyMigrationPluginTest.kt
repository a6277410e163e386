/*
 * Tests the migration plugin's status flow through the phone bridge. Setting migration data
 * finishes MainActivity and restarts it. The new start loads the https origin, reports
 * migratingData and hands back the old data, and completion moves the status to
 * migrationPerformed. A failure reported on a later start sends the next start back to the http
 * origin.
 */
package com.zentanex.android.migration

import com.zentanex.android.MainActivity
import com.zentanex.android.Phone
import com.zentanex.android.Phone.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindyMigrationPluginTest {

    @After
    fun settle() = Phone.settle()

    @Test
    fun migrationRestartsTheAppOnTheNewConfigWithTheOldData() {
        val old = Phone.start()
        assertEquals("migrationNotPerformed",
            old.call("WindyMigrationPlugin", "getMigrationStatus").getJSONObject("data").getString("status"))
        old.call("WindyMigrationPlugin", "setMigrationData", """{"data":"{\"favs\":\"Brno\"}"}""")
        // The plugin restarts MainActivity from the bridge's thread, after answering.
        val restart = (1..1000).firstNotNullOf { Thread.sleep(10); shadowOf(old).nextStartedActivity }
        assertTrue(old.isFinishing)
        assertEquals(MainActivity::class.java.name, restart.component!!.className)

        val new = Phone.start()
        assertEquals("https://localhost", shadowOf(new.bridge.webView).lastLoadedUrl)
        assertEquals("migratingData",
            new.call("WindyMigrationPlugin", "getMigrationStatus").getJSONObject("data").getString("status"))
        assertEquals("{\"favs\":\"Brno\"}",
            new.call("WindyMigrationPlugin", "getOldLocalStorageDataAndroid").getJSONObject("data").getString("result"))
        new.call("WindyMigrationPlugin", "markMigrationCompleted", """{"reload":false}""")
        assertEquals("migrationPerformed",
            new.call("WindyMigrationPlugin", "getMigrationStatus").getJSONObject("data").getString("status"))
    }

    @Test
    fun failedMigrationGoesBackToTheOldConfig() {
        val app = Phone.start()
        app.call("WindyMigrationPlugin", "setMigrationData", """{"data":"x"}""")
        // migrationFailed is called on a fresh start, as it would be after the restart onto the
        // new config.
        Phone.start().call("WindyMigrationPlugin", "migrationFailed")
        assertEquals("http://localhost", shadowOf(Phone.start().bridge.webView).lastLoadedUrl)
    }
}
