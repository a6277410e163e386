/*
 * Builds a no-argument function that resolves a GetWindUnitUseCase from Koin whenever it is
 * invoked.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.metrics.usecase.GetWindUnitUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$2`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetWindUnitUseCase>(0),
    Function0<GetWindUnitUseCase> {
    override fun invoke(): GetWindUnitUseCase {
        // A KoinScopeComponent resolves from its own scope, and any other component from the root
        // scope.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // The stored qualifier, where null means unqualified, and the parameters go straight to
        // Koin. If no definition is found, get throws.
        return _scope.get<GetWindUnitUseCase>(qualifier, parameters)
    }
}
