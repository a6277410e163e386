/*
 * Saves a widget's whole location record in one synchronous repository call. Callers pack
 * coordinates, name, type, freshness flags and timestamps into Params, and doWork unpacks them in
 * order.
 */
package com.ralretix.widgets.domain.widgets.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

class StoreLocationUseCase(
    private val widgetsRepository: WidgetsRepository
) : NonCoroutineUseCase<Unit, StoreLocationUseCase.Params>() {

    /**
     * Unlike StoreLocationNameUseCase, locationName is nullable here, so a location can be stored
     * without a name.
     */
    data class Params(
        val widgetId: Int,
        val isLocationActual: Boolean,
        val isForecastActual: Boolean,
        val locationName: String?,
        val locationType: Int,
        val lat: Float,
        val lon: Float,
        val locationTimeStamp: Long,
        val forecastTimeStamp: Long,
    )

    /**
     * Arguments go by position, so their order must match storeLocation's parameters; swapping lat
     * and lon, or the two timestamps, would still compile.
     */
    override fun doWork(params: Params) {
        widgetsRepository.storeLocation(
            params.widgetId,
            params.isLocationActual,
            params.isForecastActual,
            params.locationName,
            params.locationType,
            params.lat,
            params.lon,
            params.locationTimeStamp,
            params.forecastTimeStamp
        )
    }
}
