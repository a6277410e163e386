/*
 * Serves the domain settings repository by forwarding each call one-to-one to a SettingsSource and
 * returning its value unchanged. The class holds no state of its own. Where a flag is read and
 * then reset, such as whether settings changed or the forecast needs reloading, both the value and
 * the reset live in the source.
 */
package com.ralretix.widgets.data.settings.repository

import com.ralretix.widgets.data.settings.source.SettingsSource
import com.ralretix.widgets.domain.settings.repository.SettingsRepository

class SettingsRepositoryImpl(private val settingsSource: SettingsSource) : SettingsRepository {

    /**
     * Both strings pass through unchecked, so the source decides which setting keys and values it
     * accepts.
     */
    override fun saveSettings(settingsItem: String, selectedSetting: String) {
        settingsSource.saveSettings(settingsItem, selectedSetting)
    }

    override fun getWeatherModel(): String {
        return settingsSource.getWeatherModel()
    }

    override fun forecastModelChanged() {
        settingsSource.forecastModelChanged()
    }

    override fun getShowCountries(): Boolean = settingsSource.getShowCountries()

    override fun getShowCities(): Boolean = settingsSource.getShowCities()

    /**
     * The two flags are saved together in one source call, while they are read back through two
     * separate getters.
     */
    override fun saveRadarSettings(showCountries: Boolean, showCities: Boolean) {
        settingsSource.saveRadarSettings(showCountries, showCities)
    }

    override fun acknowledgeRadarSettings() {
        settingsSource.acknowledgeRadarSettings()
    }

    override fun radarSettingsChanged(): Boolean = settingsSource.radarSettingsChanged()

    override fun getShowOneHourForecast(): Boolean = settingsSource.getShowOneHourForecast()

    override fun saveForecastSettings(showOneHourForecast: Boolean) {
        settingsSource.saveForecastSettings(showOneHourForecast)
    }

    /**
     * Reading this flag and calling forecastReloaded are separate source calls. Nothing here makes
     * the check and the reset happen together, so two callers could both see true before either
     * resets it.
     */
    override fun shouldReloadForecast(): Boolean = settingsSource.shouldReloadForecast()

    override fun forecastReloaded() {
        settingsSource.forecastReloaded()
    }

    override fun getWearSatelliteType(): String = settingsSource.getWearSatelliteType()

    override fun getSyncMetrics(): Boolean = settingsSource.getSyncMetrics()

    override fun saveSyncMetrics(syncMetrics: Boolean) {
        settingsSource.saveSyncMetrics(syncMetrics)
    }

    override fun acknowledgeSatelliteSettings() {
        settingsSource.acknowledgeSatelliteSettings()
    }

    override fun satelliteSettingsChanged(): Boolean = settingsSource.satelliteSettingsChanged()
}
