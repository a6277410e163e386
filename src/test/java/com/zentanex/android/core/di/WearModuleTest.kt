/*
 * Checks that the Koin graph MainApp starts can build every definition it holds: it gathers the
 * bean definitions behind the registry's instances, checks their count, then resolves each one by
 * its primary type and qualifier.
 */
package com.zentanex.android.core.di

import com.zentanex.android.Watch
import com.zentanex.android.core.MainApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApp::class)
class WearModuleTest {

    @After
    fun end() = Watch.end()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheWatchGraphResolves() {
        val koin = GlobalContext.get()
        // Several registered instances can share one definition, so distinct makes the count one
        // of definitions rather than of instances.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // WearModuleBlock's 110 and the Application that androidContext registers.
        assertEquals(111, definitions.size)
        definitions.forEach { assertNotNull(koin.get<Any>(it.primaryType, it.qualifier)) }
    }
}
