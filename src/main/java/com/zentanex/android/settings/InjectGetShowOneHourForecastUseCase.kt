/*
 * Builds a no-argument function that looks up a GetShowOneHourForecastUseCase in Koin with the
 * captured component, qualifier and parameters.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$inject$default$9`(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<GetShowOneHourForecastUseCase>(0),
    Function0<GetShowOneHourForecastUseCase> {
    override fun invoke(): GetShowOneHourForecastUseCase {
        // Only a KoinScopeComponent contributes its own scope. Every other component resolves
        // against the root scope of its Koin instance.
        val _scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Each invoke performs this lookup afresh. If no definition matches, get throws instead of
        // yielding null.
        return _scope.get<GetShowOneHourForecastUseCase>(qualifier, parameters)
    }
}
