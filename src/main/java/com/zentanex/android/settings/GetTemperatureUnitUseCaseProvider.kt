/*
 * Resolves a GetTemperatureUnitUseCase through Koin on every invoke rather than at construction,
 * so it can serve as a deferred supplier. No result is cached here; whether repeated calls return
 * one shared instance depends on how Koin defines the type.
 */
package com.zentanex.android.settings

import com.ralretix.widgets.domain.metrics.usecase.GetTemperatureUnitUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class GetTemperatureUnitUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<GetTemperatureUnitUseCase> {
    override operator fun invoke(): GetTemperatureUnitUseCase {
        // Scoped components resolve from their own scope, all others from the root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        return scope.get(GetTemperatureUnitUseCase::class, qualifier, parameters)
    }
}
