/*
 * Creates a GetRadarImagesUseCase by combining two other use cases resolved from the Koin scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.zentanex.android.radar.domain.GetRadarImageUseCase
import com.zentanex.android.radar.domain.GetRadarImagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRadarImagesUseCaseFactory : Function2<Scope, ParametersHolder, GetRadarImagesUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRadarImagesUseCase {
        // The history use case and the single image use case are built by the two neighbouring
        // factories, so this resolution chain ends at RadarRepository and ImageService.
        return GetRadarImagesUseCase(
            scope.get<GetRadarHistoryImagesUseCase>(),
            scope.get<GetRadarImageUseCase>()
        )
    }
}
