/*
 * Checks what MainApp.onCreate sets up: the Koin container and a one-off work that moves widgets
 * off a former default weather model. The work is guarded by a done flag in the widgets
 * preferences. The second test clears that flag and sends a shutdown broadcast to set the
 * restarted flag. It then restarts the app by stopping Koin and calling onCreate again. Afterwards
 * the ecmwf widget must be on mblue, the gfs widget must be unchanged and the restarted flag must
 * be cleared.
 */
package com.ralretix.widgets.core.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import com.ralretix.widgets.core.app.PhoneAppStart.Companion.awaitMigration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainAppTest {

    private val app = RuntimeEnvironment.getApplication() as MainApp
    private val widgets = app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE)
    private val session = app.getSharedPreferences("sessionControl", Context.MODE_PRIVATE)

    @Test
    fun startsKoinAndRunsTheWeatherModelMigrationOnce() {
        assertNotNull(GlobalContext.getOrNull())
        assertEquals(WorkInfo.State.SUCCEEDED, awaitMigration(app).state)
        assertTrue(widgets.getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false))
    }

    @Test
    fun afterADeviceRestartTheNextStartMigratesWidgetsLeftOnTheFormerDefault() {
        awaitMigration(app)
        widgets.edit().putString("WEATHER_MODEL_FW_7", "ecmwf").putString("WEATHER_MODEL_FW_8", "gfs")
            .putBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false).commit()
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        // Idling the main looper delivers the broadcast, so its receiver has run before the flag
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(session.getBoolean("restarted", false))

        // Koin refuses to start a second time while one is running, so it must be stopped before
        // onCreate starts it again.
        stopKoin()
        app.onCreate()
        assertEquals(WorkInfo.State.SUCCEEDED, awaitMigration(app).state)
        assertEquals("mblue", widgets.getString("WEATHER_MODEL_FW_7", null))
        assertEquals("gfs", widgets.getString("WEATHER_MODEL_FW_8", null))
        assertFalse(session.getBoolean("restarted", true))
    }
}
