/*
 * Creates a GetWearUserInfoUseCase from the UserRepository that the Koin scope resolves, the same
 * type UserDataViewModelFactory requests as its third argument.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.user.repository.UserRepository
import com.ralretix.widgets.domain.user.usecase.GetWearUserInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWearUserInfoUseCaseFactory : Function2<Scope, ParametersHolder, GetWearUserInfoUseCase> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetWearUserInfoUseCase {
        // A new instance is made per call, and the ParametersHolder is not read.
        return GetWearUserInfoUseCase(scope.get<UserRepository>())
    }
}
