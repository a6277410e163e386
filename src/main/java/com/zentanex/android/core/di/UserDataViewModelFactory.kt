/*
 * Assembles a UserDataViewModel for Koin by resolving seven use-case dependencies from the
 * requesting scope, drawn from the user, favorites, dev and geo domains.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.dev.usecase.SaveWearSyncInfoUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationsUseCase
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.user.usecase.GetAuthTokenUseCase
import com.ralretix.widgets.domain.user.usecase.GetWearUserInfoUseCase
import com.ralretix.widgets.domain.user.usecase.SaveWearUserInfoUseCase
import com.zentanex.android.common.viewmodel.UserDataViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserDataViewModelFactory : Function2<Scope, ParametersHolder, UserDataViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UserDataViewModel {
        // Arguments are resolved left to right and passed by position, so their order must match
        // the constructor's. If any type cannot be resolved, Koin throws and no view model is
        // built. The parameters are ignored.
        return UserDataViewModel(scope.get<SaveWearUserInfoUseCase>(), scope.get<GetAuthTokenUseCase>(), scope.get<GetWearUserInfoUseCase>(), scope.get<SaveFavoriteLocationsUseCase>(), scope.get<GetFavoriteLocationsUseCase>(), scope.get<SaveWearSyncInfoUseCase>(), scope.get<GetDisplayNameByLocationUseCase>())
    }
}
