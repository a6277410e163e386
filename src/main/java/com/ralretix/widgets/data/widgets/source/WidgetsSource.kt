package com.ralretix.widgets.data.widgets.source

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget

/**
 * Widget storage used by WidgetsRepositoryImpl. Every member except isHms takes the widget id
 * assigned by the system, so each call reads or writes one widget's values. Only
 * storeWidgetParameters, storeCelestialData and storeCoverageTimestamp suspend. Every other member
 * is a plain call that runs on the caller's thread, so a slow implementation blocks that thread.
 * storeWidgetParameters is the only write that returns a Result. The other writes return Unit, so
 * their callers get no failure signal and must not expect one.
 */
interface WidgetsSource {
    /**
     * stores all widget parameters needed to update data
     * @param widgetId widget id
     * @param locationType type of location, favorite or custom
     * @param style widget style (list or large icon or other)
     * @param locations favorite locations if saved, null if not used
     * @param firstRun is first start
     * @param textSize text size
     * @param weatherModel weather model
     * @return result of operation
     */
    suspend fun storeWidgetParameters(
        widgetId: Int, locationType: Int, style: Int,
        locations: List<FavoriteLocation>, firstRun: Boolean,
        textSize: Float?, transparency: Float?, weatherModel: String?, isOneHour: Boolean,
        is24h: Boolean, radarType: RadarType, showCountries: Boolean,
        showCities: Boolean, zoom: Double, customLocation: FavoriteLocation?,
        showLowTemp: Boolean): Result<Unit>

    /**
     * stores given location data
     * @param widgetId widget id
     * @param isLocationActual actuality of location
     * @param isForecastActual actuality of forecast
     * @param locationName name of location
     * @param locationType type of location
     * @param lat latitude
     * @param lon longitude
     * @param locationTimestamp timestamp of location obtaining
     * @param forecastTimestamp timestamp of forecast obtaining
     */
    fun storeLocation(
        widgetId: Int,
        isLocationActual: Boolean,
        isForecastActual: Boolean,
        locationName: String?,
        locationType: Int,
        lat: Float,
        lon: Float,
        locationTimestamp: Long,
        forecastTimestamp: Long
    )

    /**
     * Remember time widget became visible
     * @param widgetId widget id
     */
    fun storeAnimatedWidgetTimestamp(widgetId: Int)

    /**
     * shows when widget became visible in milliseconds
     * @return time in milliseconds
     */
    fun getAnimatedWidgetTimestamp(widgetId: Int): Long

    /**
     * stores celestial data
     * @param widgetId widget id
     * @param offset offset value
     * @param name name value
     */
    suspend fun storeCelestialData(widgetId: Int, offset: Float, name: String?)

    /**
     * stores coverage timestamp
     * @param widgetId widget id
     * @param coverageTimestamp coverage timestamp
     */
    suspend fun storeCoverageTimestamp(widgetId: Int, coverageTimestamp: Long)

    /**
     * stores the radar images' original and last timestamps
     */
    suspend fun storeRadarTimestamp(widgetId: Int, originalTimestamp: Long, lastTimestamp: Long)

    /**
     * loads all saved widget parameters included into main parameters object
     * @param widgetId received from system
     * @return PreferencesWidget data related with widget
     */
    fun getWidgetParameters(widgetId: Int): PreferencesWidget

    /**
     * changes webcam animation status
     * @param widgetId widget id
     * @param shouldStartAnimation whether animation should start
     */
    fun changeWebcamAnimationStatus(widgetId: Int, shouldStartAnimation: Boolean)

    /**
     * changes current animation state
     * @param widgetId widget id
     * @param newAnimationStatus new animation status
     */
    fun changeCurrentAnimationStatus(widgetId: Int, newAnimationStatus: Boolean)

    /**
     * Takes no widget id, so unlike every other member here its answer cannot differ between
     * widgets. The repository returns it unchanged from its own isHms.
     */
    fun isHms(): Boolean

    /**
     * checks error counter to decide whether error should be shown on widget
     * @param widgetId widget id
     * @return true if error should be shown
     */
    fun shouldShowError(widgetId: Int): Boolean

    /**
     * resets error counter to restart its handling
     * @param widgetId widget id
     */
    fun resetErrorCounter(widgetId: Int)

    /**
     * method for error count tracking
     * @param widgetId widget id
     */
    fun increaseErrorCounter(widgetId: Int)

    /**
     * Saves widget size to parameters storage
     */
    fun saveWidgetSize(widgetId: Int, widgetSize: String)

    /**
     * Returns widget size
     */
    fun getWidgetSize(widgetId: Int): String

    /**
     * Stores name of "actual forecast" location
     * @param widgetId widget id
     * @param locationName location name
     */
    fun storeLocationName(widgetId: Int, locationName: String)

    /**
     * Returns last update timestamp
     * @param widgetId widget id
     */
    fun getLastUpdateTimestamp(widgetId: Int): Long

    /**
     * Stores last update timestamp
     * @param widgetId widget id
     */
    fun storeLastUpdateTimestamp(widgetId: Int, timestamp: Long)

    /**
     * Save current time to pref as forecast update timestamp
     * @param widgetId widget id
     */
    fun storeForecastUpdateTimestamp(widgetId: Int)

    /**
     * Returns timestamp of the last forecast update
     * @param widgetId widget id
     * @return Long with forecast update timestamp
     */
    fun getForecastUpdateTimestamp(widgetId: Int): Long

    /**
     * Stores forecast timestamp to check data actuality
     * @param widgetId widget id
     * @param timestamp forecast timestamp
     * @param forecastActual actuality of forecast
     */
    fun storeForecastTimestamp(widgetId: Int, timestamp: Long, forecastActual: Boolean)
}
