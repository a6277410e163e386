package com.zentanex.android.core.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a GetRadarHistoryImagesUseCase from the RadarRepository resolved inline from the Koin
 * scope. GetRadarImagesUseCaseFactory asks the scope for this use case, and injection parameters
 * are not read.
 */
internal object GetRadarHistoryImagesUseCaseFactory : Function2<Scope, ParametersHolder, GetRadarHistoryImagesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRadarHistoryImagesUseCase {
        return GetRadarHistoryImagesUseCase(scope.get<RadarRepository>())
    }
}
