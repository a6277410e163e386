/*
 * Creates a SendAnalyticsDataUseCase from the AnalyticsRepository resolved in the Koin scope. Both
 * view model definitions in this package resolve this use case, and the ParametersHolder argument
 * is never read.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.analytics.repository.AnalyticsRepository
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendAnalyticsDataUseCaseFactory : Function2<Scope, ParametersHolder, SendAnalyticsDataUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SendAnalyticsDataUseCase {
        val repository: AnalyticsRepository = scope.get()
        return SendAnalyticsDataUseCase(repository)
    }
}
