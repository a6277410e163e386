/*
 * Holds a map configuration screen's whole state as one immutable value: loading flags, style
 * values, feature toggles, location choice and account status. Its method combines the premium
 * gate with the location mode to decide whether the chosen location can be used.
 */
package unnamed

data class MapConfigUiState(
    // Loading
    val isLoading: Boolean,
    val isPreviewReady: Boolean,
    
    // Map styles
    val textSize: Float,
    val transparency: Float,
    val theme: Int,
    val zoom: Float,
    
    // Map features
    val showCountries: Boolean,
    val showCities: Boolean,
    val showVectors: Boolean,
    val showLightning: Boolean,
    val radarType: RadarType,
    val mapInfo: RadarData?,
    
    // Location
    val locationMode: MapLocationMode,
    val favoriteLocations: List<CustomLocation>,
    val selectedFavoriteIndex: Int,
    val searchQuery: String,
    val searchResults: List<CustomLocation>,
    val customLocation: CustomLocation?,
    
    // Premium & Login
    val isPremiumUser: Boolean,
    val isLoggedIn: Boolean,
    val requiresPremium: Boolean,
) {
    fun isLocationValid(): Boolean {
        // When premium is required but user is not premium, the location is never valid
        if (requiresPremium && !isPremiumUser) {
            return false
        }
        
        return when (locationMode) {
            MapLocationMode.CURRENT -> true
            // Only a negative index counts as no selection; the index is not checked against the
            // favorites list size.
            MapLocationMode.FAVORITE -> selectedFavoriteIndex >= 0
            else -> customLocation != null
        }
    }
}
