/*
 * Stores widget and wear state in one private SharedPreferences file. That state covers unit
 * settings, the last known location, favorites, user token and flags, cached forecasts,
 * reverse-geocode results, and separate radar and satellite image caches. Every access opens the
 * file through getSharedPreferences(), and every write ends in a synchronous commit(). Settings
 * writers such as saveRadarSettings, saveSettings for satelliteType and saveForecastSettings raise
 * a boolean flag in the same commit. Readers poll that flag and later clear it through the
 * matching acknowledge or reloaded call. Structured values are kept as Gson JSON strings and
 * decoded on read, with defaults or null when a key is missing.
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
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.radar.model.map.defaultMapInfo
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.infrastructure.common.getTrimmedString
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper
import com.ralretix.widgets.infrastructure.geo.mapper.convertDataToString
import com.ralretix.widgets.infrastructure.geo.mapper.convertStringToData
import com.ralretix.widgets.infrastructure.geo.mapper.toDomain
import com.ralretix.widgets.infrastructure.geo.mapper.toDto
import com.ralretix.widgets.infrastructure.geo.model.LocationModelDto
import com.ralretix.widgets.infrastructure.weathermodels.WeatherModels
import java.util.UUID

/**
 * Holds no state besides the Context, so each getter reads whatever the file currently contains
 * rather than a cached copy.
 */
class SharedPreferencesSourceImpl(
    private val context: Context,
) : SharedPreferencesSource {

    /**
     * Returns "°C" when the key is absent; stored values go through getTrimmedString before being
     * returned.
     */
    override fun getTemperatureUnit(): String =
        getSharedPreferences().getTrimmedString("metric_temp", "°C")

    /**
     * An empty unit is ignored so it never overwrites a stored one; saveWearUserInfo relies on
     * this same guard in all four unit setters.
     */
    override fun saveTemperatureUnit(temperatureUnit: String) {
        if (temperatureUnit.isNotEmpty()) {
            getSharedPreferences().edit()
                .putString("metric_temp", temperatureUnit)
                .commit()
        }
    }

    /**
     * Defaults to "kt" when no wind unit has been saved.
     */
    override fun getWindUnit(): String =
        getSharedPreferences().getTrimmedString("metric_wind", "kt")

    override fun saveWindUnit(windUnit: String) {
        if (windUnit.isNotEmpty()) {
            getSharedPreferences().edit()
                .putString("metric_wind", windUnit)
                .commit()
        }
    }

    /**
     * Defaults to "mm" when no rain unit has been saved.
     */
    override fun getRainUnit(): String =
        getSharedPreferences().getTrimmedString("metric_rain", "mm")

    override fun saveRainUnit(rainUnit: String) {
        if (rainUnit.isNotEmpty()) {
            getSharedPreferences().edit()
                .putString("metric_rain", rainUnit)
                .commit()
        }
    }

    /**
     * Defaults to "cm" when no snow unit has been saved.
     */
    override fun getSnowUnit(): String =
        getSharedPreferences().getTrimmedString("metric_snow", "cm")

    override fun saveSnowUnit(snowUnit: String) {
        if (snowUnit.isNotEmpty()) {
            getSharedPreferences().edit()
                .putString("metric_snow", snowUnit)
                .commit()
        }
    }

    /**
     * A missing key becomes an empty string rather than null; parseLocation then yields no
     * location, because Gson returns null for empty input.
     */
    override fun getLocation(): String = getSharedPreferences()
        .getString("gpsLocation", null).orEmpty()

    /**
     * Returns null when the key was never written, unlike getLocation() which maps absence to an
     * empty string.
     */
    override val backupLocation: String?
        get() = getSharedPreferences().getString("backupLocation", null)

    /**
     * Stores the string as given; saveWearUserInfo passes JSON of a LocationModelDto, the shape
     * parseLocation decodes.
     */
    override fun saveLocation(locationString: String) {
        getSharedPreferences().edit()
            .putString("gpsLocation", locationString)
            .commit()
    }

    /**
     * Decodes the stored favorites JSON and drops entries whose type is "route", so a stored list
     * of one route and one place returns one entry. A blank or missing value, or JSON Gson cannot
     * parse, yields an empty list instead of an exception.
     */
    override fun getFavoriteLocations(): ArrayList<FavoriteLocation> {
        val locationsArrayList = arrayListOf<FavoriteLocation>()
        val favoriteLocationsString = getSharedPreferences()
            .getString("favs", null)
            .orEmpty()

        if (favoriteLocationsString.isNotBlank()) {
            try {
                // The TypeToken keeps the generic element type so Gson builds FavoriteLocation
                // objects.
                val type = object : TypeToken<List<FavoriteLocation>>() {}.type
                val favoriteLocationsList: List<FavoriteLocation> =
                    Gson().fromJson(favoriteLocationsString, type)

                // Routes are stored among the favorites but are not locations
                favoriteLocationsList.forEach { favoriteLocation ->
                    if (favoriteLocation.type != "route") {
                        locationsArrayList.add(favoriteLocation)
                    }
                }
            } catch (_: Exception) {
                return locationsArrayList
            }
        }

        return locationsArrayList
    }

    /**
     * Replaces the whole stored list; routes passed in are kept, since filtering happens only on
     * read.
     */
    override fun saveFavoriteLocations(favoriteLocations: List<FavoriteLocation>) {
        getSharedPreferences().edit()
            .putString("favs", Gson().toJson(favoriteLocations))
            .commit()
    }

    /**
     * Returns an empty string when nothing is stored, the same value resetPremiumValue() writes.
     */
    override fun getPremiumValue(): String = getSharedPreferences()
        .getTrimmedString("subscription", "")

    override fun resetPremiumValue() {
        getSharedPreferences().edit()
            .putString("subscription", "")
            .commit()
    }

    /**
     * Returns an empty string when no token has been stored.
     */
    override fun getUserToken(): String = getSharedPreferences()
        .getTrimmedString("userToken", "")

    /**
     * Wraps the token in double quotes before storing it and returns commit()'s result, which is
     * true once the write reached storage.
     */
    override fun updateUserToken(userToken: String): Boolean = getSharedPreferences()
        .edit().putString("userToken", "\"$userToken\"").commit()

    /**
     * Returns -1 until a timestamp has been written, a value no real epoch time takes.
     */
    override fun getLastNotificationTimestamp(): Long = getSharedPreferences()
        .getLong("notificationTimestamp", -1L)

    override fun setLastNotificationTimestamp(timestamp: Long): Boolean = getSharedPreferences()
        .edit()
        .putLong("notificationTimestamp", timestamp)
        .commit()

    /**
     * Only the exact string "true" enables scheduling; a missing key, "false" or any other text
     * returns false.
     */
    override fun shouldScheduleNotification(): Boolean = getSharedPreferences()
        .getString("showDailyNotifications", "") == "true"

    /**
     * Compares against the four-letter text "null", not a Kotlin null; any other stored string,
     * including the empty default, returns true.
     */
    override fun isLoggedIn(): Boolean = getSharedPreferences().getString("user", "") != "null"

    override fun saveGeoReverseData(
        formattedLat: String,
        formattedLng: String,
        geoDataModel: GeoDataModel,
    ) {
        // The key is built from the formatted coordinates alone, so getGeoReverseData must receive
        // the very same strings to find this entry.
        val locationId = generateLocationId(formattedLat, formattedLng)
        getSharedPreferences().edit()
            .putString(locationId, geoDataModel.convertDataToString())
            .commit()
    }

    override fun saveSettings(key: String, value: String) {
        getSharedPreferences().edit().apply {
            // A satelliteType change raises satelliteSettingsChanged in the same commit, so
            // satelliteSettingsChanged() reports it until acknowledgeSatelliteSettings().
            val isSatelliteType = key == "satelliteType"
            if (isSatelliteType) {
                putBoolean("satelliteSettingsChanged", true)
            }
            putString(key, value)
            commit()
        }
    }

    /**
     * Falls back to ECMWF's displayable name when nothing is stored; the elvis covers a null from
     * the platform-typed getString.
     */
    override fun getWeatherModel(): String = getSharedPreferences()
        .getString("weather_model", WeatherModels.ECMWF.displayableName)
        ?: WeatherModels.ECMWF.displayableName

    override fun getGeoReverseData(formattedLat: String, formattedLng: String): GeoDataModel? {
        // Uses the same key scheme as saveGeoReverseData; a missing entry passes null into
        // convertStringToData.
        val locationId = generateLocationId(formattedLat, formattedLng)
        return getSharedPreferences().getString(locationId, null)
            .convertStringToData()
    }

    /**
     * Holds a single latest forecast, separate from the per-location entries keyed by
     * generateLocationKey.
     */
    override fun saveForecastData(forecastData: String) {
        getSharedPreferences().edit()
            .putString("forecastData", forecastData)
            .commit()
    }

    /**
     * The mapper receives null when nothing has been saved.
     */
    override fun getForecastData(): ForecastData? = ForecastMapper.mapForecastStringToData(
        getSharedPreferences().getString("forecastData", null)
    )

    override fun saveForecastDataByLocation(
        lat: Float,
        lon: Float,
        locationName: String?,
        weatherModel: String?,
        step: Int,
        forecastData: String,
    ) {
        // Each distinct mix of coordinates, name, model and step gets its own key, so entries
        // accumulate instead of replacing one another.
        getSharedPreferences().edit()
            .putString(
                generateLocationKey(lat, lon, locationName, weatherModel, step),
                forecastData
            )
            .commit()
    }

    /**
     * Finds data only when called with exactly the arguments used when saving, since the float
     * text and the name, including a null name, are part of the key.
     */
    override fun getForecastDataByLocation(
        lat: Float,
        lon: Float,
        locationName: String?,
        weatherModel: String?,
        step: Int,
    ): ForecastData? = ForecastMapper.mapForecastStringToData(
        getSharedPreferences()
            .getString(generateLocationKey(lat, lon, locationName, weatherModel, step), null)
    )

    /**
     * Reads the flag, defaulting to false; the Boolean overload below sets it.
     */
    override fun forecastModelChanged(): Boolean = getSharedPreferences().getBoolean(
        "forecastModelChanged",
        false,
    )

    override fun forecastModelChanged(newValue: Boolean) {
        getSharedPreferences().edit().putBoolean(
            "forecastModelChanged",
            newValue,
        ).commit()
    }

    /**
     * Both label toggles default to true until saveRadarSettings stores them.
     */
    override fun getShowCountries(): Boolean = getSharedPreferences().getBoolean(
        "showCountries", true
    )

    override fun getShowCities(): Boolean = getSharedPreferences().getBoolean(
        "showCities", true
    )

    /**
     * Clears the flag raised by saveRadarSettings; callers read radarSettingsChanged() first,
     * react, then acknowledge.
     */
    override fun acknowledgeRadarSettings() {
        getSharedPreferences().edit().putBoolean(
            "radarSettingsChanged",
            false,
        ).commit()
    }

    /**
     * Clears the flag that saveSettings raises when satelliteType is written.
     */
    override fun acknowledgeSatelliteSettings() {
        getSharedPreferences().edit().putBoolean(
            "satelliteSettingsChanged",
            false,
        ).commit()
    }

    override fun radarSettingsChanged(): Boolean = getSharedPreferences().getBoolean(
        "radarSettingsChanged", false
    )

    override fun satelliteSettingsChanged(): Boolean = getSharedPreferences().getBoolean(
        "satelliteSettingsChanged", false
    )

    /**
     * Records when the premium offer was tapped; becamePremium consumes this value.
     */
    override fun clickedOnPremium(timestamp: Long) {
        getSharedPreferences().edit().putLong("clickedOnPremium", timestamp).commit()
    }

    /**
     * Returns true only when a tap is recorded, the tap is under 24 hours old, and isPremiumUser
     * is true. Example: a tap at T checked at T + 3,600,000 ms gives 3,600,000 < 86,400,000, so
     * the result equals isPremiumUser.
     */
    override fun becamePremium(isPremiumUser: Boolean): Boolean {
        val clickedOnPremium = getSharedPreferences().getLong("clickedOnPremium", -1L)
        if (clickedOnPremium == -1L) {
            return false
        }

        // Premium counts as gained only if the click was within the last 24 hours
        val wasTappedOnLastDay = System.currentTimeMillis() - clickedOnPremium < 86400000L
        // The reset runs before the result is combined, so an expired or non-premium outcome still
        // consumes the tap and a second call returns false.
        getSharedPreferences().edit().putLong("clickedOnPremium", -1L).commit()
        return wasTappedOnLastDay && isPremiumUser
    }

    /**
     * Raises radarSettingsChanged together with the new toggles in one commit, so readers see both
     * at once.
     */
    override fun saveRadarSettings(showCountries: Boolean, showCities: Boolean) {
        getSharedPreferences().edit().apply {
            putBoolean("radarSettingsChanged", true)
            putBoolean("showCountries", showCountries)
            putBoolean("showCities", showCities)
            commit()
        }
    }

    /**
     * Serializes map info and labels to JSON and writes all five values into the radar or
     * satellite key set that isSatellite selects, in a single commit.
     */
    override fun saveRadarCacheData(
        timestamp: Long,
        latitude: Float,
        longitude: Float,
        mapInfo: MapInfo,
        labels: List<MapLabel>,
        isSatellite: Boolean,
    ) {
        val mapInfoJson = Gson().toJson(mapInfo)
        val labelsJson = Gson().toJson(labels)
        val (latKey, lonKey) = getLocationKeys(isSatellite)
        val (timestampKey, mapInfoKey, labelsKey) = getPropertiesKeys(isSatellite)

        getSharedPreferences().edit().apply {
            putLong(timestampKey, timestamp)
            putFloat(latKey, latitude)
            putFloat(lonKey, longitude)
            putString(mapInfoKey, mapInfoJson)
            putString(labelsKey, labelsJson)
            commit()
        }
    }

    override fun getRadarCacheData(isSatellite: Boolean): RadarCacheData {
        val (latKey, lonKey) = getLocationKeys(isSatellite)
        val (timestampKey, mapInfoKey, labelsKey) = getPropertiesKeys(isSatellite)
        // The position may come from a selected favorite rather than the coordinates stored with
        // the image.
        val locationForCache = getLocationForCache(isSatellite, latKey, lonKey)

        return getRadarCacheData(
            getSharedPreferences().getLong(timestampKey, -1),
            locationForCache.first,
            locationForCache.second,
            getSharedPreferences().getString(mapInfoKey, null),
            getSharedPreferences().getString(labelsKey, "[]").orEmpty(),
        )
    }

    /**
     * A null mapInfo string makes Gson return null, which is replaced by defaultMapInfo. After
     * clearRadarCacheData, whose null writes remove the keys, the "[]" label default decodes to an
     * empty list.
     */
    private fun getRadarCacheData(
        timestamp: Long,
        lat: Float,
        lon: Float,
        mapInfo: String?,
        imageLabels: String,
    ): RadarCacheData {
        val mapInfoResult = Gson().fromJson(mapInfo, MapInfo::class.java) ?: defaultMapInfo
        val imageLabelResult = Gson().fromJson(imageLabels, Array<MapLabel>::class.java)
        return RadarCacheData(timestamp, lat, lon, mapInfoResult, imageLabelResult.toList())
    }

    /**
     * Order is latitude then longitude, matching the positional destructuring in callers.
     */
    private fun getLocationKeys(isSatellite: Boolean): Pair<String, String> = if (isSatellite) {
        Pair(
            "satelliteImageLatitude",
            "satelliteImageLongitude",
        )
    } else {
        Pair(
            "radarImageLatitude",
            "radarImageLongitude",
        )
    }

    /**
     * Order is timestamp, map info, labels; callers destructure by position, so reordering here
     * would swap stored values.
     */
    private fun getPropertiesKeys(isSatellite: Boolean): Triple<String, String, String> =
        if (isSatellite) {
            Triple(
                "satelliteImageTimestamp",
                "satelliteImageMapInfo",
                "satelliteImageLabels",
            )
        } else {
            Triple(
                "radarImageTimestamp",
                "radarImageMapInfo",
                "radarImageLabels",
            )
        }

    // Uses the selected favorite location if there is one, otherwise the cached coordinates
    private fun getLocationForCache(
        isSatellite: Boolean,
        latKey: String,
        lonKey: String,
    ): Pair<Float, Float> {
        // Uses the satellite or radar selection that matches the requested cache type.
        val radarSelected = if (isSatellite) {
            getSelectedSatelliteLocationId()
        } else {
            getSelectedRadarLocationId()
        }
        // The null check stops any favorite from matching when no selection is saved.
        val matchingFavoriteLocation =
            getFavoriteLocations().firstOrNull { radarSelected != null && it.id == radarSelected }

        return if (matchingFavoriteLocation != null) {
            Pair(matchingFavoriteLocation.lat.toFloat(), matchingFavoriteLocation.lon.toFloat())
        } else {
            // -999 marks a missing coordinate, the value clearRadarCacheData writes, which lies
            // outside valid latitude and longitude ranges.
            Pair(
                getSharedPreferences().getFloat(latKey, -999f),
                getSharedPreferences().getFloat(lonKey, -999f),
            )
        }
    }

    /**
     * Creates and stores a random UUID on the first call, so every later call returns that same
     * id.
     */
    override fun getUniqueId(): String = getSharedPreferences().getString("UUID", null)
        ?: run {
            UUID.randomUUID().toString().also { id ->
                getSharedPreferences().edit().putString("UUID", id).commit()
            }
        }

    override fun getShowOneHourForecast(): Boolean = getSharedPreferences().getBoolean(
        "oneHourForecast", false
    )

    /**
     * Also raises shouldReloadForecast in the same commit; forecastReloaded() clears it after the
     * reload.
     */
    override fun saveForecastSettings(showOneHourForecast: Boolean) {
        getSharedPreferences()
            .edit()
            .putBoolean("oneHourForecast", showOneHourForecast)
            .putBoolean("shouldReloadForecast", true)
            .commit()
    }

    override fun shouldReloadForecast(): Boolean = getSharedPreferences().getBoolean(
        "shouldReloadForecast", false
    )

    override fun forecastReloaded() {
        getSharedPreferences()
            .edit()
            .putBoolean("shouldReloadForecast", false)
            .commit()
    }

    /**
     * Merges wear data into local storage, letting each part overwrite local values only under its
     * own condition.
     */
    override fun saveWearUserInfo(wearUserInfo: WearUserInfo) {
        // An empty token leaves the stored one untouched.
        if (wearUserInfo.token.isNotEmpty()) {
            updateUserToken(wearUserInfo.token)
        }
        // Units are applied only when syncing is enabled, and each setter still skips empty units.
        if (getSyncMetrics()) {
            saveTemperatureUnit(wearUserInfo.temperatureUnit)
            saveWindUnit(wearUserInfo.windUnit)
            saveSnowUnit(wearUserInfo.snowUnit)
            saveRainUnit(wearUserInfo.rainUnit)
        }

        // -1 when no location is stored or it cannot be parsed, so any incoming location counts as
        // newer.
        val cachedLocationTimestamp = parseLocation()?.timestamp ?: -1L
        val updatedLocation = createLocation(
            wearUserInfo.latitude,
            wearUserInfo.longitude,
            wearUserInfo.locationName,
            wearUserInfo.timestamp,
        )
        // The newer timestamp wins: cached 1,000 with incoming 2,000 saves, incoming 500 does not.
        // When any wear location field is null, createLocation returns null, the right side
        // becomes 0, and let skips the save.
        if (cachedLocationTimestamp < (updatedLocation?.timestamp ?: 0L)) {
            updatedLocation?.let { saveLocation(Gson().toJson(it.toDto())) }
        }

        // Login and premium flags are overwritten on every call, with no condition.
        getSharedPreferences()
            .edit()
            .putBoolean("wearUserLoggedIn", wearUserInfo.isLoggedIn)
            .putBoolean("wearUserHasPremium", wearUserInfo.hasPremium)
            .commit()
    }

    /**
     * Rebuilds a WearUserInfo from stored values, using the unit getters so their defaults apply;
     * location fields are null when no parseable location exists.
     */
    override fun getWearUserInfo(): WearUserInfo {
        val isLoggedIn = getSharedPreferences().getBoolean("wearUserLoggedIn", false)
        val hasPremium = getSharedPreferences().getBoolean("wearUserHasPremium", false)
        val temperatureUnit = getTemperatureUnit()
        val windUnit = getWindUnit()
        val snowUnit = getSnowUnit()
        val rainUnit = getRainUnit()
        val location = parseLocation()

        return WearUserInfo(
            getUserToken(),
            isLoggedIn,
            hasPremium,
            temperatureUnit,
            windUnit,
            snowUnit,
            rainUnit,
            location?.latitude,
            location?.longitude,
            location?.locationName,
            location?.timestamp,
        )
    }

    /**
     * Returns "Blue" until satelliteType has been written through saveSettings.
     */
    override fun getWearSatelliteType(): String =
        getSharedPreferences().getString("satelliteType", "Blue")
            ?: "Blue"

    /**
     * Off by default, so wear units are not applied until syncing is enabled.
     */
    override fun getSyncMetrics(): Boolean = getSharedPreferences()
        .getBoolean("syncMetrics", false)

    override fun saveSyncMetrics(syncMetrics: Boolean) {
        getSharedPreferences().edit().putBoolean("syncMetrics", syncMetrics).commit()
    }

    override fun getSelectedTileLocationId(): String? = getSharedPreferences()
        .getString("tileLocation", null)

    /**
     * Passing null removes the key, so the getter returns null again; the radar and satellite
     * setters behave the same.
     */
    override fun saveTileLocationId(locationId: String?) {
        getSharedPreferences().edit().putString("tileLocation", locationId).commit()
    }

    override fun getSelectedRadarLocationId(): String? = getSharedPreferences()
        .getString("radarLocation", null)

    override fun saveRadarLocationId(locationId: String?) {
        getSharedPreferences().edit().putString("radarLocation", locationId).commit()
    }

    override fun getSelectedSatelliteLocationId(): String? = getSharedPreferences()
        .getString("satelliteLocation", null)

    override fun saveSatelliteLocationId(locationId: String?) {
        getSharedPreferences().edit().putString("satelliteLocation", locationId).commit()
    }

    /**
     * Kept as a string set, so duplicates collapse and the list order is not defined.
     */
    override fun getSelectedLocationIds(): List<String> = getSharedPreferences()
        .getStringSet("selectedLocationIds", emptySet())?.toList() ?: emptyList()

    override fun saveSelectedLocationIds(selectedLocationIds: Set<String>) {
        getSharedPreferences().edit().putStringSet("selectedLocationIds", selectedLocationIds)
            .commit()
    }

    /**
     * Writes the same sentinels the readers use as defaults (-1 and -999) and removes map info and
     * labels. getRadarCacheData then returns defaultMapInfo and no labels, though its position can
     * still come from a selected favorite.
     */
    override fun clearRadarCacheData(satellite: Boolean) {
        val (latKey, lonKey) = getLocationKeys(satellite)
        val (timestampKey, mapInfoKey, labelsKey) = getPropertiesKeys(satellite)
        getSharedPreferences().edit().apply {
            putLong(timestampKey, -1L)
            putFloat(latKey, -999f)
            putFloat(lonKey, -999f)
            putString(mapInfoKey, null)
            putString(labelsKey, null)
            commit()
        }
    }

    private fun createLocation(
        latitude: Float?,
        longitude: Float?,
        locationName: String?,
        timestamp: Long?,
    ): LocationModel? {
        // Any one missing field yields no location at all rather than a partial one.
        if (latitude == null || longitude == null || locationName == null || timestamp == null) {
            return null
        }
        return LocationModel(
            latitude,
            longitude,
            timestamp,
            locationName,
            "cache",
        )
    }

    /**
     * A parse failure of any kind yields null, and an empty stored string also decodes to null.
     */
    private fun parseLocation(): LocationModel? {
        val locationString = getLocation()

        val parsedLocation = try {
            Gson().fromJson(locationString, LocationModelDto::class.java)?.toDomain()
        } catch (_: Exception) {
            null
        }

        Log.d("LocationSourceImpl", "getLocation($parsedLocation)")

        return parsedLocation
    }

    /**
     * Example: lat 1.5, lon 2.0, null name, model "X", step 3 gives
     * "forecastData_1.5_2.0_null_X_3".
     */
    private fun generateLocationKey(
        lat: Float,
        lon: Float,
        locationName: String?,
        weatherModel: String?,
        step: Int,
    ): String = "forecastData_${lat}_${lon}_${locationName}_${weatherModel}_$step"

    /**
     * Example: "48.21" and "16.37" give the key "48.21_16.37", stored beside the named keys in the
     * same file.
     */
    private fun generateLocationId(formattedLat: String, formattedLng: String): String =
        "${formattedLat}_$formattedLng"

    /**
     * Opens the file by name in private mode on each call; Android returns the same instance for a
     * given name, so repeated calls don't reread the file.
     */
    private fun getSharedPreferences(): SharedPreferences = context.getSharedPreferences(
        "group.com.windytv.ios",
        Context.MODE_PRIVATE,
    )
}

/**
 * Same file name that getSharedPreferences() opens.
 */
private const val SHARED_PREFS_GROUP = "group.com.windytv.ios"

private const val RADAR_IMAGE_TIMESTAMP_KEY = "radarImageTimestamp"
private const val SATELLITE_IMAGE_TIMESTAMP_KEY = "satelliteImageTimestamp"
private const val RADAR_IMAGE_LATITUDE_KEY = "radarImageLatitude"
private const val RADAR_IMAGE_LONGITUDE_KEY = "radarImageLongitude"
private const val SATELLITE_IMAGE_LATITUDE_KEY = "satelliteImageLatitude"
private const val SATELLITE_IMAGE_LONGITUDE_KEY = "satelliteImageLongitude"
private const val RADAR_IMAGE_MAP_INFO_KEY = "radarImageMapInfo"
private const val SATELLITE_IMAGE_MAP_INFO_KEY = "satelliteImageMapInfo"
private const val RADAR_IMAGE_LABELS_KEY = "radarImageLabels"
private const val SATELLITE_IMAGE_LABELS_KEY = "satelliteImageLabels"
private const val FORECAST_DATA_KEY = "forecastData"
private const val UUID_KEY = "UUID"
private const val USER_TOKEN_KEY = "userToken"
private const val USER_LOGGED_IN_KEY = "user"
private const val PREMIUM_KEY = "subscription"

private const val CLICKED_ON_PREMIUM = "clickedOnPremium"
private const val LOCATION_KEY = "gpsLocation"
private const val WEAR_USER_HAS_PREMIUM = "wearUserHasPremium"
private const val WEAR_USER_LOGGED_IN = "wearUserLoggedIn"

private const val SHOULD_RELOAD_FORECAST = "shouldReloadForecast"
private const val FORECAST_MODEL_CHANGED = "forecastModelChanged"
private const val RADAR_SETTINGS_CHANGED = "radarSettingsChanged"
private const val SATELLITE_SETTINGS_CHANGED = "satelliteSettingsChanged"
private const val SELECTED_LOCATION_IDS = "selectedLocationIds"

private const val FAVORITES_KEY = "favs"

private const val NOTIFICATION_TIMESTAMP_KEY = "notificationTimestamp"

private const val SHOULD_SCHEDULE_NOTIFICATION_KEY = "showDailyNotifications"
/**
 * The type value that getFavoriteLocations filters out.
 */
private const val FAVORITE_TYPE_ROUTE = "route"

private const val EMPTY_STRING = ""

/**
 * 24 × 60 × 60 × 1000 = 86,400,000 ms, the window that becamePremium checks.
 */
private const val DAY_IN_MILLIS = 86400000
