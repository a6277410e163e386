/*
 * Copies the five LocationModel fields to and from LocationModelDto, the form LocationSourceImpl
 * stores as JSON. A field added to either type needs adding in both functions.
 */
package com.ralretix.widgets.infrastructure.geo.mapper

import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.infrastructure.geo.model.LocationModelDto

fun LocationModelDto.toDomain(): LocationModel {
    return LocationModel(
        latitude = latitude,
        longitude = longitude,
        timestamp = timestamp,
        locationName = locationName,
        type = type,
    )
}

fun LocationModel.toDto(): LocationModelDto {
    return LocationModelDto(
        latitude = latitude,
        longitude = longitude,
        timestamp = timestamp,
        locationName = locationName,
        type = type,
    )
}
