/*
 * Robolectric test that stands in for a watch face's complication host. It finds the app's
 * complication data source service in the manifest by its update-request action and binds it
 * through the support library's AIDL interface. It then asks for a SMALL_IMAGE update and checks
 * the data sent back. The answer must carry the app icon and a tap action whose intent opens
 * MenuActivity with LAUNCHED_FROM_TILE set. Watch.end() closes the app after the test.
 */
package com.zentanex.android.complications

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.IComplicationManager
import android.support.wearable.complications.IComplicationProvider
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceService
import com.zentanex.android.R
import com.zentanex.android.Watch
import com.zentanex.android.core.MainApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The complication, bound and asked for its data the way a watch face's complication host asks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class)
class ComplicationTest {

    @After
    fun end() = Watch.end()

    @Test
    fun complicationAnswersWithTheAppIconThatOpensTheMenuFromTheTile() {
        // The watch face finds the app's complication data sources and their types in the manifest.
        val intent = Intent(ComplicationDataSourceService.ACTION_COMPLICATION_UPDATE_REQUEST)
        // single() fails if no service, or more than one, answers the action, so the manifest must
        // declare exactly one data source.
        val found = RuntimeEnvironment.getApplication().packageManager
            .queryIntentServices(intent, PackageManager.GET_META_DATA).single().serviceInfo
        assertEquals("SMALL_IMAGE", found.metaData.getString(ComplicationDataSourceService.METADATA_KEY_SUPPORTED_TYPES))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(found.name) as Class<WindyComplicationProviderService>
        val service = Robolectric.buildService(type, intent).create().get()
        // asInterface wraps the binder onBind returns; within one process it gets the local stub
        // back, so calls on provider run directly.
        val provider = IComplicationProvider.Stub.asInterface(service.onBind(intent))
        var answer: ComplicationData? = null
        // The manager keeps the data of the latest update for any complication id.
        val manager = object : IComplicationManager.Stub() {
            override fun updateComplicationData(complicationId: Int, data: ComplicationData) {
                answer = data
            }
        }

        // toWireComplicationType turns the androidx type into the integer form the older AIDL
        // interface expects.
        provider.onUpdate(7, ComplicationType.SMALL_IMAGE.toWireComplicationType(), manager.asBinder())
        // Idling the main looper delivers an update posted there; without it answer can still be
        // null and the assertions below throw.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.drawable.ico64, answer!!.smallImage!!.resId)
        // tapAction is a PendingIntent; its shadow exposes the intent it was made with.
        val tap = shadowOf(answer!!.tapAction).savedIntent
        assertEquals("com.zentanex.android.menu.MenuActivity", tap.component!!.className)
        assertTrue(tap.getBooleanExtra("LAUNCHED_FROM_TILE", false))
    }
}
