/*
 * Koin definition that builds GetLocationByIpUseCase from the GeoRepository that Koin resolves.
 * Koin throws at lookup if no such repository is bound.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.geo.repository.GeoRepository
import com.ralretix.widgets.domain.geo.usecase.GetLocationByIpUseCase

import org.koin.core.definition.Definition

internal val GetLocationByIpUseCaseDefinition: Definition<GetLocationByIpUseCase> = {
    GetLocationByIpUseCase(
        get<GeoRepository>()
    )
}
