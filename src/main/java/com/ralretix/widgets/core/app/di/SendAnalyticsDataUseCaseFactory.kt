/*
 * Builds a SendAnalyticsDataUseCase for Koin, resolving its AnalyticsRepository from the calling
 * scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendAnalyticsDataUseCaseFactory : Function2<Scope, ParametersHolder, SendAnalyticsDataUseCase> {
    /**
     * Each call constructs a new use case; scope.get throws if AnalyticsRepository is not
     * registered where this scope can see it.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SendAnalyticsDataUseCase = SendAnalyticsDataUseCase(
        scope.get<AnalyticsRepository>(),
    )
}
