package com.zentanex.android.core.di

import com.zentanex.android.image.ImageService
import com.zentanex.android.radar.domain.GetRadarImageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a GetRadarImageUseCase around the ImageService resolved from the Koin scope. The result
 * feeds GetRadarImagesUseCaseFactory, and injection parameters are ignored.
 */
internal object GetRadarImageUseCaseFactory : Function2<Scope, ParametersHolder, GetRadarImageUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetRadarImageUseCase {
        return GetRadarImageUseCase(scope.get<ImageService>())
    }
}
