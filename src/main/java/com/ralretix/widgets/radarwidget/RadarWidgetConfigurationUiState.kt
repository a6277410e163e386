/*
 * Models the states of a radar widget configuration screen as one sealed hierarchy of UiState
 * values, each subtype carrying only the settings tied to that event. Because the hierarchy is
 * sealed, a when over these states can be checked for exhaustiveness, so adding a subtype forces
 * every such when to handle it.
 */
package com.ralretix.widgets.radarwidget

import com.ralretix.widgets.common.configuration.ui.state.UiState
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.map.MapInfo

sealed class RadarWidgetConfigurationUiState : UiState {
    /**
     * Init alone combines the display and map flags with the favorite list and location choice;
     * favName is nullable.
     */
    data class Init(
        val textSize: Float,
        val transparency: Float,
        val theme: Int,
        val favoriteLocations: List<FavoriteLocation>,
        val zoom: Float,
        val showCountries: Boolean,
        val showCities: Boolean,
        val isCustomLocation: Boolean,
        val favName: String?
    ) : RadarWidgetConfigurationUiState()

    data class PreviewDataLoaded(
        val transparency: Float,
        val theme: Int,
        val textSize: Float,
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean
    ): RadarWidgetConfigurationUiState()

    /**
     * These three map states share identical fields, but data class equality includes the class,
     * so equal values in different subtypes still compare unequal.
     */
    data class ShowCountriesChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean
    ): RadarWidgetConfigurationUiState()


    data class ShowCitiesChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean
    ): RadarWidgetConfigurationUiState()

    data class ZoomChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean
    ): RadarWidgetConfigurationUiState()

    /**
     * These objects carry no payload; each is a single shared instance.
     */
    object OnFavoriteSelected: RadarWidgetConfigurationUiState()
    object OnCurrentLocationSelected: RadarWidgetConfigurationUiState()
    data class OnSearchSelected(val enableSave: Boolean): RadarWidgetConfigurationUiState()

    data class TextSizeChanged(val textSize: Float): RadarWidgetConfigurationUiState()

    /**
     * ThemeChanged also carries textSize and transparency alongside theme.
     */
    data class ThemeChanged(val textSize: Float, val transparency: Float, val theme: Int): RadarWidgetConfigurationUiState()
    data class TransparencyChanged(val transparency: Float): RadarWidgetConfigurationUiState()

    data class SearchResultChanged(val locations: List<FavoriteLocation>): RadarWidgetConfigurationUiState()

    data class OnFavoriteChanged(val enableSave: Boolean): RadarWidgetConfigurationUiState()

    object Finish: RadarWidgetConfigurationUiState()
}
