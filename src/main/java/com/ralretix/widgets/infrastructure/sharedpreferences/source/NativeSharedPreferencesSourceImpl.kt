/*
 * Stores app settings, account data, favorites, cached forecasts and radar or satellite image
 * metadata in a single SharedPreferences file behind SharedPreferencesSource. No state lives in
 * fields: every read opens the file through getSharedPreferences, and every write ends with
 * commit(), so the value is on disk before the call returns. Several writers raise a boolean flag
 * that another caller reads and later clears: saveRadarSettings with acknowledgeRadarSettings,
 * saveSettings for satelliteType with acknowledgeSatelliteSettings, and saveForecastSettings with
 * forecastReloaded. Structured values such as favorites, the stored location, map info and labels
 * are kept as Gson JSON strings, and decoding failures for favorites and the location fall back to
 * an empty list or null.
 */
package com.ralretix.widgets.infrastructure.sharedpreferences.source

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.geo.model.GeoDataModel
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.defaultMapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.infrastructure.common.getTrimmedString
import com.ralretix.widgets.infrastructure.favorites.mapper.toFavoriteLocation
import com.ralretix.widgets.infrastructure.favorites.model.FavoriteLocationModel
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper
import com.ralretix.widgets.infrastructure.geo.mapper.convertDataToString
import com.ralretix.widgets.infrastructure.geo.mapper.convertStringToData
import com.ralretix.widgets.infrastructure.geo.mapper.toDomain
import com.ralretix.widgets.infrastructure.geo.mapper.toDto
import com.ralretix.widgets.infrastructure.geo.model.LocationModelDto
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels

import java.util.UUID

/**
 * Keeps only the Context, so each call sees whatever another component last committed to the same
 * preferences file.
 */
internal class NativeSharedPreferencesSourceImpl(
    private val context: Context
) : SharedPreferencesSource {

    /**
     * Falls back to °C when the key is absent; the stored value is read through getTrimmedString.
     */
    override fun getTemperatureUnit(): String = getSharedPreferences().getTrimmedString("metric_temp", "°C")

    override fun saveTemperatureUnit(temperatureUnit: String) {
        // Empty strings are skipped, so a blank unit from a caller such as saveWearUserInfo never
        // overwrites a stored unit; the other three unit setters follow the same rule.
        if (temperatureUnit.isNotEmpty()) {
            getSharedPreferences().edit().putString("metric_temp", temperatureUnit).commit()
        }
    }

    override fun getWindUnit(): String = getSharedPreferences().getTrimmedString("metric_wind", "kt")

    override fun saveWindUnit(windUnit: String) {
        if (windUnit.isNotEmpty()) {
            getSharedPreferences().edit().putString("metric_wind", windUnit).commit()
        }
    }

    override fun getRainUnit(): String = getSharedPreferences().getTrimmedString("metric_rain", "mm")

    override fun saveRainUnit(rainUnit: String) {
        if (rainUnit.isNotEmpty()) {
            getSharedPreferences().edit().putString("metric_rain", rainUnit).commit()
        }
    }

    override fun getSnowUnit(): String = getSharedPreferences().getTrimmedString("metric_snow", "cm")

    override fun saveSnowUnit(snowUnit: String) {
        if (snowUnit.isNotEmpty()) {
            getSharedPreferences().edit().putString("metric_snow", snowUnit).commit()
        }
    }


    /**
     * A missing location becomes an empty string rather than null, and parseLocation then decodes
     * that to no model.
     */
    override fun getLocation(): String = getSharedPreferences().getString("gpsLocation", null) ?: ""

    /**
     * Unlike getLocation, this returns null when the key is absent.
     */
    override val backupLocation: String?
        get() = getSharedPreferences().getString("backupLocation", null)

    override fun saveLocation(locationString: String) {
        getSharedPreferences().edit().putString("gpsLocation", locationString).commit()
    }

    /**
     * Decodes the JSON list stored under "favs" into FavoriteLocationModel entries and maps each
     * one to the domain type; an absent or blank value gives an empty list.
     */
    override fun getFavoriteLocations(): ArrayList<FavoriteLocation> {
        val parsedLocations: ArrayList<FavoriteLocation> = ArrayList()
        val locationsString = getSharedPreferences()?.getString("favs", null) ?: ""
        if (locationsString.isNotBlank()) {
            try {
                val parsedList: List<FavoriteLocationModel> =
                    Gson().fromJson(
                        locationsString,
                        object : TypeToken<List<FavoriteLocationModel>>() {}.type
                    )
                parsedList.forEach { parsedLocation ->
                    if (parsedLocation.type != "route")
                        parsedLocations.add(parsedLocation.toFavoriteLocation())
                }
            }catch (_: Exception) {}
        }
        return parsedLocations
    }

    override fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>) {
        // Serializes the domain list as it is; getFavoriteLocations later reads this back as
        // FavoriteLocationModel JSON.
        getSharedPreferences()?.edit()?.putString("favs", Gson().toJson(favoriteLocations))?.commit()
    }


    override fun getPremiumValue(): String = getSharedPreferences().getTrimmedString("subscription", "")

    override fun resetPremiumValue() {
        // Writes an empty string rather than removing the key, so getPremiumValue then returns "".
        getSharedPreferences().edit().putString("subscription", "").commit()
    }

    override fun getUserToken(): String = getSharedPreferences().getTrimmedString("userToken", "")

    /**
     * Stores the token wrapped in double quotes, e.g. abc is saved as "abc" with the quotes
     * included, and returns commit()'s success flag.
     */
    override fun updateUserToken(userToken: String): Boolean =
        getSharedPreferences().edit().putString("userToken", "\"$userToken\"").commit()

    /**
     * Returns -1 when no timestamp has ever been saved.
     */
    override fun getLastNotificationTimestamp(): Long =
        getSharedPreferences().getLong("notificationTimestamp", -1)

    override fun setLastNotificationTimestamp(timestamp: Long): Boolean =
        getSharedPreferences().edit().putLong("notificationTimestamp", timestamp).commit()

    /**
     * The flag is stored as a string, and only the exact value "true" counts; a missing key reads
     * as "" and gives false.
     */
    override fun shouldScheduleNotification(): Boolean =
        getSharedPreferences().getString("showDailyNotifications", "") == "true"

    override fun isLoggedIn(): Boolean = (getSharedPreferences().getString("user", "") != "null")

    /**
     * The key is the two formatted coordinates joined by an underscore, e.g. "48.15" and "17.11"
     * give "48.15_17.11".
     */
    override fun saveGeoReverseData(formattedLat: String, formattedLng: String, geoDataModel: GeoDataModel) {
        getSharedPreferences().edit()
            .putString(generateLocationId(formattedLat, formattedLng), geoDataModel.convertDataToString())
            .commit()
    }

    /**
     * Writes any string setting under the caller's key; every key except satelliteType is stored
     * with no side effect.
     */
    override fun saveSettings(key: String, value: String) {
        val editor = getSharedPreferences().edit()
        // Writing satelliteType also raises satelliteSettingsChanged in the same commit.
        // acknowledgeSatelliteSettings clears it.
        if (key == "satelliteType") {
            editor.putBoolean("satelliteSettingsChanged", true)
        }
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * With no model saved, the display name of WeatherModels.ECMWF is returned.
     */
    override fun getWeatherModel(): String =
        getSharedPreferences().getString("weather_model", null) ?: WeatherModels.ECMWF.displayableName

    /**
     * Reads the entry that saveGeoReverseData wrote for the same formatted pair; a missing entry
     * passes null to convertStringToData.
     */
    override fun getGeoReverseData(formattedLat: String, formattedLng: String): GeoDataModel? =
        getSharedPreferences().getString(generateLocationId(formattedLat, formattedLng), null).convertStringToData()

    override fun saveForecastData(forecastData: String) {
        getSharedPreferences().edit().putString("forecastData", forecastData).commit()
    }

    /**
     * Passes null to the mapper when no forecast has been cached.
     */
    override fun getForecastData(): ForecastData? =
        ForecastMapper.mapForecastStringToData(getSharedPreferences().getString("forecastData", null))

    /**
     * Each combination of coordinates, name, model and step gets its own key from
     * generateLocationKey, so different steps for the same place never overwrite each other.
     */
    override fun saveForecastDataByLocation(lat: Float, lon: Float, locationName: String?, weatherModel: String?, step: Int, forecastData: String) {
        val locationId = generateLocationKey(lat, lon, locationName, weatherModel, step)
        getSharedPreferences().edit().putString(locationId, forecastData).commit()
    }

    /**
     * The arguments must match those given to saveForecastDataByLocation exactly, including nulls,
     * for the same key to be built.
     */
    override fun getForecastDataByLocation(lat: Float, lon: Float, locationName: String?, weatherModel: String?, step: Int): ForecastData? {
        val locationId = generateLocationKey(lat, lon, locationName, weatherModel, step)
        return ForecastMapper.mapForecastStringToData(getSharedPreferences().getString(locationId, null))
    }

    override fun forecastModelChanged(): Boolean = getSharedPreferences().getBoolean("forecastModelChanged", false)

    override fun forecastModelChanged(newValue: Boolean) {
        getSharedPreferences().edit().putBoolean("forecastModelChanged", newValue).commit()
    }

    override fun getShowCountries(): Boolean = getSharedPreferences().getBoolean("showCountries", true)

    override fun getShowCities(): Boolean = getSharedPreferences().getBoolean("showCities", true)

    override fun acknowledgeRadarSettings() {
        getSharedPreferences().edit().putBoolean("radarSettingsChanged", false).commit()
    }

    override fun acknowledgeSatelliteSettings() {
        getSharedPreferences().edit().putBoolean("satelliteSettingsChanged", false).commit()
    }

    override fun radarSettingsChanged(): Boolean =
        getSharedPreferences().getBoolean("radarSettingsChanged", false)

    override fun satelliteSettingsChanged(): Boolean =
        getSharedPreferences().getBoolean("satelliteSettingsChanged", false)

    override fun clickedOnPremium(timestamp: Long) {
        getSharedPreferences().edit().putLong("clickedOnPremium", timestamp).commit()
    }

    /**
     * Checks whether a premium click recorded by clickedOnPremium happened within the last day and
     * the user is now premium.
     */
    override fun becamePremium(isPremiumUser: Boolean): Boolean {
        val timestamp = getSharedPreferences().getLong("clickedOnPremium", -1)
        if (timestamp == -1L) return false
        // The window is 1000 × 60 × 60 × 24 = 86,400,000 ms; a click 2 hours ago gives about
        // 7,200,000 ms, which is under the window.
        val becamePremiumRecently = (System.currentTimeMillis() - timestamp) < (1000L * 60 * 60 * 24)

        // The stored click is cleared whatever isPremiumUser is, so a second call returns false
        // until clickedOnPremium is called again.
        getSharedPreferences().edit().putLong("clickedOnPremium", -1).commit()
        return becamePremiumRecently && isPremiumUser
    }

    /**
     * The changed flag and both values go into one commit, so a reader never sees the flag without
     * the new values.
     */
    override fun saveRadarSettings(showCountries: Boolean, showCities: Boolean) {
        getSharedPreferences().edit().also {
            it.putBoolean("radarSettingsChanged", true)
            it.putBoolean("showCountries", showCountries)
            it.putBoolean("showCities", showCities)
        }.commit()
    }

    /**
     * Caches the metadata of the last radar or satellite image; the two kinds use separate keys,
     * so one never overwrites the other.
     */
    override fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean
    ) {
        val mapInfoString = Gson().toJson(mapInfo)
        val labelsString = Gson().toJson(labels)

        // The same key helpers are used by getRadarCacheData, which keeps reads and writes in
        // step.
        val (latitudeKey, longitudeKey) = getLocationKeys(isSatellite)
        val (timestampKey, mapInfoKey, labelsKey) = getPropertiesKeys(isSatellite)

        getSharedPreferences().edit().also {
            it.putLong(timestampKey, timestamp)
            it.putFloat(latitudeKey, latitude)
            it.putFloat(longitudeKey, longitude)
            it.putString(mapInfoKey, mapInfoString)
            it.putString(labelsKey, labelsString)
        }.commit()
    }

    override fun clearRadarCacheData(satellite: Boolean) {}

    /**
     * Builds the cached image record, with defaults of -1 for the timestamp, "[]" for the labels
     * and defaultMapInfo when no map info was stored.
     */
    override fun getRadarCacheData(isSatellite: Boolean): RadarCacheData {
        val (latitudeKey, longitudeKey) = getLocationKeys(isSatellite)
        val (timestampKey, mapInfoKey, labelsKey) = getPropertiesKeys(isSatellite)
        // Coordinates can come from the selected favorite rather than from the cached values; see
        // getLocationForCache.
        val (lat, lon) = getLocationForCache(isSatellite, latitudeKey, longitudeKey)
        return getRadarCacheData(
            getSharedPreferences().getLong(timestampKey, -1),
            lat,
            lon,
            getSharedPreferences().getString(mapInfoKey, null),
            getSharedPreferences().getString(labelsKey, "[]")
        )
    }

    private fun getRadarCacheData(
        timestamp: Long,
        lat: Float,
        lon: Float,
        mapInfo: String?,
        imageLabels: String?
    ): RadarCacheData {
        return RadarCacheData(
            timestamp = timestamp,
            latitude = lat,
            longitude = lon,
            mapInfo = Gson().fromJson(mapInfo, MapInfo::class.java) ?: defaultMapInfo,
            labels = Gson().fromJson(imageLabels, Array<MapLabel>::class.java).toList()
        )
    }

    /**
     * Picks the latitude and longitude keys for the satellite or radar cache.
     */
    private fun getLocationKeys(isSatellite: Boolean): Pair<String, String> =
        if (isSatellite) Pair("satelliteImageLatitude", "satelliteImageLongitude")
        else Pair("radarImageLatitude", "radarImageLongitude")

    /**
     * Picks the timestamp, map info and labels keys, in that order, for the satellite or radar
     * cache.
     */
    private fun getPropertiesKeys(isSatellite: Boolean): Triple<String, String, String> =
        if (isSatellite) Triple("satelliteImageTimestamp", "satelliteImageMapInfo", "satelliteImageLabels")
        else Triple("radarImageTimestamp", "radarImageMapInfo", "radarImageLabels")

    /**
     * When the widget's selected location id matches a stored favorite, that favorite's
     * coordinates win over the cached ones; otherwise the cached floats are used.
     */
    private fun getLocationForCache(isSatellite: Boolean, latKey: String, lonKey: String): Pair<Float, Float> {
        val selectedLocationId = if (isSatellite) getSelectedSatelliteLocationId() else getSelectedRadarLocationId()
        // A null selected id matches nothing, so the fallback to the cached coordinates is taken.
        val favorite = getFavoriteLocations().find { location ->
            selectedLocationId != null && location.id == selectedLocationId
        }
        return if (favorite != null) Pair(favorite.lat.toFloat(), favorite.lon.toFloat())
        else Pair(
            getSharedPreferences().getFloat(latKey, -999f),
            getSharedPreferences().getFloat(lonKey, -999f)
        )
    }

    /**
     * Generates a random UUID on first use and commits it, so later calls return the same id.
     */
    override fun getUniqueId(): String =
        getSharedPreferences().getString("uuid", null) ?: UUID.randomUUID().toString().also {
            getSharedPreferences().edit().putString("uuid", it).commit()
        }

    override fun getShowOneHourForecast(): Boolean =
        getSharedPreferences().getBoolean("oneHourForecast", false)

    /**
     * Changing the one-hour option also raises shouldReloadForecast, which stays true until
     * forecastReloaded clears it.
     */
    override fun saveForecastSettings(showOneHourForecast: Boolean) {
        getSharedPreferences().edit()
            .putBoolean("oneHourForecast", showOneHourForecast)
            .putBoolean("shouldReloadForecast", true)
            .commit()
    }

    override fun shouldReloadForecast(): Boolean =
        getSharedPreferences().getBoolean("shouldReloadForecast", false)

    override fun forecastReloaded() {
        getSharedPreferences().edit().putBoolean("shouldReloadForecast", false).commit()
    }

    /**
     * Merges user data received from the watch: the token if it is non-empty, the units if syncing
     * is enabled, and the location only if it is newer than the stored one.
     */
    override fun saveWearUserInfo(wearUserInfo: WearUserInfo) {
        if (wearUserInfo.token.isNotEmpty()) {
            updateUserToken(wearUserInfo.token)
        }

        // Units are copied only when syncMetrics is on; the unit setters also skip any empty
        // values.
        if (getSyncMetrics()) {
            saveTemperatureUnit(wearUserInfo.temperatureUnit)
            saveWindUnit(wearUserInfo.windUnit)
            saveSnowUnit(wearUserInfo.snowUnit)
            saveRainUnit(wearUserInfo.rainUnit)
        }

        //Save geolocation if necessary
        val phoneLocation = parseLocation()
        val receivedGeolocation = createLocation(
            latitude = wearUserInfo.latitude,
            longitude = wearUserInfo.longitude,
            locationName = wearUserInfo.locationName,
            timestamp = wearUserInfo.timestamp
        )
        // A missing stored location counts as -1 and a missing received timestamp as 0. For
        // example, stored 100 and received 200 selects the received location, while equal
        // timestamps keep the stored one; a null received location leaves nothing to save.
        val locationToSet: LocationModel? =
            if ((phoneLocation?.timestamp ?: -1L) < (receivedGeolocation?.timestamp ?: 0L)) {
                receivedGeolocation
            } else {
                null
            }

        if (locationToSet != null) {
            // The location is stored as JSON of its DTO form under "gpsLocation", the same format
            // parseLocation decodes.
            Gson().toJson(locationToSet.toDto())?.let {
                saveLocation(it)
            }
        }

        //Save meta data
        getSharedPreferences().edit()
            .putBoolean("wearUserLoggedIn", wearUserInfo.isLoggedIn)
            .putBoolean("wearUserHasPremium", wearUserInfo.hasPremium)
            .commit()
    }

    /**
     * Assembles the watch-facing user info from stored flags, units, token and the decoded
     * location; the location fields are null when none can be parsed.
     */
    override fun getWearUserInfo(): WearUserInfo {
        val isLoggedIn = getSharedPreferences().getBoolean("wearUserLoggedIn", false)
        val hasPremium = getSharedPreferences().getBoolean("wearUserHasPremium", false)
        val temperatureUnit: String = getTemperatureUnit()
        val windUnit: String = getWindUnit()
        val snowUnit: String = getSnowUnit()
        val rainUnit: String = getRainUnit()

        //Get location
        val location: LocationModel? = parseLocation()

        return WearUserInfo(
            token = getUserToken(),
            isLoggedIn = isLoggedIn,
            hasPremium = hasPremium,
            temperatureUnit = temperatureUnit,
            windUnit = windUnit,
            rainUnit = rainUnit,
            snowUnit = snowUnit,
            latitude = location?.latitude,
            longitude = location?.longitude,
            locationName = location?.locationName,
            timestamp = location?.timestamp
        )
    }

    override fun getWearSatelliteType(): String =
        getSharedPreferences().getString("satelliteType", "Blue") ?: "Blue"

    override fun getSyncMetrics(): Boolean = getSharedPreferences().getBoolean("syncMetrics", false)

    override fun saveSyncMetrics(syncMetrics: Boolean) {
        getSharedPreferences().edit().putBoolean("syncMetrics", syncMetrics).commit()
    }

    override fun getSelectedLocationIds(): List<String> {
        return emptyList()
    }

    //Summary widgets
    override fun getSelectedTileLocationId(): String? = getSharedPreferences().getString("tileLocation", null)

    override fun saveTileLocationId(locationId: String?) {
        // Passing null to putString removes the key, so getSelectedTileLocationId returns null
        // afterwards; the radar and satellite setters behave the same way.
        getSharedPreferences().edit().putString("tileLocation", locationId).commit()
    }


    //Radar widgets
    override fun getSelectedRadarLocationId(): String? =
        getSharedPreferences().getString("radarLocation", null)

    override fun saveRadarLocationId(locationId: String?) {
        getSharedPreferences().edit().putString("radarLocation", locationId).commit()
    }

    /**
     * Read by getLocationForCache to override the cached satellite coordinates.
     */
    override fun getSelectedSatelliteLocationId(): String? =
        getSharedPreferences().getString("satelliteLocation", null)

    override fun saveSatelliteLocationId(locationId: String?) {
        getSharedPreferences().edit().putString("satelliteLocation", locationId).commit()
    }


    override fun saveSelectedLocationIds(selectedLocationIds: Set<String>) { }


    /*   PRIVATE METHODS   */

    private fun createLocation(
        latitude: Float?,
        longitude: Float?,
        locationName: String?,
        timestamp: Long?
    ): LocationModel? {
        // A model is built only when all four values are present, and it is tagged with type
        // "cache".
        return if (latitude != null && longitude != null && locationName != null && timestamp != null) LocationModel(
            latitude = latitude,
            longitude = longitude,
            locationName = locationName,
            timestamp = timestamp,
            type = "cache"
        ) else null
    }

    private fun parseLocation(): LocationModel? {
        val location  = getLocation()
        var storedLocationModel: LocationModel? = null
        try {
            storedLocationModel = Gson().fromJson(location, LocationModelDto::class.java)?.toDomain()
        } catch (_: Exception) { }
        Log.d("LocationSourceImpl", "getLocation($storedLocationModel)")
        return storedLocationModel
    }

    /**
     * Null parts appear as the text "null", e.g. lat 48.1f, lon 17.2f, no name, model "ECMWF",
     * step 3 gives "forecastData_48.1_17.2_null_ECMWF_3".
     */
    private fun generateLocationKey(lat: Float, lon: Float, locationName: String?, weatherModel: String?, step: Int): String =
        "forecastData_${lat}_${lon}_${locationName}_${weatherModel}_$step"

    /**
     * Has no prefix, so these keys share the namespace of every other key in the file.
     */
    private fun generateLocationId(formattedLat: String, formattedLng: String): String =
        "${formattedLat}_${formattedLng}"

    /**
     * Every method goes through this one private file, so all keys above share the same store.
     */
    private fun getSharedPreferences(): SharedPreferences =
        context.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE)
}

/**
 * The same file name that getSharedPreferences opens.
 */
private const val SHARED_PREFS_GROUP = "group.com.windytv.ios"
private const val USER_TOKEN_KEY = "userToken"
private const val PREMIUM_KEY = "subscription"
private const val UUID_KEY = "uuid"
private const val USER_LOGGED_IN_KEY = "user"
private const val SHOULD_SCHEDULE_NOTIFICATION_KEY = "showDailyNotifications"
private const val NOTIFICATION_TIMESTAMP_KEY = "notificationTimestamp"
private const val FAVORITES_KEY = "favs"

/**
 * 24 × 60 × 60 × 1000 ms, the same one-day span that becamePremium computes inline.
 */
private const val DAY_IN_MILLIS = 86_400_000

private const val LOCATION_KEY: String = "gpsLocation"
private const val SHOULD_RELOAD_FORECAST: String = "shouldReloadForecast"
private const val FORECAST_DATA_KEY = "forecastData"

private const val WEAR_USER_LOGGED_IN = "wearUserLoggedIn"
private const val WEAR_USER_HAS_PREMIUM = "wearUserHasPremium"

private const val CLICKED_ON_PREMIUM = "clickedOnPremium"

private const val FAVORITE_TYPE_ROUTE = "route"

private const val EMPTY_STRING = ""

private const val RADAR_IMAGE_LABELS_KEY = "radarImageLabels"
private const val RADAR_IMAGE_MAP_INFO_KEY = "radarImageMapInfo"
private const val RADAR_IMAGE_TIMESTAMP_KEY = "radarImageTimestamp"
private const val RADAR_IMAGE_LATITUDE_KEY = "radarImageLatitude"
private const val RADAR_IMAGE_LONGITUDE_KEY = "radarImageLongitude"
private const val RADAR_SETTINGS_CHANGED = "radarSettingsChanged"

private const val SATELLITE_IMAGE_LABELS_KEY = "satelliteImageLabels"
private const val SATELLITE_IMAGE_MAP_INFO_KEY = "satelliteImageMapInfo"
private const val SATELLITE_IMAGE_TIMESTAMP_KEY = "satelliteImageTimestamp"
private const val SATELLITE_IMAGE_LATITUDE_KEY = "satelliteImageLatitude"
private const val SATELLITE_IMAGE_LONGITUDE_KEY = "satelliteImageLongitude"
private const val SATELLITE_SETTINGS_CHANGED = "satelliteSettingsChanged"

private const val FORECAST_MODEL_CHANGED = "forecastModelChanged"
