/*
 * Creates a SaveLocationUseCase from the LocationRepository resolved in the Koin scope. Resolution
 * throws when that repository lacks a definition, and injection parameters are ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.geo.repository.LocationRepository
import com.ralretix.widgets.domain.geo.usecase.SaveLocationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveLocationUseCaseFactory : Function2<Scope, ParametersHolder, SaveLocationUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SaveLocationUseCase {
        val repository: LocationRepository = scope.get()
        return SaveLocationUseCase(repository)
    }
}
