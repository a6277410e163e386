/*
 * Builds an IsPremiumUserUseCase for Koin by resolving its UserRepository from the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsPremiumUserUseCaseFactory : Function2<Scope, ParametersHolder, IsPremiumUserUseCase> {
    /**
     * Each call creates a new use case, and it throws if the scope cannot provide a
     * UserRepository.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IsPremiumUserUseCase {
        return IsPremiumUserUseCase(
            scope.get<UserRepository>()
        )
    }
}
