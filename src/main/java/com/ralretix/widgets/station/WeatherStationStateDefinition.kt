/*
 * Gives Glance one DataStore per state file key, each reading and writing WeatherStationState
 * through WeatherStationStateSerializer. Stores are cached for the life of the object, so repeated
 * lookups for a key reuse the same instance.
 */
package com.ralretix.widgets.station

import android.content.Context
import androidx.annotation.Keep
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@Keep
object WeatherStationStateDefinition: GlanceStateDefinition<WeatherStationState> {
    private val datastores = ConcurrentHashMap<String, DataStore<WeatherStationState>>()

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<WeatherStationState> {
        return datastores[fileKey] ?: run {
            val newDataStore = DataStoreFactory.create(
                serializer = WeatherStationStateSerializer,
                produceFile = { context.dataStoreFile(fileKey) },
            )
            // If another caller cached a store first, putIfAbsent returns that one and the new
            // store is dropped, so all callers share one instance per file.
            datastores.putIfAbsent(fileKey, newDataStore) ?: newDataStore
        }
    }

    /**
     * This is the same file that produceFile opens above.
     */
    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile(fileKey)
    }
}
