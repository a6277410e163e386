/*
 * Lists the states the webcam widget configuration screen is sent: Init carries the stored
 * settings and the favourites, most others report a single change, and Finish ends configuration.
 */
package com.ralretix.widgets.webcamwidget

import com.ralretix.widgets.common.configuration.ui.state.UiState
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

sealed class WebcamConfigurationUiState : UiState {

  /**
   * favName is matched against the favourites' names to preselect one, and isCustomLocation
   * instead puts it into the search field.
   */
  data class Init(
    val textSize: Float,
    val transparency: Float,
    val theme: Int,
    val favoriteLocations: List<FavoriteLocation>,
    val is24h: Boolean,
    val isCustomLocation: Boolean,
    val favName: String?
  ) : WebcamConfigurationUiState()

  data class PreviewDataLoaded(
    val transparency: Float,
    val theme: Int,
    val textSize: Float
  ) : WebcamConfigurationUiState()

  data class OnFavoriteChanged(val favoriteLocation: FavoriteLocation?) : WebcamConfigurationUiState()

  object OnFavoriteSelected : WebcamConfigurationUiState()

  /**
   * enableSave alone decides whether the add button is enabled.
   */
  data class OnSearchSelected(val enableSave: Boolean) : WebcamConfigurationUiState()

  data class ThemeChanged(val textSize: Float, val transparency: Float, val theme: Int) : WebcamConfigurationUiState()

  data class TransparencyChanged(val transparency: Float) : WebcamConfigurationUiState()

  data class TextSizeChanged(val textSize: Float) : WebcamConfigurationUiState()

  object Finish : WebcamConfigurationUiState()

  data class SearchResultChanged(val locations: List<FavoriteLocation>) : WebcamConfigurationUiState()
}
