package com.zentanex.android.core

import com.zentanex.android.Watch
import com.zentanex.android.Watch.awaitUntil
import com.zentanex.android.Watch.texts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The watch app's start under Robolectric (README: `mvn -q test -Dtest=WatchAppStart
 * -Dsurefire.failIfNoSpecifiedTests=false`): starts MainApp, then MenuActivity, and prints what the
 * menu shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class)
class WatchAppStart {

    @After
    fun end() = Watch.end()

    @Test
    fun start() {
        println("Application: ${RuntimeEnvironment.getApplication().javaClass.name} started")
        println("Koin started: ${GlobalContext.getOrNull() != null}")
        val menu = Watch.start()
        val texts = awaitUntil { menu.texts().takeIf { it.isNotEmpty() } }
        println("${menu.javaClass.simpleName} shows: ${texts.joinToString(" | ")}")
    }
}
