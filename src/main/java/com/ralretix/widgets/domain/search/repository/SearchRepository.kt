/*
 * Declares a suspending location search that maps a query and four context values to a Result
 * holding FavoriteLocation items.
 */
package com.ralretix.widgets.domain.search.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

interface SearchRepository {

    suspend fun getLocations(
        query: String,
        language: String,
        searchWebcamsOnly: Boolean,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<List<FavoriteLocation>>
}
