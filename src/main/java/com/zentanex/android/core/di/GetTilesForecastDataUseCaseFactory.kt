/*
 * Creates a GetTilesForecastDataUseCase around the WearForecastRepository resolved from the Koin
 * scope. GetCachedForecastDataUseCaseFactory uses the same repository type, and the
 * ParametersHolder argument is never read.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetTilesForecastDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetTilesForecastDataUseCaseFactory : Function2<Scope, ParametersHolder, GetTilesForecastDataUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetTilesForecastDataUseCase {
        val repository: WearForecastRepository = scope.get()
        return GetTilesForecastDataUseCase(repository)
    }
}
