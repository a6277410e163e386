/*
 * Creates a SaveWearUserInfoUseCase from the scope's UserRepository, the type
 * UserDataViewModelFactory requests as its first argument.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.SaveWearUserInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveWearUserInfoUseCaseFactory : Function2<Scope, ParametersHolder, SaveWearUserInfoUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SaveWearUserInfoUseCase {
        // Fails with Koin's missing-definition error if UserRepository cannot be resolved.
        return SaveWearUserInfoUseCase(scope.get<UserRepository>())
    }
}
