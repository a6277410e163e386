/*
 * Keeps the last known location as JSON in shared preferences and mirrors it in a StateFlow. The
 * flow is seeded from storage at construction. Each saveLocation writes the JSON and then
 * publishes the model, so collectors see saves without rereading storage. getLatestLocation
 * instead rereads and parses storage on every call rather than returning the flow's value.
 */
package com.ralretix.widgets.infrastructure.geo.source.local

import android.util.Log

import com.google.gson.Gson
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.domain.geo.model.LocationModel
import com.ralretix.widgets.infrastructure.geo.mapper.toDomain
import com.ralretix.widgets.infrastructure.geo.mapper.toDto
import com.ralretix.widgets.infrastructure.geo.model.LocationModelDto

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LocationSourceImpl(
    private val sharedPreferencesSource: SharedPreferencesSource
) : LocationSource {

    private val _locationFlow = MutableStateFlow<LocationModel?>(null)
    override val locationFlow: StateFlow<LocationModel?> = _locationFlow

    init {
        _locationFlow.value = getLocation()
    }

    override fun saveLocation(model: LocationModel) {
        Log.d(TAG, "saveLocation($model)")
        Gson().toJson(model.toDto())?.let { json ->
            sharedPreferencesSource.saveLocation(json)
            _locationFlow.value = model
        }
    }

    override fun getLatestLocation(): LocationModel? {
        return getLocation()
    }

    /**
     * Any failure while reading or parsing the stored JSON, such as malformed data, yields null. A
     * corrupt entry therefore reads as no saved location.
     */
    private fun getLocation(): LocationModel? {
        return try {
            sharedPreferencesSource.getLocation().let {
                Gson().fromJson(it, LocationModelDto::class.java)?.toDomain()
            }
        } catch (e: Exception) {
            null
        }.let {
            Log.d(TAG, "getLocation($it)")
            return it
        }
    }


    companion object {
        const val TAG = "LocationSourceImpl"
    }
}
