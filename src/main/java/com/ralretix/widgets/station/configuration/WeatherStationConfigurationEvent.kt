package com.ralretix.widgets.station.configuration

import com.ralretix.widgets.domain.favorites.model.FavoriteLocation

/** What the station widget's configuration screen and activity tell its view model. */
interface WeatherStationConfigurationEvent {
    data class OptionSelected(val option: LocationOption) : WeatherStationConfigurationEvent
    data class FavoriteSelected(val favorite: FavoriteLocation) : WeatherStationConfigurationEvent
    data class IntervalSelected(val interval: String) : WeatherStationConfigurationEvent
    object Save : WeatherStationConfigurationEvent
    object DismissError : WeatherStationConfigurationEvent
}
