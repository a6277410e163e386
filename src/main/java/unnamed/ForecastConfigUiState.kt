/*
 * Holds one immutable snapshot of forecast configuration state: loading and preview flags, display
 * settings, model choice, premium status and location selection. isLocationReady checks that the
 * selected location mode has what it needs.
 */
package unnamed

import java.util.LinkedHashMap

data class ForecastConfigUiState(
    val isLoading: Boolean,
    val isPreviewReady: Boolean,
    val textSize: Float,
    val transparency: Float,
    val theme: Int,
    val weatherModel: ModelInfo,
    val availableWeatherModels: LinkedHashMap<*, *>,
    val previewData: ForecastData?,
    val isOneHourForecast: Boolean,
    val showLowTemp: Boolean,
    val hasPremium: Boolean,
    val locationMode: LocationMode,
    val favoriteLocations: List<*>,
    val selectedFavoriteIndex: Int,
    val searchQuery: String,
    val searchResults: List<*>,
    val customLocation: ForecastItem?
) {

    /**
     * Ordinal 0 is ready at once, 1 needs an index of 0 or more, 2 needs a customLocation; e.g.
     * mode 1 with index -1 gives false.
     */
    fun isLocationReady(): Boolean = when (locationMode.ordinal) {
        0 -> true
        1 -> selectedFavoriteIndex >= 0
        2 -> customLocation != null
        else -> throw NoWhenBranchMatchedException()
    }
}
