/*
 * Saves and restores per-widget settings and state in one private SharedPreferences file, with one
 * key per value. Each key is suffixed with the widget id, so many widgets share the file without
 * clashing. storeWidgetParameters writes the whole configuration, the smaller store and change
 * methods later overwrite single timestamps, flags and counters, and getWidgetParameters reads
 * everything back into a PreferencesWidget with a default for each missing key. A custom location,
 * a favorite picked by index and the current location all write the same name, lat/lon, timestamp
 * and id keys. Every write uses a fresh editor and commit(), which is synchronous on the calling
 * thread.
 */
package com.ralretix.widgets.infrastructure.widgets.source

import android.content.Context
import android.content.SharedPreferences

import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.infrastructure.common.getGeneratedId

/**
 * Keeps only the Context; every call opens the preferences file again by name.
 */
class WidgetsSourceImpl(
    private val context: Context
) : WidgetsSource {

    override suspend fun storeWidgetParameters(
        widgetId: Int,
        locationType: Int,
        style: Int,
        locations: List<FavoriteLocation>,
        firstRun: Boolean,
        textSize: Float?,
        transparency: Float?,
        weatherModel: String?,
        isOneHour: Boolean,
        is24h: Boolean,
        radarType: RadarType,
        showCountries: Boolean,
        showCities: Boolean,
        zoom: Double,
        customLocation: FavoriteLocation?,
        showLowTemp: Boolean
    ): Result<Unit> {
        // All puts go into one editor, so the whole configuration is saved by the single commit
        // below.
        val preferencesEditor = getSharedPreferencesEditor().apply {
            putInt(widgetId.makeKey(LOC_TYPE_KEY), locationType)
            putInt(widgetId.makeKey(STYLE_KEY), style)
            putBoolean(widgetId.makeKey(FIRST_RUN_KEY), firstRun)

            // A custom location takes precedence over locationType for the location keys. Its
            // timestamp is stored as -1, and IS_CUSTOM is set so that getWidgetParameters rebuilds
            // a FavoriteLocation from these keys.
            if (customLocation != null) {
                customLocation.name?.let { putString(widgetId.makeKey(LOC_NAME_KEY), it) }
                putFloat(widgetId.makeKey(LAT_KEY), customLocation.lat.toFloat())
                putFloat(widgetId.makeKey(LON_KEY), customLocation.lon.toFloat())
                putLong(widgetId.makeKey(TS_KEY), CURRENT_LOCATION_TS)
                putString(widgetId.makeKey(ID_KEY), customLocation.getGeneratedId())
                // A null webcamId removes the key, so no id from an earlier save remains.
                customLocation.webcamId?.let { putLong(widgetId.makeKey(WEBCAM_ID_KEY), it) } ?: remove(widgetId.makeKey(WEBCAM_ID_KEY))
                putBoolean(widgetId.makeKey(IS_CUSTOM_KEY), true)
            } else {
                // A non-negative locationType is an index into locations.
                if (locationType >= 0) {
                    val size = locations.size
                    // For example, type 2 with three favorites writes locations[2]. With only two
                    // favorites, 2 is not below the size, so no location keys are written and
                    // earlier values stay.
                    if (size > locationType) {
                        val favorite = locations[locationType]
                        favorite.name?.let { putString(widgetId.makeKey(LOC_NAME_KEY), it) }
                        putFloat(widgetId.makeKey(LAT_KEY), favorite.lat.toFloat())
                        putFloat(widgetId.makeKey(LON_KEY), favorite.lon.toFloat())
                        putLong(widgetId.makeKey(TS_KEY), favorite.timestamp)
                        putString(widgetId.makeKey(ID_KEY), favorite.getGeneratedId())
                        favorite.webcamId?.let { putLong(widgetId.makeKey(WEBCAM_ID_KEY), it) } ?: remove(widgetId.makeKey(WEBCAM_ID_KEY))
                        putBoolean(widgetId.makeKey(IS_CUSTOM_KEY), false)
                    }
                } else {
                    // A negative type means the current location: the timestamp is -1 and the name
                    // is empty. Lat/lon keep their stored values until storeLocation writes fresh
                    // ones.
                    putLong(widgetId.makeKey(TS_KEY), CURRENT_LOCATION_TS)
                    putString(widgetId.makeKey(LOC_NAME_KEY), CURRENT_LOCATION)
                    putBoolean(widgetId.makeKey(IS_CUSTOM_KEY), false)
                    remove(widgetId.makeKey(WEBCAM_ID_KEY))
                }
            }

            // Every save resets the celestial offset to the 1000 marker, so reads report no valid
            // celestial data until storeCelestialData writes a real offset.
            putFloat(widgetId.makeKey(CELESTIAL_TZ_KEY), INVALID_CELESTIAL_TZ)

            // A null text size or transparency leaves the stored value, or the default used on
            // reading, unchanged.
            textSize?.let { putFloat(widgetId.makeKey(TEXT_SIZE_KEY), it) }
            transparency?.let { putFloat(widgetId.makeKey(TRANSPARENCY_KEY), transparency) }

            // Android treats a null string value as a removal, so a null model makes the read fall
            // back to the default model.
            putString(widgetId.makeKey(WEATHER_MODEL_KEY), weatherModel)
            putBoolean(widgetId.makeKey(ONE_HOUR_KEY), isOneHour)
            putBoolean(widgetId.makeKey(IS_24_H_KEY), is24h)
            // The radar type is stored by its serviceName and matched by that name when read.
            putString(widgetId.makeKey(RADAR_TYPE_KEY), radarType.serviceName)
            putBoolean(widgetId.makeKey(SHOW_COUNTRIES_KEY), showCountries)
            putBoolean(widgetId.makeKey(SHOW_CITIES_KEY), showCities)
            putFloat(widgetId.makeKey(ZOOM_KEY), zoom.toFloat())

            putBoolean(widgetId.makeKey(SHOW_LOW_TEMP), showLowTemp)
        }

        // A false commit result becomes an error Result.
        return if (preferencesEditor.commit()) Result.Success(Unit)
        else Result.Error(ErrorResult("Can not save widget parameters"))
    }

    /**
     * Location keys are written only for current-location widgets (negative type) and only when
     * isLocationActual is true. They use LAT_LON_TS_KEY, not the favorite timestamp key. The
     * forecast timestamp is written only when isForecastActual is true.
     */
    override fun storeLocation(
        widgetId: Int,
        isLocationActual: Boolean,
        isForecastActual: Boolean,
        locationName: String?,
        locationType: Int,
        lat: Float,
        lon: Float,
        locationTimestamp: Long,
        forecastTimestamp: Long
    ) {
        val preferencesEditor = getSharedPreferencesEditor()
        if (locationType < 0 && isLocationActual) {
            locationName?.let { preferencesEditor.putString(widgetId.makeKey(LOC_NAME_KEY), it) }
            preferencesEditor.putFloat(widgetId.makeKey(LAT_KEY), lat)
            preferencesEditor.putFloat(widgetId.makeKey(LON_KEY), lon)
            preferencesEditor.putLong(widgetId.makeKey(LAT_LON_TS_KEY), locationTimestamp)
        }

        if (isForecastActual) {
            preferencesEditor.putLong(widgetId.makeKey(FORECAST_TS_KEY), forecastTimestamp)
        }

        // The commit result is not checked; if neither condition held, nothing changes.
        preferencesEditor.commit()
    }

    override fun storeLocationName(widgetId: Int, locationName: String) {
        getSharedPreferencesEditor()
            .putString(widgetId.makeKey(LOC_NAME_KEY), locationName)
            .commit()
    }

    /**
     * Unlike storeLocation, this always writes the timestamp, together with the flag that is read
     * back as flagForecastIsActual.
     */
    override fun storeForecastTimestamp(widgetId: Int, timestamp: Long, forecastActual: Boolean) {
        val editor = getSharedPreferencesEditor()
        editor.putLong(widgetId.makeKey(FORECAST_TS_KEY), timestamp)
        editor.putBoolean(widgetId.makeKey(FLAG_FORECAST_IS_ACTUAL_KEY), forecastActual)
        editor.commit()
    }

    /**
     * Uses the same key as lastTimestamp in storeRadarTimestamp, so each method overwrites the
     * value the other wrote.
     */
    override fun storeAnimatedWidgetTimestamp(widgetId: Int) {
        getSharedPreferencesEditor()
            .putLong(widgetId.makeKey(LAST_TS_KEY), System.currentTimeMillis())
            .commit()
    }

    /**
     * Returns -1 when nothing is stored, while getWidgetParameters reads the same key as lastTS
     * with a default of 0.
     */
    override fun getAnimatedWidgetTimestamp(widgetId: Int): Long {
        return getSharedPreferences().restoreLong(widgetId, LAST_TS_KEY, -1)
    }

    /**
     * A null name leaves any earlier name in place, so the offset and name may come from different
     * calls.
     */
    override suspend fun storeCelestialData(widgetId: Int, offset: Float, name: String?) {
        val preferencesEditor = getSharedPreferencesEditor()
        preferencesEditor.putFloat(widgetId.makeKey(CELESTIAL_TZ_KEY), offset)
        name?.let { preferencesEditor.putString(widgetId.makeKey(CELESTIAL_TZ_NAME_KEY), it) }
        preferencesEditor.commit()
    }

    override suspend fun storeCoverageTimestamp(widgetId: Int, coverageTimestamp: Long) {
        val preferencesEditor = getSharedPreferencesEditor()
        preferencesEditor.putLong(widgetId.makeKey(COVERAGE_TS_KEY), coverageTimestamp)
        preferencesEditor.commit()
    }

    /**
     * Both timestamps are written in one commit.
     */
    override suspend fun storeRadarTimestamp(widgetId: Int, originalTimestamp: Long, lastTimestamp: Long) {
        getSharedPreferencesEditor()
            .putLong(widgetId.makeKey(ORIGINAL_TS_KEY), originalTimestamp)
            .putLong(widgetId.makeKey(LAST_TS_KEY), lastTimestamp)
            .commit()
    }

    /**
     * Builds a new PreferencesWidget on each call; no state is kept between reads.
     */
    override fun getWidgetParameters(widgetId: Int): PreferencesWidget {
        val spw = PreferencesWidget()

        val preferences = getSharedPreferences()

        spw.apply {
            firstRun = preferences.restoreBoolean(widgetId, FIRST_RUN_KEY, false)
            // A missing type defaults to -1, the current location.
            spLocType = preferences.restoreInt(widgetId, LOC_TYPE_KEY, CURRENT_LOCATION_TYPE)
            spLon = preferences.restoreFloat(widgetId, LON_KEY, LOCATION_DEFAULT)
            spLat = preferences.restoreFloat(widgetId, LAT_KEY, LOCATION_DEFAULT)
            spFavTs = preferences.restoreLong(widgetId, TS_KEY, TIMESTAMP_DEFAULT)
            spFavId = preferences.restoreString(widgetId, ID_KEY, null)
            // A missing name gives the empty current-location name.
            spLocName = preferences.restoreString(widgetId, LOC_NAME_KEY, CURRENT_LOCATION)
            // The style is clamped to 0..3: stored 5 reads as 3, and -2 reads as 0.
            spStyle = Math.max(STYLE_MIN, Math.min(preferences.restoreInt(widgetId, STYLE_KEY, 0), STYLE_MAX))
            latlonTs = preferences.restoreLong(widgetId, LAT_LON_TS_KEY, TIMESTAMP_DEFAULT)
            forecastTs = preferences.restoreLong(widgetId, FORECAST_TS_KEY, TIMESTAMP_DEFAULT)
            originalTS = preferences.restoreLong(widgetId, ORIGINAL_TS_KEY, TIMESTAMP_DEFAULT)
            lastTS = preferences.restoreLong(widgetId, LAST_TS_KEY, TIMESTAMP_DEFAULT)
            coverageTS = preferences.restoreLong(widgetId, COVERAGE_TS_KEY, TIMESTAMP_DEFAULT)
            flagCanceledLoading = preferences.restoreBoolean(widgetId, CANCELED_LOADING_KEY, false)

            // The offset defaults to the 1000 marker. For example, a stored 5.5 is below the
            // threshold of 15 and sets valid, while 1000 does not.
            celestial.apply {
                tzOffset = preferences.restoreFloat(widgetId, CELESTIAL_TZ_KEY, INVALID_CELESTIAL_TZ)
                tzName = preferences.restoreString(widgetId, CELESTIAL_TZ_NAME_KEY, null)
                // Only a stored offset below the threshold counts as real celestial data
                if (tzOffset < CELESTIAL_VALIDATION) valid = true
            }

            textSize = preferences.restoreFloat(widgetId, TEXT_SIZE_KEY, TEXT_SIZE_DEFAULT)
            transparency = preferences.restoreFloat(widgetId, TRANSPARENCY_KEY, TRANSPARENCY_DEFAULT)

            weatherModel =
                preferences.restoreString(widgetId, WEATHER_MODEL_KEY, null) ?: WEATHER_MODEL_DEFAULT
            isOneHourForecast = preferences.restoreBoolean(widgetId, ONE_HOUR_KEY, false)
            // -1 when no webcam id is stored, since saves remove the key for locations without
            // one.
            webcamId = preferences.restoreLong(widgetId, WEBCAM_ID_KEY, -1)
            is24h = preferences.restoreBoolean(widgetId, IS_24_H_KEY, true)
            shouldAutoStart = preferences.restoreBoolean(widgetId, SHOULD_AUTO_START_KEY, false)
            isCurrentlyAnimated = preferences.restoreBoolean(widgetId, CURRENT_ANIMATION_STATUS_KEY, false)
            // A missing name or a serviceName that matches no RadarType falls back to
            // SATELLITE_BLUE.
            radarType = preferences.restoreString(
                widgetId, RADAR_TYPE_KEY, RadarType.SATELLITE_BLUE.serviceName
            ).let { savedType ->
                RadarType.values().find { it.serviceName == savedType }
            } ?: RadarType.SATELLITE_BLUE
            showCountries = preferences.restoreBoolean(widgetId, SHOW_COUNTRIES_KEY, true)
            showCities = preferences.restoreBoolean(widgetId, SHOW_CITIES_KEY, true)
            // The zoom is stored as a Float and widened back to Double, so any precision beyond
            // float is lost. The default is 2.
            zoomCoefficient = preferences.restoreFloat(widgetId, ZOOM_KEY, 2F).toDouble()
            isCustomLocation = preferences.restoreBoolean(widgetId, IS_CUSTOM_KEY, false)
            flagForecastIsActual = preferences.restoreBoolean(widgetId, FLAG_FORECAST_IS_ACTUAL_KEY, false)
            showLowTemp = preferences.restoreBoolean(widgetId, SHOW_LOW_TEMP, false)
            // Built from the spLocName, spFavId, spLat, spLon, spFavTs and webcamId values read
            // above, so it must stay after them. It exists only while IS_CUSTOM is true.
            customLocation = if (isCustomLocation) FavoriteLocation(
                name = spLocName,
                id = spFavId,
                lat = spLat.toDouble(),
                lon = spLon.toDouble(),
                timestamp = spFavTs,
                webcamId = webcamId
            ) else null
        }

        return spw
    }

    /**
     * Whether animation should start by itself is kept apart from the flag below, which records
     * whether it is running now.
     */
    override fun changeWebcamAnimationStatus(widgetId: Int, shouldStartAnimation: Boolean) {
        getSharedPreferencesEditor()
            .putBoolean(widgetId.makeKey(SHOULD_AUTO_START_KEY), shouldStartAnimation)
            .commit()
    }

    override fun changeCurrentAnimationStatus(widgetId: Int, newAnimationStatus: Boolean) {
        getSharedPreferencesEditor()
            .putBoolean(widgetId.makeKey(CURRENT_ANIMATION_STATUS_KEY), newAnimationStatus)
            .commit()
    }

    /**
     * getLastUpdateTimestamp returns -1 until this has been called.
     */
    override fun storeLastUpdateTimestamp(widgetId: Int, timestamp: Long) {
        getSharedPreferencesEditor()
            .putLong(widgetId.makeKey(LAST_UPDATE_TIMESTAMP_KEY), timestamp)
            .commit()
    }

    override fun getLastUpdateTimestamp(widgetId: Int): Long {
        return getSharedPreferences().restoreLong(widgetId, LAST_UPDATE_TIMESTAMP_KEY, -1)
    }

    /**
     * The current wall-clock time is stored; the getter returns -1 while it is absent.
     */
    override fun storeForecastUpdateTimestamp(widgetId: Int) {
        getSharedPreferencesEditor()
            .putLong(widgetId.makeKey(FORECAST_UPDATE_TIMESTAMP_KEY), System.currentTimeMillis())
            .commit()
    }

    override fun getForecastUpdateTimestamp(widgetId: Int): Long {
        return getSharedPreferences().restoreLong(widgetId, FORECAST_UPDATE_TIMESTAMP_KEY, -1)
    }

    override fun isHms(): Boolean {
        return false
    }

    /**
     * The counter starts at 0 when absent. After two increases with no reset, it reaches 2, which
     * meets the limit, so this returns true.
     */
    override fun shouldShowError(widgetId: Int): Boolean {
        return getSharedPreferences().restoreInt(widgetId, ERROR_COUNTER_KEY, 0) >= ERROR_LIMIT
    }

    override fun resetErrorCounter(widgetId: Int) {
        getSharedPreferencesEditor().putInt(widgetId.makeKey(ERROR_COUNTER_KEY), 0).commit()
    }

    /**
     * Reads the current count, or 0 if absent, then commits the count plus one.
     */
    override fun increaseErrorCounter(widgetId: Int) {
        val currentValue = getSharedPreferences().restoreInt(widgetId, ERROR_COUNTER_KEY, 0)
        getSharedPreferencesEditor()
            .putInt(widgetId.makeKey(ERROR_COUNTER_KEY), currentValue + 1)
            .commit()
    }

    override fun saveWidgetSize(widgetId: Int, widgetSize: String) {
        getSharedPreferencesEditor()
            .putString(widgetId.makeKey(WIDGET_SIZE_KEY), widgetSize)
            .commit()
    }

    /**
     * Returns "default" when no size has been saved.
     */
    override fun getWidgetSize(widgetId: Int): String {
        return getSharedPreferences().getString(widgetId.makeKey(WIDGET_SIZE_KEY), null)
            ?: WIDGET_SIZE_DEFAULT
    }

    /**
     * Android returns the same SharedPreferences instance for the same name within a process.
     */
    private fun getSharedPreferences(): SharedPreferences {
        return context.getSharedPreferences(WIDGETS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Each call returns a new editor. Puts must be committed on that same editor, which is why
     * callers keep it in a local or chain the calls.
     */
    private fun getSharedPreferencesEditor(): SharedPreferences.Editor {
        return getSharedPreferences().edit()
    }

    // Preference keys are scoped per widget instance
    private fun Int.makeKey(key: String?): String {
        // For example, widget 17 and "KEY_LAT" give "KEY_LAT_FW_17". A null key yields a "null"
        // prefix, by string concatenation.
        return key + "_FW_" + this.toString()
    }

    private fun SharedPreferences?.restoreString(
        idWidget: Int,
        key: String?,
        defVal: String?
    ): String? {
        // If the receiver is null, this returns null rather than defVal, unlike the other restore
        // helpers.
        return this?.getString(idWidget.makeKey(key), defVal)
    }

    private fun SharedPreferences?.restoreBoolean(
        idWidget: Int,
        key: String?,
        defVal: Boolean
    ): Boolean {
        // The elvis operator turns a null receiver into defVal.
        return this?.getBoolean(idWidget.makeKey(key), defVal) ?: defVal
    }

    private fun SharedPreferences?.restoreInt(idWidget: Int, key: String?, defVal: Int): Int {
        return this?.getInt(idWidget.makeKey(key), defVal) ?: defVal
    }

    private fun SharedPreferences?.restoreLong(idWidget: Int, key: String?, defVal: Long): Long {
        return this?.getLong(idWidget.makeKey(key), defVal) ?: defVal
    }

    private fun SharedPreferences?.restoreFloat(idWidget: Int, key: String?, defVal: Float): Float {
        return this?.getFloat(idWidget.makeKey(key), defVal) ?: defVal
    }
}

/**
 * Name of the single preferences file that holds all keys below, for every widget.
 */
const val WIDGETS_SHARED_PREFERENCES_NAME = "WindyWidgets"

private const val FIRST_RUN_KEY = "KEY_FIRST_RUN"

private const val LOC_TYPE_KEY = "KEY_LOC_TYPE"
/**
 * -1 marks the current location; it matches the negative-type checks in storeWidgetParameters and
 * storeLocation.
 */
private const val CURRENT_LOCATION_TYPE = -1

private const val CURRENT_LOCATION = ""

/**
 * The timestamp written for current and custom locations, in place of a favorite's own timestamp.
 */
private const val CURRENT_LOCATION_TS = -1L
private const val LOCATION_DEFAULT = 0f

private const val LON_KEY = "KEY_LON"
private const val LAT_KEY = "KEY_LAT"
private const val TIMESTAMP_DEFAULT = 0L
private const val TS_KEY = "KEY_TS"
private const val ID_KEY = "KEY_ID"
private const val LOC_NAME_KEY = "KEY_LOC_NAME"
private const val STYLE_KEY = "KEY_STYLE"
private const val STYLE_MIN = 0
private const val STYLE_MAX = 3
private const val LAT_LON_TS_KEY = "KEY_LATLONTS"
private const val FORECAST_TS_KEY = "KEY_FORECASTTS"
private const val ORIGINAL_TS_KEY = "KEY_ORIGINALTS"
private const val LAST_TS_KEY = "KEY_LASTTS"
private const val COVERAGE_TS_KEY = "KEY_COVERAGE_TS"
private const val CANCELED_LOADING_KEY = "KEY_CANCELED_LOADING"

private const val CELESTIAL_TZ_KEY = "KEY_CELESTIAL_TZ"
private const val CELESTIAL_TZ_NAME_KEY = "KEY_CELESTIAL_TZNAME"
/**
 * The marker is far above the validation threshold, so a reset offset never counts as valid.
 */
private const val INVALID_CELESTIAL_TZ = 1000.0f
private const val CELESTIAL_VALIDATION = 15.0f

private const val TEXT_SIZE_KEY = "KEY_TEXT_SIZE"
private const val TEXT_SIZE_DEFAULT = 2f
private const val TRANSPARENCY_KEY = "KEY_TRANSPARENCY"
private const val TRANSPARENCY_DEFAULT = 70f

private const val WEATHER_MODEL_KEY = "WEATHER_MODEL"
private const val WEATHER_MODEL_DEFAULT = "ecmwf"

private const val ONE_HOUR_KEY = "ONE_HOUR"

private const val WEBCAM_ID_KEY = "WEBCAM_ID"

private const val IS_24_H_KEY = "IS_24_H"

private const val SHOULD_AUTO_START_KEY = "SHOULD_AUTO_START"

private const val CURRENT_ANIMATION_STATUS_KEY = "CURRENT_ANIMATION_STATUS"

private const val LAST_UPDATE_TIMESTAMP_KEY = "LAST_UPDATE"

private const val FORECAST_UPDATE_TIMESTAMP_KEY = "FORECAST_UPDATE_TS"

private const val RADAR_TYPE_KEY = "RADAR_TYPE"

private const val SHOW_COUNTRIES_KEY = "SHOW_COUNTRIES"

private const val SHOW_CITIES_KEY = "SHOW_CITIES"

private const val ZOOM_KEY = "ZOOM"

private const val IS_CUSTOM_KEY = "IS_CUSTOM"

private const val ERROR_COUNTER_KEY = "ERROR_COUNTER"
/**
 * Number of counted errors at which shouldShowError turns true.
 */
private const val ERROR_LIMIT = 2

private const val FLAG_FORECAST_IS_ACTUAL_KEY = "FLAG_FORECAST_IS_ACTUAL"

private const val WIDGET_SIZE_KEY = "WIDGET_SIZE"
private const val WIDGET_SIZE_DEFAULT = "default"

private const val SHOW_LOW_TEMP = "SHOW_LOW_TEMP"
