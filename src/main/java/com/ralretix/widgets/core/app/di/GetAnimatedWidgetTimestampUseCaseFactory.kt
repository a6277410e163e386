/*
 * Builds a GetAnimatedWidgetTimestampUseCase for Koin from the WidgetsRepository resolved in the
 * given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository
import com.ralretix.widgets.domain.widgets.usecase.GetAnimatedWidgetTimestampUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object GetAnimatedWidgetTimestampUseCaseFactory : Function2<Scope, ParametersHolder, GetAnimatedWidgetTimestampUseCase> {
    /**
     * The return type is inferred as the concrete use case, and resolution fails if no
     * WidgetsRepository is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetAnimatedWidgetTimestampUseCase(scope.get<WidgetsRepository>())
}
