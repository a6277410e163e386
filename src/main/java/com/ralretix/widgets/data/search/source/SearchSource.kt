/*
 * Declares the suspending location search that SearchRepositoryImpl forwards to, with results
 * wrapped in a Result.
 */
package com.ralretix.widgets.data.search.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

interface SearchSource {

    suspend fun getLocations(
        query: String,
        language: String,
        searchWebcamsOnly: Boolean,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<List<FavoriteLocation>>
}
