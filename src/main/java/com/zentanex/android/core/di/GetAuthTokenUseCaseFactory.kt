/*
 * Creates a GetAuthTokenUseCase for Koin, wiring in the UserRepository resolved from the calling
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAuthTokenUseCaseFactory : Function2<Scope, ParametersHolder, GetAuthTokenUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetAuthTokenUseCase {
        // Each call constructs a fresh use case, and any reuse comes from how Koin registers this
        // factory.
        return GetAuthTokenUseCase(scope.get<UserRepository>())
    }
}
