/*
 * Creates a GetMapInfoUseCase from the RadarRepository resolved in the Koin scope. Resolution
 * fails if RadarRepository has no Koin definition, and the ParametersHolder argument is ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.radar.repository.RadarRepository
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMapInfoUseCaseFactory : Function2<Scope, ParametersHolder, GetMapInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetMapInfoUseCase {
        val repository: RadarRepository = scope.get()
        return GetMapInfoUseCase(repository)
    }
}
