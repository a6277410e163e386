package com.zentanex.android

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun webViewInstalled() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "120.0" })
    }

    @Test
    fun opensTheBridgeWithThePlugins() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.bridge.getPlugin("WindyMigrationPlugin"))
        assertEquals("http://localhost", shadowOf(activity.bridge.webView).lastLoadedUrl)
    }

    @Test
    fun opensTheDeepLinkOfANotification() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ralretix.com/48.200/16.370?ecmwf,48.200,16.370"))
            .setComponent(ComponentName("com.zentanex.android", "com.zentanex.android.MainActivity"))
            .putExtra("notificationType", "detailNotification")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals("http://localhost/48.200/16.370?ecmwf,48.200,16.370&notificationType=detailNotification",
            shadowOf(activity.bridge.webView).lastLoadedUrl)
    }
}
