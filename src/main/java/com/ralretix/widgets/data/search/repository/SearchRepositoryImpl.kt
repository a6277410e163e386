/*
 * Serves the domain search repository by handing every location search to a SearchSource. Nothing
 * is cached, mapped or filtered here, so callers get the source's Result unchanged.
 */
package com.ralretix.widgets.data.search.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.search.repository.SearchRepository

class SearchRepositoryImpl(
    private val searchSource: SearchSource
) : SearchRepository {

    override suspend fun getLocations(
        query: String,
        language: String,
        searchWebcamsOnly: Boolean,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<List<FavoriteLocation>> {
        // There is no try/catch here, so anything the source throws reaches the caller.
        return searchSource.getLocations(
            query,
            language,
            searchWebcamsOnly,
            appVersion,
            widgetTypeId
        )
    }
}
