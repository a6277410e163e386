/*
 * Exposes settings reads and writes by delegating every call straight to SharedPreferencesSource,
 * with no state or logic of its own. Besides plain values such as the weather model and the radar
 * and forecast toggles, it passes through status calls like radarSettingsChanged,
 * satelliteSettingsChanged and shouldReloadForecast, and their paired acknowledge or reloaded
 * calls, unchanged.
 */
package com.ralretix.widgets.infrastructure.settings

import com.ralretix.widgets.data.settings.source.SettingsSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource

class SettingsSourceImpl(private val sharedPreferencesSource: SharedPreferencesSource) :
    SettingsSource {

    /**
     * Saves any key and value pair as given, with no checks on either string.
     */
    override fun saveSettings(settingsItem: String, selectedSetting: String) {
        sharedPreferencesSource.saveSettings(settingsItem, selectedSetting)
    }

    override fun getWeatherModel(): String {
        return sharedPreferencesSource.getWeatherModel()
    }

    /**
     * Always passes true. No method in this class passes false for this flag.
     */
    override fun forecastModelChanged() {
        return sharedPreferencesSource.forecastModelChanged(true)
    }

    override fun getShowCountries(): Boolean {
        return sharedPreferencesSource.getShowCountries()
    }

    override fun getShowCities(): Boolean {
        return sharedPreferencesSource.getShowCities()
    }

    override fun saveRadarSettings(showCountries: Boolean, showCities: Boolean) {
        return sharedPreferencesSource.saveRadarSettings(showCountries, showCities)
    }

    /**
     * Called after a change reported by radarSettingsChanged has been handled.
     */
    override fun acknowledgeRadarSettings() {
        sharedPreferencesSource.acknowledgeRadarSettings()
    }

    override fun radarSettingsChanged(): Boolean {
        return sharedPreferencesSource.radarSettingsChanged()
    }

    override fun getShowOneHourForecast(): Boolean {
        return sharedPreferencesSource.getShowOneHourForecast()
    }

    override fun saveForecastSettings(showOneHourForecast: Boolean) {
        sharedPreferencesSource.saveForecastSettings(showOneHourForecast)
    }

    /**
     * Pairs with forecastReloaded below. The meaning of both is decided entirely by the
     * preferences source.
     */
    override fun shouldReloadForecast() :Boolean = sharedPreferencesSource.shouldReloadForecast()

    override fun forecastReloaded() = sharedPreferencesSource.forecastReloaded()

    override fun getWearSatelliteType(): String = sharedPreferencesSource.getWearSatelliteType()

    override fun getSyncMetrics(): Boolean {
        return sharedPreferencesSource.getSyncMetrics()
    }

    override fun saveSyncMetrics(syncMetrics: Boolean) {
        sharedPreferencesSource.saveSyncMetrics(syncMetrics)
    }

    /**
     * Pairs with satelliteSettingsChanged at the end of this class.
     */
    override fun acknowledgeSatelliteSettings() {
        sharedPreferencesSource.acknowledgeSatelliteSettings()
    }

    override fun satelliteSettingsChanged() :Boolean = sharedPreferencesSource.satelliteSettingsChanged()
}
