package com.zentanex.android

import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Robolectric's WebView keeping every script the page is sent, not only the last: the bridge may send the page an
 * event right after a call's answer, within the same turn of the main looper.
 */
@Implements(WebView::class)
class ScriptRecordingWebView : ShadowWebView() {

    val scripts = CopyOnWriteArrayList<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}
