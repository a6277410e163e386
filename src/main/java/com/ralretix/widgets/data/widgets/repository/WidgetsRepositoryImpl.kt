/*
 * Passes every WidgetsRepository call unchanged to the injected WidgetsSource and returns its
 * result as is. The class keeps no state of its own. Storage, timestamps and error counters all
 * live in the source, keyed by widgetId, so any ordering or defaulting rules come from there.
 */
package com.ralretix.widgets.data.widgets.repository

import com.pelredex.domain.Result
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.domain.widgets.repository.WidgetsRepository

/**
 * An implementation of the widgets repository
 */
class WidgetsRepositoryImpl(
    private val widgetsSource: WidgetsSource
) : WidgetsRepository {

    /**
     * The expression body hands back the source's Result<Unit> directly, so a failure reaches the
     * caller inside that Result rather than being handled here. Arguments are passed by position
     * and many neighbours share a type (Booleans, Floats), so a swapped pair would still compile
     * but store wrong values.
     */
    override suspend fun storeWidgetParameters(
        widgetId: Int, locationType: Int, style: Int,
        locations: List<FavoriteLocation>, firstRun: Boolean, textSize: Float?,
        transparency: Float?, weatherModel: String?, isOneHour: Boolean,
        is24h: Boolean, radarType: RadarType, showCountries: Boolean,
        showCities: Boolean, zoom: Double, customLocation: FavoriteLocation?,
        showLowTemp: Boolean
    ) = widgetsSource.storeWidgetParameters(
        widgetId, locationType, style, locations, firstRun, textSize,
        transparency, weatherModel, isOneHour, is24h, radarType, showCountries, showCities, zoom,
        customLocation, showLowTemp
    )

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
        // Passed by position: isLocationActual and isForecastActual are both Boolean, and lat and
        // lon are both Float, so a reorder compiles silently.
        widgetsSource.storeLocation(
            widgetId,
            isLocationActual,
            isForecastActual,
            locationName,
            locationType,
            lat,
            lon,
            locationTimestamp,
            forecastTimestamp
        )
    }

    override fun storeAnimatedWidgetTimestamp(widgetId: Int) {
        widgetsSource.storeAnimatedWidgetTimestamp(widgetId)
    }

    /**
     * Returns whatever time the source last recorded for this widget, in milliseconds according to
     * the source's contract.
     */
    override fun getAnimatedWidgetTimestamp(widgetId: Int): Long {
        return widgetsSource.getAnimatedWidgetTimestamp(widgetId)
    }

    override suspend fun storeCelestialData(widgetId: Int, offset: Float, name: String?) {
        widgetsSource.storeCelestialData(widgetId, offset, name)
    }

    override suspend fun storeCoverageTimestamp(widgetId: Int, coverageTimestamp: Long) {
        widgetsSource.storeCoverageTimestamp(widgetId, coverageTimestamp)
    }

    /**
     * Both values are Long, so the original timestamp must stay ahead of the last one.
     */
    override suspend fun storeRadarTimestamp(widgetId: Int, originalTimestamp: Long, lastTimestamp: Long) {
        widgetsSource.storeRadarTimestamp(widgetId, originalTimestamp, lastTimestamp)
    }

    /**
     * Always yields a non-null PreferencesWidget; the source decides what an unknown widgetId
     * returns.
     */
    override fun getWidgetParameters(widgetId: Int): PreferencesWidget {
        return widgetsSource.getWidgetParameters(widgetId)
    }

    override fun changeWebcamAnimationStatus(widgetId: Int, shouldStartAnimation: Boolean) {
        widgetsSource.changeWebcamAnimationStatus(widgetId, shouldStartAnimation)
    }

    override fun changeCurrentAnimationStatus(widgetId: Int, newAnimationStatus: Boolean) {
        widgetsSource.changeCurrentAnimationStatus(widgetId, newAnimationStatus)
    }

    override fun isHms(): Boolean {
        return widgetsSource.isHms()
    }

    /**
     * The error counter is read and changed only inside the source; this method and the two below
     * simply forward to it.
     */
    override fun shouldShowError(widgetId: Int): Boolean {
        return widgetsSource.shouldShowError(widgetId)
    }

    override fun resetErrorCounter(widgetId: Int) {
        widgetsSource.resetErrorCounter(widgetId)
    }

    override fun increaseErrorCounter(widgetId: Int) {
        widgetsSource.increaseErrorCounter(widgetId)
    }

    /**
     * The size is kept as a free-form String, and nothing here checks its format.
     */
    override fun saveWidgetSize(widgetId: Int, widgetSize:  String) {
        widgetsSource.saveWidgetSize(widgetId, widgetSize)
    }

    override fun getWidgetSize(widgetId: Int): String {
        return widgetsSource.getWidgetSize(widgetId)
    }

    override fun storeLocationName(widgetId: Int, locationName: String) {
        widgetsSource.storeLocationName(widgetId, locationName)
    }

    /**
     * The timestamp and its actuality flag are written in one call, so they are stored together.
     */
    override fun storeForecastTimestamp(widgetId: Int, timestamp: Long, forecastActual: Boolean) {
        widgetsSource.storeForecastTimestamp(widgetId, timestamp, forecastActual)
    }
}
