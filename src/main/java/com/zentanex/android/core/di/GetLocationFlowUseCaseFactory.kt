/*
 * Creates a GetLocationFlowUseCase around the LocationRepository resolved from the Koin scope.
 * Resolution fails if LocationRepository has no Koin definition, and injection parameters are
 * ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetLocationFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLocationFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetLocationFlowUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetLocationFlowUseCase {
        val repository: LocationRepository = scope.get()
        return GetLocationFlowUseCase(repository)
    }
}
