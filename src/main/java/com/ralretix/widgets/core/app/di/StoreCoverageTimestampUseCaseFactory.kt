/*
 * Supplies Koin with a StoreCoverageTimestampUseCase wired to the WidgetsRepository resolved from
 * the requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreCoverageTimestampUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreCoverageTimestampUseCaseFactory : Function2<Scope, ParametersHolder, StoreCoverageTimestampUseCase> {
    /**
     * Each invoke constructs a new use case, and a missing WidgetsRepository definition makes
     * scope.get throw before construction.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): StoreCoverageTimestampUseCase = StoreCoverageTimestampUseCase(
        scope.get<WidgetsRepository>(),
    )
}
