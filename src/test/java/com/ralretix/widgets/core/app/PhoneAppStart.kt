/*
 * Starts the app under Robolectric and prints what the start produced instead of asserting on it.
 * It prints the backend URL, the number of Koin definitions, the migration work's tag, state and
 * attempt count, and the migration flag. It also starts the launcher screen and prints the
 * WebView's URL, the web page's title and the names of the Capacitor plugins. The companion's
 * awaitMigration is shared with MainAppTest for waiting on the migration work.
 */
package com.ralretix.widgets.core.app

import android.content.Context
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.Backend
import com.getcapacitor.Bridge
import com.zentanex.android.Phone
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The phone app's start under Robolectric (README: `mvn -q test -Dtest=PhoneAppStart
 * -Dsurefire.failIfNoSpecifiedTests=false`): starts the backend stand-in and the Application and
 * prints what they did.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAppStart {

    @OptIn(KoinInternalApi::class)
    @Test
    fun start() {
        println("Backend stand-in: ${Backend.start().url()} (weather.backend)")
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${MainApp::class.java.name} started")
        println("Koin started: ${GlobalContext.get().instanceRegistry.instances.size} definitions")
        // single() fails the run unless exactly one work is listed under the unique name.
        val enqueued = WorkManager.getInstance(app).getWorkInfosForUniqueWork(MIGRATION_WORK).get().single()
        println("Work \"$MIGRATION_WORK\" enqueued: ${enqueued.tags.single()} (${enqueued.state})")
        val done = awaitMigration(app)
        println("Work \"$MIGRATION_WORK\" ran: ${done.state} after ${done.runAttemptCount} run(s)")
        println("WindyWidgets MBLUE_DEFAULT_MIGRATION_DONE = " +
            app.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE).getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false))
        // The launcher screen: Capacitor's bridge, a WebView on the web app, with the app's plugins.
        val screen = Phone.start()
        // Reads Bridge's private plugins map by reflection, because its keys are the names of the
        // registered plugins.
        val plugins = Bridge::class.java.getDeclaredField("plugins").apply { isAccessible = true }.get(screen.bridge) as Map<*, *>
        // The title is cut out of the bundled index.html with a regex, and the !! fails if the
        // page has no title element.
        println("Launcher: ${screen.javaClass.name} shows a WebView at ${shadowOf(screen.bridge.webView).lastLoadedUrl}" +
            " (the web app, assets/public/index.html: \"${Regex("<title>(.*)</title>").find(
                app.assets.open("public/index.html").reader().readText())!!.groupValues[1]}\")")
        println("Plugins: ${plugins.keys.map { it.toString() }.sorted().joinToString()}")
    }

    companion object {
        const val MIGRATION_WORK = "weather_model_default_migration"

        /** Waits until the migration work last enqueued has finished; gives its last state. */
        fun awaitMigration(context: Context): WorkInfo {
            // Makes up to 500 rounds with a 10 ms sleep each, so it waits at least 5 s before
            // giving up. Each round idles the main looper so that WorkManager's posted callbacks
            // can run.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idle()
                // A unique work can list several entries, so the last one is taken. The loop
                // returns it only once its state is finished.
                val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(MIGRATION_WORK).get().lastOrNull()
                if (work != null && work.state.isFinished) return work
                Thread.sleep(10)
            }
            error("$MIGRATION_WORK did not finish")
        }
    }
}
