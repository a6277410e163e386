package unnamed

import com.ralretix.widgets.station.configuration.WeatherStationConfigurationEvent

/** Whether the app is exempt from battery optimizations. */
data class BatteryOptimizationEvent(val unrestricted: Boolean) : WeatherStationConfigurationEvent
