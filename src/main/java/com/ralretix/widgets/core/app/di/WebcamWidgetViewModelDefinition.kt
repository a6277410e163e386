/*
 * Builds the WebcamWidgetViewModel for Koin by resolving four use cases from the requesting scope
 * and passing them to its constructor in positional order.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.webcamwidget.WebcamWidgetViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object WebcamWidgetViewModelDefinition : Function2<Scope, ParametersHolder, WebcamWidgetViewModel> {
    /**
     * If any of the four lacks a Koin definition, resolution throws here and no view model is
     * created.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): WebcamWidgetViewModel = WebcamWidgetViewModel(
        scope.get<GetFavoriteLocationsUseCase>(),
        scope.get<StoreWidgetParametersUseCase>(),
        scope.get<SearchLocationsUseCase>(),
        scope.get<GetDevDataByWidgetIdUseCase>(),
    )
}
