/*
 * Builds a GetAuthTokenUseCase for Koin from the UserRepository resolved in the given scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("unused")
internal object GetAuthTokenUseCaseFactory : Function2<Scope, ParametersHolder, GetAuthTokenUseCase> {
    /**
     * Each call constructs a new use case around whatever UserRepository the scope supplies;
     * params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        GetAuthTokenUseCase(scope.get<UserRepository>())
}
