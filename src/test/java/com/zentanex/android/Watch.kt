package com.zentanex.android

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wearable.MessageEvent
import com.zentanex.android.common.activity.TokenAwareActivity
import com.zentanex.android.menu.MenuActivity
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.domain.user.usecase.SaveWearUserInfoUseCase
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The watch app under Robolectric: its launcher, the screens it opens, and what they show. */
object Watch {

    private val shown = mutableListOf<ActivityController<*>>()

    /** Starts the manifest's content provider as the system does for a process: androidx.startup's, which initialises WorkManager. */
    fun startProviders() {
        online()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    /** Robolectric's active network has no capabilities, so the app would take itself to be offline: the watch reaches the internet. */
    private fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts MenuActivity, the watch app's launcher (MainApp has started Koin before it). */
    fun start(intent: Intent? = null): MenuActivity = open(MenuActivity::class.java, intent)

    /**
     * Starts [type] and shows it. The screens' Wearable clients run on Play services' own thread, which
     * Robolectric keeps for many tests and which reads the manifest's version once a process: it is read
     * here first, as a device does, not by a client left running while Robolectric removes the package.
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        online()
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(type, intent).also { shown += it }.setup().get()
    }

    /** Starts the activity that [from] started last, as the system would. */
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing")
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<T>, intent)
    }

    /** Ends the app's process and starts it again, as after the watch killed it; stored data stays. */
    fun restart() {
        end()
        RuntimeEnvironment.getApplication().onCreate()
    }

    /** Shows [activity] again after the screens it opened closed, as the system does. */
    fun comeBack(activity: Activity) {
        shown.first { it.get() === activity }.pause().stop().restart().start().resume()
    }

    /**
     * Ends the test's app: its screens close and their last frames run (Compose keeps drawing
     * through the main thread's Choreographer, which outlives the test), the work that runs ends,
     * Koin stops and WorkManager is forgotten.
     */
    fun end() {
        shown.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        shown.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        WorkManagerImpl.getInstance()?.let { work ->
            awaitUntil("the app's work") { work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }
        }
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        listOf(WorkManagerImpl::class.java to "sDefaultInstance", AppInitializer::class.java to "sInstance").forEach { (type, field) ->
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper and lets background work finish until [done] holds (10 s at most). */
    fun <T> awaitUntil(what: String = "the screen", done: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        error("$what did not settle")
    }

    /** The texts the activity shows: its Compose semantics, else its TextViews. */
    fun Activity.texts(): List<String> {
        val root = window.decorView
        return root.composeRoot()?.let { compose -> compose.nodes().mapNotNull { it.text() } }
            ?: root.views().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    /** Taps the [index]th Compose element (merged, as a chip) whose text contains [text]. */
    fun Activity.tap(text: String, index: Int = 0) {
        element(text, index).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Whether the toggle whose text contains [text] is on. */
    fun Activity.isOn(text: String): Boolean = element(text).config[SemanticsProperties.ToggleableState] == ToggleableState.On

    private fun Activity.element(text: String, index: Int = 0): SemanticsNode {
        val root = window.decorView.composeRoot() ?: error("no Compose content")
        return root.semanticsOwner.rootSemanticsNode.all().filter {
            val label = it.text() ?: it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            label?.contains(text) == true && it.config.getOrNull(SemanticsActions.OnClick) != null
        }.getOrNull(index) ?: error("nothing to tap with \"$text\" in ${texts()}")
    }

    /** Delivers a message from the phone, as the Wearable message client does to a resumed screen. */
    fun TokenAwareActivity.receive(path: String, data: String) {
        userDataViewModel.onMessageReceived(object : MessageEvent {
            override fun getPath() = path
            override fun getData() = data.toByteArray()
            override fun getRequestId() = 1
            override fun getSourceNodeId() = "phone"
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Test code alone makes the user a signed-in user, with premium when [premium], as the phone's user data would. */
    fun paid(premium: Boolean = true) = GlobalContext.get().get<SaveWearUserInfoUseCase>().invoke(
        WearUserInfo("token", true, premium, "", "", "", "", null, null, null, null)
    )

    /** The text of the last toast shown. */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

    fun View.views(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

    private fun ViewRootForTest.nodes(): List<SemanticsNode> = semanticsOwner.unmergedRootSemanticsNode.all()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
}
