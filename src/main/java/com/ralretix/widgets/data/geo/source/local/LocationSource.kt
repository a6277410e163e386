package com.ralretix.widgets.data.geo.source.local

import com.ralretix.widgets.domain.geo.model.LocationModel
import kotlinx.coroutines.flow.StateFlow

interface LocationSource {
    /**
     * Holds the stored location, or null while none has been saved.
     */
    val locationFlow: StateFlow<LocationModel?>
    fun saveLocation(model: LocationModel)
    fun getLatestLocation(): LocationModel?
}
