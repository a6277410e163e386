/*
 * Koin definition that assembles RadarWidgetViewModel from five use cases. Each use case is
 * resolved from the Koin graph when the view model is requested.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewMapInfoUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.radarwidget.RadarWidgetViewModel

import org.koin.core.definition.Definition

/**
 * Each get names its type explicitly, so the arguments must follow the constructor's parameter
 * order. A missing binding for any of the five makes the whole lookup throw.
 */
internal val RadarWidgetViewModelDefinition: Definition<RadarWidgetViewModel> = {
    RadarWidgetViewModel(
        get<GetFavoriteLocationsUseCase>(),
        get<StoreWidgetParametersUseCase>(),
        get<GetPreviewMapInfoUseCase>(),
        get<SearchLocationsUseCase>(),
        get<GetDevDataByWidgetIdUseCase>()
    )
}
