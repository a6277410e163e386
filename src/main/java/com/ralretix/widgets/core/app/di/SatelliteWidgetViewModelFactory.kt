/*
 * Assembles a SatelliteWidgetViewModel for Koin by resolving eight use cases from the requesting
 * scope and passing them to its constructor.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewMapInfoUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.user.usecase.ClickedOnPremiumUseCase
import com.ralretix.widgets.domain.user.usecase.IsLoggedInUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.satellitewidget.SatelliteWidgetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SatelliteWidgetViewModelFactory : Function2<Scope, ParametersHolder, SatelliteWidgetViewModel> {
    /**
     * The arguments are positional, so their order must stay in step with
     * SatelliteWidgetViewModel's constructor parameters; adding, removing or reordering a
     * parameter there needs the same change here. Each scope.get resolves independently, and if
     * any of the eight types has no reachable definition, that get throws and no view model is
     * built.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SatelliteWidgetViewModel = SatelliteWidgetViewModel(
        scope.get<GetFavoriteLocationsUseCase>(),
        scope.get<StoreWidgetParametersUseCase>(),
        scope.get<GetPreviewMapInfoUseCase>(),
        scope.get<IsPremiumUserUseCase>(),
        scope.get<IsLoggedInUseCase>(),
        scope.get<SearchLocationsUseCase>(),
        scope.get<GetDevDataByWidgetIdUseCase>(),
        scope.get<ClickedOnPremiumUseCase>(),
    )
}
