/*
 * Builds a SaveWearSyncInfoUseCase for Koin from a DevRepository resolved out of the given scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.dev.repository.DevRepository
import com.ralretix.widgets.domain.dev.usecase.SaveWearSyncInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `factory` definition for [SaveWearSyncInfoUseCase].
 */
internal object SaveWearSyncInfoUseCaseDefinition : Function2<Scope, ParametersHolder, SaveWearSyncInfoUseCase> {
    /**
     * This uses the same unqualified DevRepository lookup as GetWearSyncInfoUseCaseDefinition, so
     * both use cases get their DevRepository from one binding.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SaveWearSyncInfoUseCase =
        SaveWearSyncInfoUseCase(
            scope.get(DevRepository::class, null, null),
        )
}
