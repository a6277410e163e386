/*
 * Converts WeatherStationState to and from JSON bytes for DataStore. writeTo wraps each state in a
 * tag string and, for states with fields, adds a nested JSON string built from a private payload
 * class. readFrom parses the tag first and then decodes the payload with the matching class. The
 * tag strings in both methods must agree, or stored states fall back to the default on read.
 */
package com.ralretix.widgets.station

import androidx.annotation.Keep
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import graph.GraphSettings
import com.ralretix.widgets.infrastructure.stations.model.MeteoStationObservation as Observation
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

@Keep
object WeatherStationStateSerializer: Serializer<WeatherStationState> {
    /**
     * Returned for empty files and unknown tags, and used by DataStore when no file exists yet.
     */
    override val defaultValue: WeatherStationState = WeatherStationState.LoadingState
    private val gson = Gson()

    override suspend fun readFrom(input: InputStream): WeatherStationState {
        try {
            val data = String(input.readBytes(), Charset.defaultCharset())
            if (data.isEmpty()) return defaultValue

            val wrapper = gson.fromJson(data, WeatherStationStateWrapper::class.java)

            // For example, {"state":"failed","data":null} gives FailedState without reading data,
            // and an unrecognized tag gives LoadingState.
            return when (wrapper.state) {
                "loading" -> WeatherStationState.LoadingState
                "failed" -> WeatherStationState.FailedState
                "success" -> {
                    val stateData = gson.fromJson(wrapper.data, SuccessWrapper::class.java)
                    WeatherStationState.SuccessState(
                        observation = stateData.observation,
                        favoriteInfo = stateData.favoriteInfo,
                        graphSettings = stateData.graphSettings,
                        leftAnchorDp = stateData.leftAnchorDp
                    )
                }
                "favorite_selected" -> {
                    val stateData = gson.fromJson(wrapper.data, FavoriteWrapper::class.java)
                    WeatherStationState.FavoriteSelectedState(stateData.stationId, stateData.stationType)
                }
                else -> defaultValue
            }
        } catch (throwable: JsonSyntaxException) {
            // Only malformed JSON becomes FailedState; other exceptions, such as stream errors,
            // propagate to DataStore.
            throwable.printStackTrace()
            return WeatherStationState.FailedState
        }
    }

    override suspend fun writeTo(t: WeatherStationState, output: OutputStream) {
        // The when is exhaustive over the sealed interface, so a new state will not compile until
        // it gets a tag here, and readFrom needs the matching case.
        val wrapper = when(t) {
            is WeatherStationState.SuccessState -> {
                val data = SuccessWrapper(
                    t.observation,
                    t.favoriteInfo,
                    t.graphSettings,
                    t.leftAnchorDp
                )
                // The payload is stored as a JSON string inside the outer object, so it appears
                // escaped in the file.
                WeatherStationStateWrapper(
                    "success",
                    gson.toJson(data)
                )
            }
            // Loading and Failed carry no fields, so their data is null.
            WeatherStationState.LoadingState -> {
                WeatherStationStateWrapper("loading", null)
            }
            WeatherStationState.FailedState -> {
                WeatherStationStateWrapper("failed", null)
            }
            is WeatherStationState.FavoriteSelectedState -> {
                WeatherStationStateWrapper(
                    "favorite_selected",
                    gson.toJson(FavoriteWrapper(t.stationId, t.stationType))
                )
            }
        }
        output.write(gson.toJson(wrapper).toByteArray())
    }

    // Stored form of a state: a tag naming the state plus its payload as nested JSON.
    private data class WeatherStationStateWrapper(
        val state: String,
        val data: String?
    )

    private data class SuccessWrapper(
        val observation: Observation,
        val favoriteInfo: FavoriteInfo?,
        val graphSettings: GraphSettings?,
        val leftAnchorDp: Float?
    )

    private data class FavoriteWrapper(
        val stationId: String,
        val stationType: String
    )
}
