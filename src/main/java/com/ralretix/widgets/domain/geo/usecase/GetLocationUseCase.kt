/*
 * Reads the location from LocationRepository.getLocation through a non-suspending, parameterless
 * use case.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.repository.LocationRepository

/**
 * UseCase for get Location
 */
class GetLocationUseCase(
    private val locationRepository: LocationRepository,
) : NonCoroutineUseCaseNoParams<LocationModel?>() {
    /**
     * The repository's value, null included, is returned unchanged; GetLatestLocationUseCase calls
     * getLatestLocation instead.
     */
    override fun doWork(params: Unit): LocationModel? {
        return locationRepository.getLocation()
    }
}
