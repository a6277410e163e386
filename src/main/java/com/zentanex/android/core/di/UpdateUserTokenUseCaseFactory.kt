/*
 * Supplies Koin with an UpdateUserTokenUseCase built on the UserRepository found in the requesting
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.UpdateUserTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Caller parameters go unused. Only a UserRepository binding is required, and it must be
 * registered or get throws.
 */
internal val UpdateUserTokenUseCaseFactory: Function2<Scope, ParametersHolder, UpdateUserTokenUseCase> =
    { scope, _ -> UpdateUserTokenUseCase(scope.get<UserRepository>()) }
