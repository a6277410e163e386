/*
 * Builds a GetWearSyncInfoUseCase for Koin from a DevRepository resolved through the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.dev.repository.DevRepository
import com.ralretix.widgets.domain.dev.usecase.GetWearSyncInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [GetWearSyncInfoUseCase].
 */
internal object GetWearSyncInfoUseCaseDefinition : Function2<Scope, ParametersHolder, GetWearSyncInfoUseCase> {
    /**
     * The DevRepository is looked up unqualified and without parameters, and a missing definition
     * makes this call fail.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetWearSyncInfoUseCase =
        GetWearSyncInfoUseCase(
            scope.get(DevRepository::class, null, null),
        )
}
