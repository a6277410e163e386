/*
 * Builds a no-argument function that fetches a SaveRadarSettingsUseCase from Koin on each call,
 * using the component, qualifier and parameters given at construction.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.SaveRadarSettingsUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$8`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<SaveRadarSettingsUseCase>(0),
    Function0<SaveRadarSettingsUseCase> {
    override fun invoke(): SaveRadarSettingsUseCase {
        // The component's own scope is used if it is a KoinScopeComponent. Otherwise the root
        // scope of its Koin instance is used.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Lookup failure throws rather than returning null.
        return _scope.get<SaveRadarSettingsUseCase>(qualifier, parameters)
    }
}
