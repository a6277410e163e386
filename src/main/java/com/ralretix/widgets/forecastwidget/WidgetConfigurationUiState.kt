/*
 * Defines the closed set of states a widget configuration screen can be put in, each carrying only
 * the values that a given update needs. Because the class is sealed, a `when` over these states
 * can be exhaustive, so adding a subtype forces every such exhaustive match to handle it.
 */
package com.ralretix.widgets.forecastwidget

import com.ralretix.widgets.common.configuration.ui.state.UiState
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.infrastructure.weathermodels.model.WeatherModel

sealed class WidgetConfigurationUiState: UiState {

    /**
     * Full starting snapshot of the settings, including the saved favorites; favName is nullable,
     * so the state can exist without a favorite name.
     */
    data class Init(
        val textSize: Float,
        val transparency: Float,
        val favoriteLocations: List<FavoriteLocation>,
        val theme: Int,
        val weatherModel: WeatherModel,
        val isCustomLocation: Boolean,
        val favName: String?,
        val showLowTemp: Boolean
    ) : WidgetConfigurationUiState()

    /**
     * Holds the forecast used for the preview together with the appearance settings it is drawn
     * with, plus the premium and one-hour flags.
     */
    data class PreviewDataLoaded(
        val previewData: ForecastData,
        val textSize: Float,
        val transparency: Float,
        val theme: Int,
        val weatherModel: WeatherModel,
        val hasPremium: Boolean,
        val isOneHourForecast: Boolean,
        val showLowTemp: Boolean
    ) : WidgetConfigurationUiState()

    data class TextSizeChanged(
        val textSize: Float,
    ) : WidgetConfigurationUiState()

    data class TransparencyChanged(
        val transparency: Float,
    ) : WidgetConfigurationUiState()

    data class ShowLowTemperatureChanged(
        val showLowTemp: Boolean,
    ) : WidgetConfigurationUiState()

    /**
     * A theme change also carries text size and transparency, so the receiver gets all three
     * values in one state.
     */
    data class ThemeChanged(
        val textSize: Float,
        val transparency: Float,
        val theme: Int,
    ) : WidgetConfigurationUiState()

    data class OnCurrentLocationSelected(
        val availableWeatherModels: ArrayList<WeatherModel>,
        val weatherModel: WeatherModel
    ) : WidgetConfigurationUiState()

    /**
     * The enableSave flag lets this state carry whether saving is allowed along with the
     * selectable models.
     */
    data class OnSearchSelected(
        val enableSave: Boolean,
        val availableWeatherModels: ArrayList<WeatherModel>,
        val weatherModel: WeatherModel
    ) : WidgetConfigurationUiState()

    data class OnFavoriteSelected(
        val availableWeatherModels: ArrayList<WeatherModel>,
        val weatherModel: WeatherModel
    ) : WidgetConfigurationUiState()

    /**
     * A singleton with no data, so it only signals the event, and every use refers to the same
     * instance.
     */
    object Finish : WidgetConfigurationUiState()

    data class OnFavoriteChanged(
        val enableSave: Boolean,
        val availableWeatherModels: ArrayList<WeatherModel>,
        val weatherModel: WeatherModel
    ) : WidgetConfigurationUiState()

    data class AvailableWeatherModelsChanged(
        val availableWeatherModels: ArrayList<WeatherModel>,
        val weatherModel: WeatherModel
    ) : WidgetConfigurationUiState()

    data class WeatherModelChanged(
        val weatherModel: WeatherModel,
        val availableWeatherModels: List<WeatherModel>
    ) : WidgetConfigurationUiState()

    data class ForecastTypeChanged(
        val forecastData: ForecastData,
        val weatherModel: WeatherModel,
        val theme: Int,
        val textSize: Float
    ) : WidgetConfigurationUiState()

    data class SearchResultChanged(
        val locations: List<FavoriteLocation>
    ) : WidgetConfigurationUiState()
}
