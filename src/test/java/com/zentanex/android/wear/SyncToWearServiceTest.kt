/*
 * Robolectric tests of the wear sync on the phone side. One test hands WearSyncListenerService a
 * hand-built message event on the path "/start-wear-app" and checks that the next service started
 * is SyncToWearService. The other stores temperature and wind units in shared preferences, starts
 * SyncToWearService with the same extra, and checks the units that buildPayload reads back.
 */
package com.zentanex.android.wear

import android.content.Context
import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import org.junit.Assert.assertEquals
import com.zentanex.android.Phone
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncToWearServiceTest {

    @After
    fun settle() = Phone.settle()

    @Test
    fun theWatchAppsStartMessageStartsTheSync() {
        // create() runs the listener's onCreate before any message reaches it.
        val listener = Robolectric.buildService(WearSyncListenerService::class.java).create().get()
        // Only the path, the data and the source node are given meaningful values; the request id
        // is an arbitrary 1.
        listener.onMessageReceived(object : MessageEvent {
            override fun getRequestId() = 1
            override fun getPath() = "/start-wear-app"
            override fun getData() = "Wear app started".toByteArray()
            override fun getSourceNodeId() = "watch"
        })
        // nextStartedService takes the earliest intent passed to startService and not yet read; it
        // is null if no service was started, and then the next line fails.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(SyncToWearService::class.java.name, started.component!!.className)
        // The extra's key and its expected value are the same string.
        assertEquals("Wear app started", started.getStringExtra("Wear app started"))
    }

    @Test
    fun buildsItsPayloadFromTheAppsSettings() {
        // commit() writes the units synchronously, before the service below is created and reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).edit()
            .putString("metric_temp", "°F").putString("metric_wind", "m/s").commit()
        // Starts the service with flags 0, start id 1 and the extra the listener sets in the first
        // test.
        val service = Robolectric.buildService(SyncToWearService::class.java,
            Intent().putExtra("Wear app started", "Wear app started")).create().startCommand(0, 1).get()
        val payload = SyncToWearService.buildPayload(service)
        assertEquals("°F", payload.temperatureUnit)
        assertEquals("m/s", payload.windUnit)
        // No rain unit was stored, so "mm" is what buildPayload gives without a stored setting.
        assertEquals("mm", payload.rainUnit)
    }
}
