/*
 * Produces a StoreAnimatedWidgetTimestampUseCase for Koin, injecting the WidgetsRepository
 * resolved from the requesting scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.StoreAnimatedWidgetTimestampUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreAnimatedWidgetTimestampUseCaseFactory : Function2<Scope, ParametersHolder, StoreAnimatedWidgetTimestampUseCase> {
    /**
     * Every invocation constructs a fresh use case, and resolution fails with a Koin exception
     * when no WidgetsRepository definition is reachable.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): StoreAnimatedWidgetTimestampUseCase = StoreAnimatedWidgetTimestampUseCase(
        scope.get<WidgetsRepository>(),
    )
}
