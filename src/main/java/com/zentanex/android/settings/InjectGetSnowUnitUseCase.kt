/*
 * Builds a no-argument function that fetches a GetSnowUnitUseCase from Koin each time it is
 * called.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.metrics.usecase.GetSnowUnitUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$3`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetSnowUnitUseCase>(0),
    Function0<GetSnowUnitUseCase> {
    override fun invoke(): GetSnowUnitUseCase {
        // The lookup goes to the component's own scope if it is a KoinScopeComponent, and
        // otherwise to the root scope.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier targets the unqualified definition, and null parameters pass none.
        return _scope.get<GetSnowUnitUseCase>(qualifier, parameters)
    }
}
