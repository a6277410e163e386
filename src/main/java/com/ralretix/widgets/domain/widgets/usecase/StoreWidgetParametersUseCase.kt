/*
 * Saves a widget's configuration through a suspending UseCase. doWork returns the repository's
 * Result<Unit> unchanged, so success or failure comes from storeWidgetParameters itself. Params
 * bundles theme, locations, display, radar and zoom settings into one object.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreWidgetParametersUseCase(
    private val widgetsRepository: WidgetsRepository
) : UseCase<Result<Unit>, StoreWidgetParametersUseCase.Params>() {

    /**
     * Callers may omit the fields with defaults (isOneHour false, is24h true, SATELLITE_BLUE
     * radar, countries and cities shown, zoom 2.0). To skip them, callers must name customLocation
     * and showLowTemp, which come after them and have no defaults.
     */
    data class Params(
        val widgetId: Int,
        val locationType: Int,
        val theme: Int,
        val locations: List<FavoriteLocation>,
        val firstRun: Boolean,
        val textSize: Float?,
        val transparency: Float?,
        val weatherModelServiceName: String,
        val isOneHour: Boolean = false,
        val is24h: Boolean = true,
        val radarType: RadarType = RadarType.SATELLITE_BLUE,
        val showCountries: Boolean = true,
        val showCities: Boolean = true,
        val zoom: Double = 2.0,
        val customLocation: FavoriteLocation?,
        val showLowTemp: Boolean,
    )

    /**
     * All sixteen values pass by position in declaration order, so they must match
     * storeWidgetParameters. The adjacent pairs textSize/transparency, isOneHour/is24h and
     * showCountries/showCities share types and would still compile if swapped.
     */
    override suspend fun doWork(params: Params): Result<Unit> =
        widgetsRepository.storeWidgetParameters(
            params.widgetId,
            params.locationType,
            params.theme,
            params.locations,
            params.firstRun,
            params.textSize,
            params.transparency,
            params.weatherModelServiceName,
            params.isOneHour,
            params.is24h,
            params.radarType,
            params.showCountries,
            params.showCities,
            params.zoom,
            params.customLocation,
            params.showLowTemp
        )
}
