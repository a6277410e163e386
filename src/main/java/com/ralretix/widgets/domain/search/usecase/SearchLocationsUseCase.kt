/*
 * Wraps the location search in a use case with a single Params object, and doWork suspends on the
 * repository and returns its Result unchanged, without filtering or mapping.
 */
package com.ralretix.widgets.domain.search.usecase

import com.pelredex.domain.Result
import com.pelredex.domain.usecases.UseCaseResult
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.search.repository.SearchRepository

class SearchLocationsUseCase(
    private val searchRepository: SearchRepository
) : UseCaseResult<List<FavoriteLocation>, SearchLocationsUseCase.Params>() {

    override suspend fun doWork(params: Params): Result<List<FavoriteLocation>> {
        // The arguments are positional, so swapping appVersion and widgetTypeId, both Int, would
        // still compile but send the wrong values.
        return searchRepository.getLocations(
            params.query,
            params.language,
            params.searchWebcamsOnly,
            params.appVersion,
            params.widgetTypeId
        )
    }

    data class Params(
        val query: String,
        val language: String,
        val searchWebcamsOnly: Boolean,
        val appVersion: Int,
        val widgetTypeId: Int
    )
}
