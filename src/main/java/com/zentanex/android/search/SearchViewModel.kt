/*
 * Runs location searches through a use case and publishes their results as SearchUiState values
 * through updateUiState. After a location is saved, it publishes a finish signal the same way.
 * Only the newest search is kept running, tracked in searchJob.
 */
package com.zentanex.android.search

import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.favorites.usecase.SaveFavoriteLocationUseCase
import com.ralretix.widgets.domain.search.usecase.SearchLocationsUseCase
import com.ralretix.widgets.utils.Other
import com.zentanex.android.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SearchViewModel(
  private val searchLocations: SearchLocationsUseCase,
  private val saveFavoriteLocation: SaveFavoriteLocationUseCase
) : BaseViewModel() {

  private var searchJob: Job? = null

  fun searchLocations(query: String, appVersion: Int) {
    // Each call starts its own coroutine and cancels the previous search.
    searchJob?.cancel()
    searchJob = viewModelScope.launch(Dispatchers.IO) {
      // A failed search yields an empty list, which clears the shown results.
      val locations = searchLocations.invoke(
        SearchLocationsUseCase.Params(
          query = query,
          language = Other.langCode,
          searchWebcamsOnly = false,
          appVersion = appVersion,
          widgetTypeId = 5
        )
      ).getOrNull() ?: emptyList()

      // A search cancelled by a newer query while the use case ran stops here rather than
      // publishing its outdated results.
      ensureActive()

      updateUiState(
        SearchUiState.SearchResultChanged(
          locations = locations,
          timestamp = System.currentTimeMillis()
        )
      )
    }
  }

  fun onLocationClicked(favoriteLocation: FavoriteLocation) {
    // The location is saved before Finish is emitted.
    saveFavoriteLocation.invoke(favoriteLocation)
    updateUiState(SearchUiState.Finish)
  }
}
