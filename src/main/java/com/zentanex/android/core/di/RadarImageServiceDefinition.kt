/*
 * Koin definition that creates the radar ImageService through provideRadarImageApi, which, unlike
 * the other API providers, picks no WindyHost before building Retrofit.
 */
package com.zentanex.android.core.di

import com.zentanex.android.image.ImageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RadarImageServiceDefinition : Function2<Scope, ParametersHolder, ImageService> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ImageService = provideRadarImageApi(
        retrofit = scope.get()
    )
}
