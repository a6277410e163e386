/*
 * Gathers the use cases and the forecast repository that a widget configuration needs. Each one is
 * resolved from the Koin graph as the repo is built.
 */
package com.ralretix.widgets.flexiwidget.configuration

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.forecast.repository.ForecastRepository
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** What the configuration's view model works with, from the app's Koin graph. */
class WidgetWeatherRepo : KoinComponent {
    /**
     * Every property is resolved eagerly when the repo is constructed, so a missing Koin
     * definition fails at creation, not on first use.
     */
    val favorites: GetFavoriteLocationsUseCase = get()
    val location: GetLatestLocationUseCase = get()
    val search: SearchLocationsUseCase = get()
    val analytics: SendAnalyticsDataUseCase = get()
    val forecast: ForecastRepository = get()
    val displayName: GetDisplayNameByLocationUseCase = get()
}
