/*
 * Defines the closed set of UiState values for the satellite widget configuration screen, so a
 * `when` over them can be exhaustive without an else branch. Init holds every setting plus account
 * flags and favorites, and the other cases are smaller snapshots tied to one kind of change. The
 * map-related cases each repeat zoom, both toggles, radar type and a nullable MapInfo rather than
 * only the field that changed.
 */
package com.ralretix.widgets.satellitewidget

import com.ralretix.widgets.common.configuration.ui.state.UiState
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.map.MapInfo

sealed class SatelliteWidgetConfigurationUiState : UiState {
    /**
     * Has no fields, so it is a single shared instance; match it with `is` or by identity.
     */
    object Finish : SatelliteWidgetConfigurationUiState()

    /**
     * Unlike the map-related cases it carries no MapInfo, and favName is nullable, so a receiver
     * must handle its absence.
     */
    data class Init(
        val textSize: Float,
        val transparency: Float,
        val theme: Int,
        val favoriteLocations: List<FavoriteLocation>,
        val zoom: Float,
        val showCountries: Boolean,
        val showCities: Boolean,
        val radarType: RadarType,
        val isPremiumUser: Boolean,
        val isLoggedIn: Boolean,
        val isCustomLocation: Boolean,
        val favName: String?
    ) : SatelliteWidgetConfigurationUiState()

    data class TextSizeChanged(
        val textSize: Float
    ) : SatelliteWidgetConfigurationUiState()

    data class TransparencyChanged(
        val transparency: Float
    ) : SatelliteWidgetConfigurationUiState()

    /**
     * Repeats text size and transparency alongside the theme, so all three appearance values
     * arrive in one state.
     */
    data class ThemeChanged(
        val textSize: Float,
        val transparency: Float,
        val theme: Int
    ) : SatelliteWidgetConfigurationUiState()

    data class SearchResultChanged(
        val locations: List<FavoriteLocation>
    ) : SatelliteWidgetConfigurationUiState()

    data class RadarTypeChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean,
        var radarType: RadarType,
    ) : SatelliteWidgetConfigurationUiState()

    data class ZoomChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean,
        val radarType: RadarType
    ) : SatelliteWidgetConfigurationUiState()

    data class ShowCountriesChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean,
        val radarType: RadarType
    ) : SatelliteWidgetConfigurationUiState()

    data class ShowCitiesChanged(
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean,
        val radarType: RadarType
    ) : SatelliteWidgetConfigurationUiState()

    /**
     * The only case that holds both the appearance values and a MapInfo.
     */
    data class PreviewDataLoaded(
        val transparency: Float,
        val theme: Int,
        val textSize: Float,
        val zoom: Float,
        val mapInfo: MapInfo?,
        val showCountries: Boolean,
        val showCities: Boolean,
        val radarType: RadarType
    ) : SatelliteWidgetConfigurationUiState()

    data class OnCurrentLocationSelected(val isPremiumUser: Boolean) :
        SatelliteWidgetConfigurationUiState()

    data class OnFavoriteSelected(val isPremiumUser: Boolean) :
        SatelliteWidgetConfigurationUiState()

    /**
     * These two carry a save-enable flag, whereas the two selection states above carry the premium
     * flag instead.
     */
    data class OnFavoriteChanged(val enableSave: Boolean) : SatelliteWidgetConfigurationUiState()

    data class OnSearchSelected(val enableSave: Boolean) : SatelliteWidgetConfigurationUiState()
}
