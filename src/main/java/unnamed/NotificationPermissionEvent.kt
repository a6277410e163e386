/*
 * Reports whether notification permission was granted to station configuration.
 */
package unnamed

import com.ralretix.widgets.station.configuration.WeatherStationConfigurationEvent

data class NotificationPermissionEvent(val granted: Boolean) : WeatherStationConfigurationEvent
