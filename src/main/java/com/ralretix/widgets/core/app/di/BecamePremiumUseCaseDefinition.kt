/*
 * Builds a BecamePremiumUseCase for Koin by resolving the UserRepository from the requesting scope
 * and passing it to the constructor.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.BecamePremiumUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object BecamePremiumUseCaseDefinition : Function2<Scope, ParametersHolder, BecamePremiumUseCase> {
    /**
     * Each call constructs a new instance, and the lookup throws a Koin error if no UserRepository
     * is registered.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BecamePremiumUseCase = BecamePremiumUseCase(
        scope.get<UserRepository>(),
    )
}
