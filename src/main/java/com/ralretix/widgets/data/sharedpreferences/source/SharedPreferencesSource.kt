/*
 * Declares one persistence contract for the app's stored values: cached forecasts, premium and
 * token state, units, selected and favorite locations, notification timing, radar and satellite
 * caches, reverse-geocoding results and settings flags. Some writes take raw strings while the
 * matching reads return typed models or nullable values, so parsing is left to the implementation.
 */
package com.ralretix.widgets.data.sharedpreferences.source

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.user.model.WearUserInfo

interface SharedPreferencesSource {
    /**
     * The save side takes a String while this returns a typed model, or null when nothing is
     * stored.
     */
    fun getForecastData(): ForecastData?
    fun saveForecastData(forecastData: String)
    /**
     * Takes the new premium flag and returns a Boolean, unlike the no-argument becamePremium in
     * UserSource.
     */
    fun becamePremium(isPremiumUser: Boolean): Boolean
    fun clickedOnPremium(timestamp: Long)
    fun resetPremiumValue()
    fun getPremiumValue(): String
    /**
     * Returns a Boolean, unlike the other savers here, which return nothing.
     */
    fun updateUserToken(userToken: String): Boolean
    fun getUserToken(): String
    fun getUniqueId(): String
    fun saveRainUnit(rainUnit: String)
    fun saveSnowUnit(snowUnit: String)
    fun saveTemperatureUnit(temperatureUnit: String)
    fun saveWindUnit(windUnit: String)
    fun saveLocation(locationString: String)
    /**
     * The getter is non-null even though a location may never have been saved, so the
     * implementation chooses what to return when none exists.
     */
    fun getLocation(): String
    /**
     * The backup location as JSON (lat, lon, ts), or null when none is stored.
     */
    val backupLocation: String?
    fun saveSatelliteLocationId(locationId: String?)
    /**
     * Each of these id setters accepts null. The matching getSelected…LocationId reads are also
     * nullable, so a saved null can come back as null.
     */
    fun saveRadarLocationId(locationId: String?)
    fun saveTileLocationId(locationId: String?)
    /**
     * Paired with the notification timestamp setter and getter below. The stored timestamp is a
     * Long, so the implementation supplies its unit and its rule for deciding.
     */
    fun shouldScheduleNotification(): Boolean
    fun setLastNotificationTimestamp(timestamp: Long): Boolean
    fun getSelectedRadarLocationId(): String?
    fun getSelectedSatelliteLocationId(): String?
    fun getSelectedTileLocationId(): String?
    fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>)
    fun getFavoriteLocations(): List<FavoriteLocation>
    fun getLastNotificationTimestamp(): Long
    fun getWindUnit(): String
    fun getRainUnit(): String
    fun getSnowUnit(): String
    fun getTemperatureUnit(): String
    /**
     * Both flags are saved in one call, but they are read back through separate getters.
     */
    fun saveRadarSettings(showCountries: Boolean, showCities: Boolean)
    fun getShowCountries(): Boolean
    fun acknowledgeRadarSettings()
    fun radarSettingsChanged(): Boolean
    fun getShowCities(): Boolean
    fun forecastReloaded()
    fun shouldReloadForecast(): Boolean
    /**
     * The no-argument overload returns a Boolean, while the one taking newValue further down
     * returns nothing. Callers choose between them only by the argument count.
     */
    fun forecastModelChanged(): Boolean
    fun saveForecastSettings(showOneHourForecast: Boolean)
    fun getShowOneHourForecast(): Boolean
    fun getWearSatelliteType(): String
    fun saveSettings(key: String, value: String)
    fun getWeatherModel(): String
    fun forecastModelChanged(newValue: Boolean)
    fun saveWearUserInfo(wearUserInfo: WearUserInfo)
    fun getWearUserInfo(): WearUserInfo
    /**
     * Lookup is keyed on all five arguments. A read must pass the same coordinates, name, model
     * and step used when saving, including a null name or model.
     */
    fun getForecastDataByLocation(lat: Float, lon: Float, locationName: String?, weatherModel: String?, step: Int): ForecastData?
    fun saveForecastDataByLocation(lat: Float, lon: Float, locationName: String?, weatherModel: String?, step: Int, forecastData: String)
    /**
     * Saving takes a Set, so no duplicate ids can be written through this interface. The read
     * returns a List whose order the Set does not fix.
     */
    fun getSelectedLocationIds(): List<String>
    fun saveSelectedLocationIds(selectedLocationIds: Set<String>)
    /**
     * Keyed by preformatted strings rather than numbers, so a read finds an entry only when the
     * lat and lng are formatted exactly as they were when saved.
     */
    fun getGeoReverseData(formattedLat: String, formattedLng: String): GeoDataModel?
    fun saveGeoReverseData(formattedLat: String, formattedLng: String, geoDataModel: GeoDataModel)
    /**
     * The Boolean picks the satellite or the radar cache, so the two are read and cleared
     * independently.
     */
    fun getRadarCacheData(isSatellite: Boolean): RadarCacheData?
    fun clearRadarCacheData(satellite: Boolean)
    /**
     * Map info and labels are saved as given.
     */
    fun saveRadarCacheData(timestamp: Long, latitude: Float, longitude: Float, mapInfo: MapInfo, labels: List<MapLabel>, isSatellite: Boolean)
    fun getSyncMetrics(): Boolean
    fun saveSyncMetrics(syncMetrics: Boolean)
    fun acknowledgeSatelliteSettings()
    fun satelliteSettingsChanged(): Boolean
    fun isLoggedIn(): Boolean
}
