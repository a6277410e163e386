/*
 * Exposes a LocationSource as the LocationRepository by passing every call straight through;
 * getLocation reads the current value of the same StateFlow that getLocationFlow returns.
 */
package com.ralretix.widgets.data.geo.repository.local

import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.geo.repository.LocationRepository

class LocationRepositoryImpl(
    private val localSource: LocationSource
) : LocationRepository {

    override fun getLocationFlow() = localSource.locationFlow
    /**
     * This is a one-time snapshot, so callers that need later changes must collect the flow
     * instead.
     */
    override fun getLocation() = localSource.locationFlow.value

    override fun saveLocation(model: LocationModel) = localSource.saveLocation(model)
    override fun getLatestLocation() = localSource.getLatestLocation()
}
