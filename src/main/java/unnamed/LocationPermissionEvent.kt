/*
 * Reports whether location permission was granted and whether to warn.
 */
package unnamed

import com.ralretix.widgets.station.configuration.WeatherStationConfigurationEvent

data class LocationPermissionEvent(val granted: Boolean, val showWarning: Boolean) : WeatherStationConfigurationEvent
