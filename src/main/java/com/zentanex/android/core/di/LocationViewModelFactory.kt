/*
 * Koin definition that builds a LocationViewModel from five geo use cases, each resolved by type
 * from the requesting scope. Every one of these use cases needs its own registered definition.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import com.zentanex.android.common.viewmodel.LocationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get runs in argument order, so the first use case that is not registered throws before the
 * view model is constructed. Injection parameters are ignored, and no qualifiers are used.
 */
internal val LocationViewModelFactory: Function2<Scope, ParametersHolder, LocationViewModel> =
    { scope, _ ->
        LocationViewModel(
            scope.get<GetDisplayNameByLocationUseCase>(),
            scope.get<SaveLocationUseCase>(),
            scope.get<GetLocationUseCase>(),
            scope.get<GetLocationByIpUseCase>(),
            scope.get<GetLatestLocationUseCase>()
        )
    }
