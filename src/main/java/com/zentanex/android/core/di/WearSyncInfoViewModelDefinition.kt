/*
 * Builds a WearSyncInfoViewModel for Koin from a GetWearSyncInfoUseCase resolved through the given
 * scope.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.dev.usecase.GetWearSyncInfoUseCase
import com.zentanex.android.settings.debug.WearSyncInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `viewModel` definition for [WearSyncInfoViewModel].
 */
internal object WearSyncInfoViewModelDefinition : Function2<Scope, ParametersHolder, WearSyncInfoViewModel> {
    /**
     * The use case is resolved unqualified and without parameters, so it comes from
     * GetWearSyncInfoUseCaseDefinition if that is the registered binding.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): WearSyncInfoViewModel =
        WearSyncInfoViewModel(
            scope.get(GetWearSyncInfoUseCase::class, null, null),
        )
}
