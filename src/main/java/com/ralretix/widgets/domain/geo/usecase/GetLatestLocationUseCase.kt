/*
 * Passes straight through to LocationRepository.getLatestLocation as a parameterless,
 * non-suspending use case.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.repository.LocationRepository

/**
 * UseCase for get Latest Location
 */
class GetLatestLocationUseCase(
    private val locationRepository: LocationRepository,
) : NonCoroutineUseCaseNoParams<LocationModel?>() {
    /**
     * Unit is only the placeholder parameter, and a null return is handed to the caller unchanged.
     */
    override fun doWork(params: Unit): LocationModel? {
        return locationRepository.getLatestLocation()
    }
}
