/*
 * Creates a GetLocationUseCase from the LocationRepository resolved in the Koin scope. The same
 * repository type also backs the flow and save location use cases, and injection parameters are
 * ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetLocationUseCaseFactory : Function2<Scope, ParametersHolder, GetLocationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetLocationUseCase {
        val repository: LocationRepository = scope.get()
        return GetLocationUseCase(repository)
    }
}
