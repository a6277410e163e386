package com.ralretix.widgets.domain.widgets.model

import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.domain.radar.model.RadarType

// Widget preferences model
data class PreferencesWidget(
    var spLocType: Int = 0,
    var spLon: Float = 0f,
    var spLat: Float = 0f,
    var spFavTs: Long = 0,
    var spLocName: String? = null,
    var spFavId: String? = null,
    var spStyle: Int = 0,
    var latlonTs: Long = 0,
    var forecastTs: Long = 0,
    var originalTS: Long = 0,
    var lastTS: Long = 0,
    var coverageTS: Long = 0,
    var flagLatLonIsActual: Boolean = false,
    var flagForecastIsActual: Boolean = false,
    var flagCanceledLoading: Boolean = false,
    var firstRun: Boolean = false,
    var celestial: CelestialData = CelestialData(),
    var textSize: Float = 2f,
    var transparency: Float = 70f,
    var weatherModel: String = "ecmwf",

    var isOneHourForecast: Boolean = false,
    var webcamId: Long = -1L,
    var is24h: Boolean = true,
    var shouldAutoStart: Boolean = false,
    var isCurrentlyAnimated: Boolean = false,
    var radarType: RadarType = RadarType.SATELLITE_BLUE,

    var showCountries: Boolean = true,
    var showCities: Boolean = true,
    var zoomCoefficient: Double = 2.0,

    // Location settings
    var isCustomLocation: Boolean = false,
    var customLocation: FavoriteLocation? = null,

    // Display settings
    var showLowTemp: Boolean = false
)

/**
 * Keep stable: values already saved are read back under this name.
 */
const val WIDGETS_SHARED_PREFERENCES_NAME = "WindyWidgets"
