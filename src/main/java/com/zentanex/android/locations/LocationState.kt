/*
 * Sealed state wrapping either a loaded or a not-loaded model, copying its id into the base so
 * callers read id without matching the subtype.
 */
package com.zentanex.android.locations

sealed class LocationState(val id: String?) {
	data class Loaded(val locationModel: LocationModel): LocationState(locationModel.id)
	data class Loading(val locationModel: NotLoadedLocationModel): LocationState(locationModel.id)
}
