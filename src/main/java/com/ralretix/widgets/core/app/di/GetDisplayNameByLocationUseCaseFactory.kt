/*
 * Wires GetDisplayNameByLocationUseCase to the GeoRepository bound in the scope; the use case is
 * given only that interface, so any registered GeoRepository implementation is accepted.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.geo.repository.GeoRepository
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetDisplayNameByLocationUseCaseFactory : Function2<Scope, ParametersHolder, GetDisplayNameByLocationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetDisplayNameByLocationUseCase {
        return GetDisplayNameByLocationUseCase(
            geoRepository = scope.get<GeoRepository>(),
        )
    }
}
