/*
 * Builds a SaveLocationUseCase for Koin from the LocationRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object SaveLocationUseCaseFactory : Function2<Scope, ParametersHolder, SaveLocationUseCase> {
    /**
     * The return type is inferred as the concrete use case, and lookup-time params have no effect.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SaveLocationUseCase(scope.get<LocationRepository>())
}
