/*
 * Declares the synchronous settings store called by the settings use cases, with String getters
 * for satellite type and weather model, Boolean getters and savers for radar, forecast and sync
 * options, and change checks for radar, satellite and forecast reload that share their subject
 * with the acknowledge, forecastModelChanged and forecastReloaded calls.
 */
package com.ralretix.widgets.domain.settings.repository

interface SettingsRepository {
    fun saveSettings(settingsItem: String, selectedSetting: String)
    fun getWearSatelliteType(): String
    fun getWeatherModel(): String
    fun saveRadarSettings(showCountries: Boolean, showCities: Boolean)
    fun saveSyncMetrics(syncMetrics: Boolean)
    fun radarSettingsChanged(): Boolean
    fun satelliteSettingsChanged(): Boolean
    fun forecastModelChanged()
    fun shouldReloadForecast(): Boolean
    fun forecastReloaded()
    fun getShowCountries(): Boolean
    fun getShowCities(): Boolean
    fun acknowledgeRadarSettings()
    fun acknowledgeSatelliteSettings()
    fun saveForecastSettings(showOneHourForecast: Boolean)
    fun getShowOneHourForecast(): Boolean
    fun getSyncMetrics(): Boolean
}
