package com.ralretix.widgets.data.geo.source.local

import com.ralretix.widgets.domain.geo.model.LocationModel
import kotlinx.coroutines.flow.StateFlow

interface LocationSource {
    /**
     * StateFlow always holds a current, non-null location value.
     */
    val locationFlow: StateFlow<LocationModel>
    fun saveLocation(model: LocationModel)
    val latestLocation: LocationModel
}
