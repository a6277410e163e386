/*
 * Builds a no-argument function that asks Koin for a GetShowCitiesUseCase on each invocation.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$7`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetShowCitiesUseCase>(0),
    Function0<GetShowCitiesUseCase> {
    override fun invoke(): GetShowCitiesUseCase {
        // A KoinScopeComponent supplies its own scope here. Otherwise the root scope is used, so
        // scoped definitions are only visible to scope components.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the default definition. A missing definition makes get throw.
        return _scope.get<GetShowCitiesUseCase>(qualifier, parameters)
    }
}
