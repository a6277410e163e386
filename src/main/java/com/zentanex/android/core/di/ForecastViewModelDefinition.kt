/*
 * Builds a ForecastViewModel for Koin by resolving seven use cases from the given scope and
 * passing them to its constructor. The object has Koin's definition shape, a function of Scope and
 * ParametersHolder, so it can be registered where a definition lambda would otherwise go.
 */
package com.zentanex.android.core.di

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetCachedForecastDataUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetWearForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.ForecastReloadedUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowOneHourForecastUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWeatherModelUseCase
import com.ralretix.widgets.domain.settings.usecase.ShouldReloadForecastUseCase
import com.zentanex.android.forecast.ForecastViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForecastViewModelDefinition : Function2<Scope, ParametersHolder, ForecastViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ForecastViewModel {
        // Arguments are positional, so their order must match the ForecastViewModel constructor.
        // Each scope.get fails when its type has no Koin definition, and parameters is never read.
        return ForecastViewModel(
            scope.get<GetWearForecastUseCase>(),
            scope.get<GetWeatherModelUseCase>(),
            scope.get<GetCachedForecastDataUseCase>(),
            scope.get<GetShowOneHourForecastUseCase>(),
            scope.get<ShouldReloadForecastUseCase>(),
            scope.get<ForecastReloadedUseCase>(),
            scope.get<SendAnalyticsDataUseCase>(),
        )
    }
}
