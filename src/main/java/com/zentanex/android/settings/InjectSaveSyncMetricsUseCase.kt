/*
 * Builds a no-argument function that resolves a SaveSyncMetricsUseCase from Koin each time it is
 * invoked. No instance is kept between calls.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.SaveSyncMetricsUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$14`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<SaveSyncMetricsUseCase>(0),
    Function0<SaveSyncMetricsUseCase> {
    override fun invoke(): SaveSyncMetricsUseCase {
        // Scope components resolve from their own scope. Everything else falls back to the Koin
        // root scope.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier picks the unqualified definition, and a missing one makes get throw.
        return _scope.get<SaveSyncMetricsUseCase>(qualifier, parameters)
    }
}
