/*
 * Produces a GetMapInfoUseCase for Koin, backed by the RadarRepository resolved from the scope
 * that requests it.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for DI
 */
internal object GetMapInfoUseCaseDefinition : Function2<Scope, ParametersHolder, GetMapInfoUseCase> {
    /**
     * A new use case is built on every call; whether callers share it depends on how this
     * definition is registered.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetMapInfoUseCase = GetMapInfoUseCase(
        scope.get<RadarRepository>(),
    )
}
