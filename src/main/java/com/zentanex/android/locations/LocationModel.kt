/*
 * Value holder for one place: required coordinates and precipitation, with name, id and current
 * weather readings all nullable.
 */
package com.zentanex.android.locations

data class LocationModel(
	val lat: Float,
	val lon: Float,
	val locationName: String?,
	val nowTemp: Float?,
	val nowWind: Float?,
	val nowWindDir: Float?,
	val nowIcon: Int?,
	val nowTempMin: Int?,
	val isCurrentLocation: Boolean,
	val precipitation: Precipitation,
	val id: String?
)
