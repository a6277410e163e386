/*
 * Declares the per-widget storage contract that every use case in this package delegates to, keyed
 * by the widget id Int. storeWidgetParameters writes a widget's full setup, and
 * getWidgetParameters reads it back as a nullable PreferencesWidget. shouldShowError,
 * resetErrorCounter and increaseErrorCounter form a group that works on one widget id at a time.
 * The suspend members must be called from a coroutine. The others are plain calls, so the caller's
 * thread waits for them to finish.
 */
package com.ralretix.widgets.domain.widgets.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget

interface WidgetsRepository {

    /**
     * Suspending write of a widget's whole configuration. Unlike the other setters, it returns a
     * Result, so callers can tell whether the write succeeded.
     */
    suspend fun storeWidgetParameters(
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
    ): Result<Unit>

    /**
     * The result is nullable, so callers must handle a widget id that has no stored parameters.
     */
    fun getWidgetParameters(widgetId: Int): PreferencesWidget?

    fun storeForecastTimestamp(widgetId: Int, timestamp: Long, forecastActual: Boolean)

    fun storeAnimatedWidgetTimestamp(widgetId: Int)

    fun getAnimatedWidgetTimestamp(widgetId: Int): Long

    fun changeCurrentAnimationStatus(widgetId: Int, newAnimationStatus: Boolean)

    /**
     * Writes the location and forecast freshness flags and their timestamps in a single call, so
     * both pairs are supplied together.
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

    fun storeLocationName(widgetId: Int, locationName: String)

    suspend fun storeCelestialData(widgetId: Int, offset: Float, name: String?)

    fun shouldShowError(widgetId: Int): Boolean

    fun resetErrorCounter(widgetId: Int)

    fun increaseErrorCounter(widgetId: Int)

    suspend fun storeCoverageTimestamp(widgetId: Int, coverageTimestamp: Long)

    suspend fun storeRadarTimestamp(widgetId: Int, originalTimestamp: Long, lastTimestamp: Long)

    fun changeWebcamAnimationStatus(widgetId: Int, shouldStartAnimation: Boolean)

    /**
     * The size is kept as a String, and the result is nullable for an id with no saved size.
     */
    fun getWidgetSize(widgetId: Int): String?

    fun saveWidgetSize(widgetId: Int, widgetSize: String)

    fun isHms(): Boolean
}
