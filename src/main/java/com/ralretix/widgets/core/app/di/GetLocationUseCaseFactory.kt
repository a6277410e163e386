/*
 * Supplies Koin with a GetLocationUseCase backed by the LocationRepository taken from the
 * requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLocationUseCaseFactory : Function2<Scope, ParametersHolder, GetLocationUseCase> {
    /**
     * Every call constructs a new use case, and a missing LocationRepository makes scope.get
     * throw.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetLocationUseCase = GetLocationUseCase(
        scope.get<LocationRepository>(),
    )
}
