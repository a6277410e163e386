/*
 * Searches for locations matching a text query through SearchService, sending the device's current
 * position and a content-negotiation header built from the app version, widget type and stored
 * user token. UserSource refreshes the token first; only then is the token read back from shared
 * preferences, so the refresh must precede the read. Each location in the response is mapped to a
 * FavoriteLocation. The request and mapping run inside safeCall, which is given a fixed error
 * message.
 */
package com.ralretix.widgets.infrastructure.search.source

import android.util.Log
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.geo.source.local.LocationSource
import com.ralretix.widgets.data.search.source.SearchSource
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.domain.favorites.model.FavoriteLocation
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.favorites.mapper.toFavoriteLocation
import com.ralretix.widgets.infrastructure.search.service.SearchService

private const val EMPTY_TYPE = ""
private const val TAG = "SearchSourceImpl"
private const val WEBCAM_TYPE = "webcam"

class SearchSourceImpl(
    private val searchService: SearchService,
    private val locationSource: LocationSource,
    private val userSource: UserSource,
    private val sharedPreferencesSource: SharedPreferencesSource,
) : SearchSource {

    override suspend fun getLocations(
        query: String,
        language: String,
        searchWebcamsOnly: Boolean,
        appVersion: Int,
        widgetTypeId: Int
    ): Result<List<FavoriteLocation>> {
        // With no position emitted yet, both coordinates fall back to 0f, so the request sends lat
        // "0.0" and lon "0.0".
        val location = locationSource.locationFlow.value
            ?.let { Pair(it.latitude, it.longitude) }
            ?: Pair(0f, 0f)

        // This result is only logged. The header uses the token re-read on the next line, so this
        // call must run first.
        val userToken = userSource.updateUserToken(appVersion, widgetTypeId)
        val token = sharedPreferencesSource.getUserToken()
        Log.d(TAG, "Updated user token: ${userToken.getOrNull() != null}")

        return safeCall({
            val result = mutableListOf<FavoriteLocation>()

            // The type filter is "webcam" only when searchWebcamsOnly is true. Otherwise the
            // EMPTY_TYPE constant is sent.
            val response = searchService.getLocations(
                acceptValue = formatAcceptHeader(appVersion, widgetTypeId, token),
                lat = location.first.toString(),
                lon = location.second.toString(),
                query = query,
                lang = language,
                type = if (searchWebcamsOnly) WEBCAM_TYPE else EMPTY_TYPE,
            )
            // Entries are mapped in response order, and an empty data list still yields Success
            // with an empty list.
            response.data.forEach { locationModel ->
                result.add(locationModel.toFavoriteLocation())
            }

            return@safeCall Result.Success(result)
        }, "Can not load locations by query")
    }
}
