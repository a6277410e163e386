/*
 * Koin definition that builds GetDetailForecastUseCase from the ForecastRepository that Koin
 * resolves. Koin throws at lookup if no repository is bound.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastUseCase

import org.koin.core.definition.Definition

internal val GetDetailForecastUseCaseDefinition: Definition<GetDetailForecastUseCase> = {
    GetDetailForecastUseCase(get<ForecastRepository>())
}
