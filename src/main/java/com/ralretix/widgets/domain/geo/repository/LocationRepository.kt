package com.ralretix.widgets.domain.geo.repository

import com.ralretix.widgets.domain.geo.model.LocationModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository interface for location data
 */
interface LocationRepository {
    /**
     * Get location flow
     */
    fun getLocationFlow(): StateFlow<LocationModel?>

    /**
     * Get location
     */
    fun getLocation(): LocationModel?

    /**
     * Get latest location
     */
    fun getLatestLocation(): LocationModel?

    /**
     * Save location
     */
    fun saveLocation(locationModel: LocationModel)
}
