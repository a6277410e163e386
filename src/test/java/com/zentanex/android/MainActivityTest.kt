/*
 * Starts MainActivity under Robolectric through Phone.start and checks the URL its bridge's
 * WebView loaded last. A plain start loads the local origin. A notification's VIEW intent loads
 * the link's path and query on that origin, with the extra added. After each test, Phone.settle
 * ends the Firebase and WorkManager work the test left running.
 */
package com.zentanex.android

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun settle() = Phone.settle()

    @Test
    fun opensTheBridgeWithThePlugins() {
        val activity = Phone.start()
        assertNotNull(activity.bridge.getPlugin("WindyMigrationPlugin"))
        assertEquals("http://localhost", shadowOf(activity.bridge.webView).lastLoadedUrl)
    }

    @Test
    fun opensTheDeepLinkOfANotification() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ralretix.com/48.200/16.370?ecmwf,48.200,16.370"))
            .setComponent(ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"))
            .putExtra("notificationType", "detailNotification")
        val activity = Phone.start(intent)
        // The link's host becomes localhost, its path and query stay, and the notificationType
        // extra joins the query after an ampersand.
        assertEquals("http://localhost/48.200/16.370?ecmwf,48.200,16.370&notificationType=detailNotification",
            shadowOf(activity.bridge.webView).lastLoadedUrl)
    }
}
