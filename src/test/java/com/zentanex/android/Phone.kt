package com.zentanex.android

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.getcapacitor.MessageHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/** The phone app under Robolectric: its start, and plugin calls made the way the web page makes them. */
object Phone {

    /** Opens MainActivity, on a host that has a WebView installed. */
    fun start(intent: Intent? = null): MainActivity {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "120.0" })
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Posts a call to the bridge's androidBridge interface, as the page does; returns its callback id. */
    fun MainActivity.post(plugin: String, method: String, options: String = "{}"): String {
        val id = "${System.nanoTime()}"
        (shadowOf(bridge.webView).getJavascriptInterface("androidBridge") as MessageHandler).postMessage(
            """{"type":"message","pluginId":"$plugin","methodName":"$method","callbackId":"$id","options":$options}""")
        return id
    }

    /** The answer the bridge sends the page for a callback id (the first one that passes [until]). */
    fun MainActivity.answer(id: String, until: (JSONObject) -> Boolean = { true }): JSONObject {
        val scripts = Shadow.extract<ScriptRecordingWebView>(bridge.webView).scripts
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            scripts.filter { it.contains("\"callbackId\":\"$id\"") }
                .map { JSONObject(it.removePrefix("window.Capacitor.fromNative(").removeSuffix(")")) }
                .firstOrNull(until)?.let { return it }
            Thread.sleep(10)
        }
        error("no answer to $id")
    }

    fun MainActivity.call(plugin: String, method: String, options: String = "{}") = answer(post(plugin, method, options))

    /** Ends the work a test started, as its process's end would, so no worker runs on into the next test. */
    fun settle() {
        // A push token fetch, which can't reach its server here, ends on Firebase Messaging's init thread, then on
        // Firebase Installations' two queues (each of its calls queues one more registration).
        val firebase = FirebaseApp.getInstance()
        await(firebase.get(FirebaseMessaging::class.java), "initExecutor")
        firebase.get(FirebaseInstallationsApi::class.java).let { await(it, "backgroundExecutor"); await(it, "networkExecutor") }
        val work = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        work.cancelAllWork().result.get()
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            val queued = CountDownLatch(1)
            work.workTaskExecutor.executeOnTaskThread { queued.countDown() }
            queued.await()
            if (!work.processor.hasWork()) return
            Thread.sleep(10)
        }
        error("work still running")
    }

    /** Waits until what was queued so far on the executor in [owner]'s field [executor] has run. */
    private fun await(owner: Any, executor: String) {
        val done = CountDownLatch(1)
        (owner.javaClass.getDeclaredField(executor).apply { isAccessible = true }.get(owner) as Executor).execute { done.countDown() }
        done.await()
    }
}
