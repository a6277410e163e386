/*
 * Supplies Koin with a GetDisplayNameByLocationUseCase that wraps the GeoRepository resolved from
 * the current scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.repository.GeoRepository
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Caller parameters are discarded. Only a GeoRepository binding is needed, and it must be
 * registered or resolution fails.
 */
internal val GetDisplayNameByLocationUseCaseFactory: Function2<Scope, ParametersHolder, GetDisplayNameByLocationUseCase> =
    { scope, _ -> GetDisplayNameByLocationUseCase(scope.get<GeoRepository>()) }
