package com.ralretix.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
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
import androidx.work.WorkQuery
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import backend.Backend
import kotlinx.coroutines.sync.Mutex
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The launcher's side of the Glance widgets under Robolectric, and the backend stand-in they read. */
object GlanceHost {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The stand-in's answer to a path, as the test's own expectation. */
    fun backend(path: String): String = java.net.URL(Backend.start().url() + path.removePrefix("/")).readText()

    /** The widget's size, as the launcher reports it. */
    fun size(id: Int, width: Int, height: Int) =
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(id, android.os.Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height)
        })

    /** The device's last location, as the app's location services store it. */
    fun locate(lat: Float, lon: Float) =
        GlobalContext.get().get<SaveLocationUseCase>()(SaveLocationUseCase.Params(lat, lon, null, "gps", System.currentTimeMillis()))

    /** Binds a widget id to the receiver, as the launcher does when the user drops a widget. */
    fun place(receiver: Class<*>, id: Int): Int {
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, receiver) }
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(id, info)
        return id
    }

    /**
     * Delivers a widget broadcast to the receiver alone, as the system does with the launcher's
     * (Robolectric hands an explicit broadcast to every receiver of the action).
     */
    fun broadcast(receiver: Class<*>, action: String, ids: IntArray? = null) {
        val intent = Intent(action).setComponent(ComponentName(context, receiver))
        // The system names a removed widget alone, the widgets to update as a list.
        if (action == AppWidgetManager.ACTION_APPWIDGET_DELETED) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids!!.single())
        else if (ids != null) intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        deliver(receiver, intent)
    }

    /** The launcher's report of a widget's new size. */
    fun resize(receiver: Class<*>, id: Int, width: Int, height: Int) {
        size(id, width, height)
        deliver(
            receiver,
            Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setComponent(ComponentName(context, receiver))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, AppWidgetManager.getInstance(context).getAppWidgetOptions(id))
        )
    }

    private fun deliver(receiver: Class<*>, intent: Intent) {
        val instance = receiver.getDeclaredConstructor().newInstance() as BroadcastReceiver
        instance.setPendingResult(
            ReflectionHelpers.callStaticMethod<BroadcastReceiver.PendingResult>(
                ShadowBroadcastPendingResult::class.java, "create",
                ClassParameter.from(Int::class.javaPrimitiveType, 0), ClassParameter.from(String::class.java, null),
                ClassParameter.from(android.os.Bundle::class.java, null), ClassParameter.from(Boolean::class.javaPrimitiveType, false)
            )
        )
        instance.onReceive(context, intent)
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
        fun texts(view: View): List<String> = if (view.visibility == View.GONE) emptyList() else when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id)?.let { texts(it) }.orEmpty()
    }

    fun work(name: String): List<WorkInfo> = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()

    /**
     * Waits until no widget work runs and Glance is between session operations. Glance keeps its
     * session lock for the whole process; the test's end (the process's, under Robolectric) must
     * not cut an operation short, or the lock stays held for the tests after it.
     */
    fun settle() {
        val manager: Any = Class.forName("androidx.glance.session.SessionManagerKt").getMethod("getGlanceSessionManager").invoke(null)
        val lock = manager::class.java.getDeclaredField("mutex").apply { isAccessible = true }.get(manager) as Mutex
        waitFor {
            WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get()
                .all { "androidx.glance.session.SessionWorker" in it.tags } && !lock.isLocked
        }
    }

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
