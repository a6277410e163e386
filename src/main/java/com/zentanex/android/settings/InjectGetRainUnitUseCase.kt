/*
 * Builds a no-argument function that fetches a GetRainUnitUseCase from Koin whenever it is
 * invoked, using the component, qualifier and parameters captured at construction.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.metrics.usecase.GetRainUnitUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$4`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetRainUnitUseCase>(0),
    Function0<GetRainUnitUseCase> {
    override fun invoke(): GetRainUnitUseCase {
        // The scope is chosen on every call: the component's own scope if it is a
        // KoinScopeComponent, else the Koin root scope.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return _scope.get<GetRainUnitUseCase>(qualifier, parameters)
    }
}
