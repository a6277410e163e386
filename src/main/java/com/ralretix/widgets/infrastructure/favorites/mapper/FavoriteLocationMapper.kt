/*
 * Converts a FavoriteLocationModel into a FavoriteLocation, filling in a fallback name and a
 * fallback id when the model lacks them.
 */
package com.ralretix.widgets.infrastructure.favorites.mapper

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.infrastructure.favorites.model.FavoriteLocationModel

fun FavoriteLocationModel.toFavoriteLocation(): FavoriteLocation =
    FavoriteLocation().also { favoriteLocation ->
        favoriteLocation.name = getLocationNameFromModel(this)
        // A null lat or lon leaves whatever value FavoriteLocation() starts with.
        this.lat?.let {
            favoriteLocation.lat = it
        }
        this.lon?.let {
            favoriteLocation.lon = it
        }
        favoriteLocation.region = this.region
        favoriteLocation.country = this.country
        favoriteLocation.id = getGeneratedIdFromModel(this)
        favoriteLocation.webcamId = this.webCamId?.toLong()
        favoriteLocation.icao = this.icao
        favoriteLocation.type = this.type
        favoriteLocation.stationId = this.stationId
    }

private fun getLocationNameFromModel(model: FavoriteLocationModel) =
    model.title ?: "Unknown favourite"

/**
 * The id falls back through id, stationId and webCamId, then the title or fallback name joined
 * with lat and lon. For example, title "Park" with lat 1.5 and lon 2.0 gives "Park1.52.0".
 */
private fun getGeneratedIdFromModel(model: FavoriteLocationModel) =
    model.id ?: model.stationId ?: model.webCamId?.toString() ?: (getLocationNameFromModel(model) + model.lat + model.lon)
