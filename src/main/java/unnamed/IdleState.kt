/*
 * An immutable idle UI state that holds favourite stations, the selected option and favourite,
 * graph intervals and settings, permission and battery flags, and an optional font scale cap.
 */
package unnamed

data class Idle(
    val favoriteStations: List<CustomLocation>,
    val selectedOption: Option,
    val selectedFavorite: CustomLocation?,
    val graphIntervals: List<Any?>,
    val selectedGraphInterval: String,
    val graphSettings: GraphSettings?,
    val notificationPermissionGranted: Boolean,
    val isBatteryUsageUnrestricted: Boolean,
    val locationPermissionGranted: Boolean,
    val showLocationWarning: Boolean,
    val maxFontScalePercent: Int?,
) : UiState<Any>()
