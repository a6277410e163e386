/*
 * Builds a no-argument function that resolves a GetShowCountriesUseCase from Koin, repeating the
 * lookup every time it is invoked.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$6`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetShowCountriesUseCase>(0),
    Function0<GetShowCountriesUseCase> {
    override fun invoke(): GetShowCountriesUseCase {
        // The scope is picked per call: the component's own scope when it implements
        // KoinScopeComponent, or the Koin root scope otherwise.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Null parameters mean the definition receives no injection parameters.
        return _scope.get<GetShowCountriesUseCase>(qualifier, parameters)
    }
}
