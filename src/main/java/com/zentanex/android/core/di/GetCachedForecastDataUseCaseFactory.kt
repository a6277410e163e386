/*
 * Creates a GetCachedForecastDataUseCase around the WearForecastRepository resolved from the Koin
 * scope. Any parameters passed at injection time are ignored, and the repository must already have
 * a Koin definition.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.forecast.repository.WearForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetCachedForecastDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCachedForecastDataUseCaseFactory : Function2<Scope, ParametersHolder, GetCachedForecastDataUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetCachedForecastDataUseCase {
        val repository: WearForecastRepository = scope.get()
        return GetCachedForecastDataUseCase(repository)
    }
}
