package unnamed

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

/** Where a flexi or hourly widget takes its location from. */
enum class ForecastMode { CURRENT, FAVORITE, SEARCH }

/** The state of the flexi and hourly widgets' configuration screen. */
data class FlexiConfigUiState(
    val isLoading: Boolean,
    val isReconfiguring: Boolean,
    val locationMode: ForecastMode,
    val selectedLocationName: String,
    val selectedLat: Double,
    val selectedLon: Double,
    val favorites: List<FavoriteLocation>,
    val searchResults: List<FavoriteLocation>,
    val searchQuery: String,
    /** Service name to displayable name of each weather model. */
    val models: Map<String, String>,
    val selectedModelId: String,
    val isOneHour: Boolean,
    /** Theme id to its name. */
    val themes: Map<String, String>,
    val selectedTheme: String,
    /** The background's opacity in percent. */
    val transparency: Int,
    val fontScalePercent: Int,
    /** The largest text size (in percent) whose layout fits the widget; null while its size is unknown. */
    val hourOffset: Int?,
    val isFlexi: Boolean,
    val isSimplifiedGraphics: Boolean,
    val isBatteryUsageUnrestricted: Boolean,
    val locationPermissionGranted: Boolean,
    val notificationPermissionGranted: Boolean,
    val isErrorCleared: Boolean,
    val isSearching: Boolean,
    /** The forecast's current temperature at the chosen location, once loaded. */
    val preview: String? = null
)

/** The text sizes offered, in percent. */
object HourOffsets {
    val hours = listOf(80, 90, 100, 110, 120, 135, 150)

    fun scaleFor(percent: Int) = percent / 100f
}

object WidgetLimits {
    val transparencyRange = 0..100
}
