/*
 * Starts the Application so that its Koin modules are loaded, then resolves every distinct bean
 * definition by its primary type and qualifier.
 */
package com.ralretix.widgets.core.app.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsModuleTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheStartedModulesResolves() {
        RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        // distinct() is needed because one definition can be registered under several instance
        // keys. The expected count must change whenever the modules gain or lose a definition.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertEquals(134, definitions.size)
        definitions.forEach { assertNotNull(koin.get<Any>(it.primaryType, it.qualifier)) }
    }
}
