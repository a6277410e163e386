/*
 * Koin definition that builds GetDaysForecastUseCase from the ForecastRepository that Koin
 * resolves. Koin throws at lookup if no repository is bound.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastUseCase

import org.koin.core.definition.Definition

internal val GetDaysForecastUseCaseDefinition: Definition<GetDaysForecastUseCase> = {
    GetDaysForecastUseCase(get<ForecastRepository>())
}
