/*
 * Builds a LocationModel from flat parameters and stores it through
 * LocationRepository.saveLocation in one synchronous call.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.repository.LocationRepository

/**
 * UseCase for save location to storage
 */
class SaveLocationUseCase(
    private val repository: LocationRepository,
) : NonCoroutineUseCase<Unit, SaveLocationUseCase.Params>() {

    /**
     * The caller supplies the timestamp, because nothing in this use case reads the clock.
     */
    data class Params(
        val lat: Float,
        val lon: Float,
        val locationName: String?,
        val type: String,
        val timestamp: Long,
    )

    /**
     * lat and lon become latitude and longitude, and a null locationName is stored as an empty
     * string through orEmpty, so the model always receives a non-null name.
     */
    override fun doWork(params: Params) {
        repository.saveLocation(
            LocationModel(
                latitude = params.lat,
                longitude = params.lon,
                timestamp = params.timestamp,
                locationName = params.locationName.orEmpty(),
                type = params.type,
            )
        )
    }
}
