/*
 * Creates a GetLocationByIpUseCase around the GeoRepository resolved from the Koin scope. The
 * invoke signature fits Koin's definition type, and the ParametersHolder argument is never read.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.repository.GeoRepository
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLocationByIpUseCaseFactory : Function2<Scope, ParametersHolder, GetLocationByIpUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetLocationByIpUseCase {
        val repository: GeoRepository = scope.get()
        return GetLocationByIpUseCase(repository)
    }
}
