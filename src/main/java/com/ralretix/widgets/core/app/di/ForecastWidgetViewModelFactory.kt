/*
 * Builds a ForecastWidgetViewModel for Koin by pulling ten use cases from the calling scope and
 * passing them straight to its constructor. The object holds no state, so every invoke resolves
 * the dependencies again and returns a new view model.
 */
package com.ralretix.widgets.core.app.di

import com.ralretix.widgets.domain.dev.usecase.GetDevDataByWidgetIdUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedRainUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedSnowUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedTemperatureUseCase
import com.ralretix.widgets.domain.metrics.usecase.GetFormattedWindUseCase
import com.ralretix.widgets.domain.preview.usecase.GetPreviewDataUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.domain.user.usecase.IsPremiumUserUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreWidgetParametersUseCase
import com.ralretix.widgets.forecastwidget.ForecastWidgetViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForecastWidgetViewModelFactory : Function2<Scope, ParametersHolder, ForecastWidgetViewModel> {
    /**
     * If any of the ten types is not registered, its scope.get call throws and no view model is
     * built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ForecastWidgetViewModel {
        // Arguments are positional, so these scope.get calls must follow the constructor's
        // parameter order; because each type here is distinct, a mismatch fails at compile time
        // instead of silently swapping values.
        return ForecastWidgetViewModel(
            scope.get<GetFormattedTemperatureUseCase>(),
            scope.get<GetFormattedWindUseCase>(),
            scope.get<GetFormattedSnowUseCase>(),
            scope.get<GetFormattedRainUseCase>(),
            scope.get<GetPreviewDataUseCase>(),
            scope.get<StoreWidgetParametersUseCase>(),
            scope.get<GetFavoriteLocationsUseCase>(),
            scope.get<GetDevDataByWidgetIdUseCase>(),
            scope.get<IsPremiumUserUseCase>(),
            scope.get<SearchLocationsUseCase>()
        )
    }
}
