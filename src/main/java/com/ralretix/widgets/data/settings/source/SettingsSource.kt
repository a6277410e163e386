/*
 * Lists the settings operations that SettingsRepositoryImpl forwards: plain getters and savers,
 * plus pairs in which one call reports a change and another acknowledges or clears it. The source
 * implementation keeps the flag state between those calls.
 */
package com.ralretix.widgets.data.settings.source

interface SettingsSource {
    fun saveSettings(settingsItem: String, selectedSetting: String)
    fun getWeatherModel(): String
    /**
     * Unlike the overloads of the same name in SharedPreferencesSource, this one takes no value
     * and returns nothing.
     */
    fun forecastModelChanged()
    fun getShowCountries(): Boolean
    fun getShowCities(): Boolean
    fun saveRadarSettings(showCountries: Boolean, showCities: Boolean)
    fun acknowledgeRadarSettings()
    fun radarSettingsChanged(): Boolean
    fun getShowOneHourForecast(): Boolean
    fun saveForecastSettings(showOneHourForecast: Boolean)
    fun shouldReloadForecast(): Boolean
    fun forecastReloaded()
    fun getWearSatelliteType(): String
    fun getSyncMetrics(): Boolean
    fun saveSyncMetrics(syncMetrics: Boolean)
    fun acknowledgeSatelliteSettings()
    fun satelliteSettingsChanged(): Boolean
}
