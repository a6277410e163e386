package com.zentanex.android.search

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.zentanex.android.ui.UiState

sealed class SearchUiState : UiState {

  data class SearchResultChanged(
    val locations: List<FavoriteLocation>,
    val timestamp: Long // to be sure that the state is new and force an update
  ) : SearchUiState()

  /**
   * Tells the activity to close once a location has been picked.
   */
  data object Finish : SearchUiState()
}
