/*
 * Builds an IsLoggedInUseCase for Koin around the UserRepository taken from the calling scope.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.IsLoggedInUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object IsLoggedInUseCaseDefinition : Function2<Scope, ParametersHolder, IsLoggedInUseCase> {
    /**
     * Uses the same UserRepository type as BecamePremiumUseCase, so both see the instance this
     * scope resolves.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): IsLoggedInUseCase = IsLoggedInUseCase(
        scope.get<UserRepository>(),
    )
}
