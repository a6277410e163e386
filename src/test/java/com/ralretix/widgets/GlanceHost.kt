package com.ralretix.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.sun.net.httpserver.HttpServer
import glance.StationEndpoints
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's side of the Glance widgets under Robolectric, and the backend stand-in they read. */
object GlanceHost {
    private var server: HttpServer? = null

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun startBackend() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/pois/", StationEndpoints())
            createContext("/obs/", StationEndpoints())
            executor = Executors.newCachedThreadPool()
            start()
        }
        System.setProperty("weather.backend", "http://127.0.0.1:${server!!.address.port}/")
    }

    fun stopBackend() {
        server?.stop(0)
        server = null
        System.clearProperty("weather.backend")
    }

    /** The stand-in's answer to a path, as the test's own expectation. */
    fun backend(path: String): String = java.net.URL("http://127.0.0.1:${server!!.address.port}$path").readText()

    /** The device's last location, as the app's location services store it. */
    fun locate(lat: Float, lon: Float) =
        GlobalContext.get().get<SaveLocationUseCase>()(SaveLocationUseCase.Params(lat, lon, null, "gps", System.currentTimeMillis()))

    /** Binds a widget id to the receiver, as the launcher does when the user drops a widget. */
    fun place(receiver: Class<*>, id: Int): Int {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, receiver) }
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(id, info)
        return id
    }

    /** Sends a widget broadcast to the receiver through the system. */
    fun broadcast(receiver: Class<*>, action: String, ids: IntArray? = null) {
        val intent = Intent(action).setComponent(ComponentName(context, receiver))
        // The system names a removed widget alone, the widgets to update as a list.
        if (action == AppWidgetManager.ACTION_APPWIDGET_DELETED) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids!!.single())
        else if (ids != null) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
        idle()
    }

    fun <T : Activity> configure(activity: Class<T>, id: Int): T =
        Robolectric.buildActivity(activity, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            .setup().get()

    /** Every semantics node of the activity's Compose content. */
    fun nodes(activity: Activity): List<SemanticsNode> {
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        idle()
        return all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    fun texts(activity: Activity) = nodes(activity).flatMap { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
    }

    /** Clicks the clickable node that holds the text, as a tap on it does. */
    fun click(activity: Activity, text: String) {
        val node = nodes(activity).first { node ->
            SemanticsActions.OnClick in node.config &&
                (listOf(node) + node.children).any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The texts the launcher shows for the widget. */
    fun widgetTexts(id: Int): List<String> {
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)?.let { texts(it) }.orEmpty()
    }

    fun work(name: String): List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper, its clock keeping pace, until the condition holds (at most 20 s). */
    fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting")
    }
}
