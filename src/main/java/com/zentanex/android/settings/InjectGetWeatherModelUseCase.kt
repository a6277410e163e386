/*
 * Builds a no-argument function that asks Koin for a GetWeatherModelUseCase each time it runs.
 * Nothing is cached between calls.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$5`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetWeatherModelUseCase>(0),
    Function0<GetWeatherModelUseCase> {
    override fun invoke(): GetWeatherModelUseCase {
        // The scope is chosen per call, either the component's own scope or the root scope of its
        // Koin instance.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Null parameters pass no injection parameters. A missing definition throws.
        return _scope.get<GetWeatherModelUseCase>(qualifier, parameters)
    }
}
