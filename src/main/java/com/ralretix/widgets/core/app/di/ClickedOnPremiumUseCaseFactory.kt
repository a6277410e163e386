/*
 * Builds a ClickedOnPremiumUseCase for Koin from the UserRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.ClickedOnPremiumUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object ClickedOnPremiumUseCaseFactory : Function2<Scope, ParametersHolder, ClickedOnPremiumUseCase> {
    /**
     * The return type is inferred as the concrete use case, and each call constructs a new one;
     * params goes unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        ClickedOnPremiumUseCase(scope.get<UserRepository>())
}
