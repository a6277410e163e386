/*
 * Builds a MenuViewModel for Koin with only a SendAnalyticsDataUseCase resolved from the scope.
 * Injection parameters are ignored.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.zentanex.android.menu.MenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MenuViewModelDefinition : Function2<Scope, ParametersHolder, MenuViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MenuViewModel {
        // This resolves the use case made by SendAnalyticsDataUseCaseFactory, the same one
        // ForecastViewModel receives.
        return MenuViewModel(
            scope.get<SendAnalyticsDataUseCase>(),
        )
    }
}
