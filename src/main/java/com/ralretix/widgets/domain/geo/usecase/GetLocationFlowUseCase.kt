/*
 * Hands out the repository's StateFlow of the current location through a non-suspending,
 * parameterless use case.
 */
package com.ralretix.widgets.domain.geo.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.repository.LocationRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * UseCase for get Location Flow
 */
class GetLocationFlowUseCase(
    private val locationRepository: LocationRepository,
) : NonCoroutineUseCaseNoParams<StateFlow<LocationModel?>>() {
    /**
     * The flow the repository returns is passed on directly, so collectors first receive its
     * current value, which may be null.
     */
    override fun doWork(params: Unit): StateFlow<LocationModel?> {
        return locationRepository.getLocationFlow()
    }
}
