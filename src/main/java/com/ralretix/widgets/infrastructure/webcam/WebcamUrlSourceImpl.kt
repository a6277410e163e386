/*
 * Fetches the frame URLs of one webcam for a widget, after refreshing the user token whose stored
 * value goes into the Accept header of every service request. When the id is "-1" and both
 * coordinates are given, the nearest webcam is looked up first and its id is used instead. The
 * URLs are then mapped by the 24h flag, and the current frame's timestamp is compared with the one
 * stored for the widget to flag new data. That stored timestamp is overwritten on each successful
 * load.
 */
package com.ralretix.widgets.infrastructure.webcam

import android.util.Log
import com.pelredex.domain.ErrorResult
import com.pelredex.domain.Result
import com.pelredex.domain.safeCall
import com.ralretix.widgets.data.sharedpreferences.source.SharedPreferencesSource
import com.ralretix.widgets.data.user.source.UserSource
import com.ralretix.widgets.data.webcams.source.WebcamUrlSource
import com.ralretix.widgets.data.widgets.source.WidgetsSource
import com.ralretix.widgets.domain.webcams.model.WebcamResult
import com.ralretix.widgets.infrastructure.common.dev.DevDataHolder
import com.ralretix.widgets.infrastructure.common.source.formatAcceptHeader
import com.ralretix.widgets.infrastructure.webcam.mapper.toDailyWebcamUrls
import com.ralretix.widgets.infrastructure.webcam.service.WebcamService
import com.ralretix.widgets.utils.Other
import java.util.Locale

class WebcamUrlSourceImpl(
    private val webcamService: WebcamService,
    private val devDataHolder: DevDataHolder,
    private val widgetsSource: WidgetsSource,
    private val userSource: UserSource,
    private val sharedPreferencesSource: SharedPreferencesSource
) : WebcamUrlSource {

    override suspend fun getWebcamUrls(
        webcamId: String,
        widgetId: Int,
        is24h: Boolean,
        appVersion: Int,
        widgetTypeId: Int,
        lat: Double?,
        lon: Double?
    ): Result<WebcamResult> {
        saveDevData(webcamId, widgetId)
        userSource.updateUserToken(appVersion, widgetTypeId).getOrNull().let { userToken ->
            Log.d(TAG, "Updated user token: $userToken")
        }
        // The token is read back from shared preferences rather than taken from the update result,
        // so the header uses whatever token is stored even when the update fails.
        val userToken = sharedPreferencesSource.getUserToken()
        // Without a webcam id the webcam nearest to the point is shown. Its title names the widget,
        // and an inactive one is reported with the tag "R70".
        var id = webcamId
        // If the id is "-1" but a coordinate is null, no lookup happens and "-1" itself is
        // requested.
        if (webcamId == "-1" && lat != null && lon != null) {
            // Only the first webcam of the response is kept, so an empty list gives a success
            // holding null.
            val nearby = safeCall(
                call = {
                    Result.Success(webcamService.getNearbyWebcams(
                        formatAcceptHeader(appVersion, widgetTypeId, userToken), lat, lon, Other.langCode, 1, 30
                    ).firstOrNull())
                },
                errorMessage = "Can not load nearby webcam URLs for lat=$lat lon=$lon",
                "R29"
            )
            // A failed request keeps the error from safeCall; an empty list has none, so an R29
            // error is built here.
            val nearest = nearby.getOrNull()
                ?: return Result.Error(nearby.errorOrNull() ?: ErrorResult("Nearby webcam response returned an empty list", errorTag = "R29"))
            // The title is stored before the status check, so an inactive webcam still names the
            // widget.
            nearest.title?.let { widgetsSource.storeLocationName(widgetId, it) }
            // Locale.ROOT keeps lowercasing locale-independent, so "INACTIVE" also matches.
            if (nearest.status?.lowercase(Locale.ROOT) == "inactive") {
                return Result.Error(ErrorResult("Webcam inactive", errorTag = "R70"))
            }
            id = nearest.webcamId?.toString() ?: return Result.Error(ErrorResult("Nearby webcam has no id", errorTag = "R29"))
        }
        // For example, a stored timestamp of -1 gives no new data, while a stored 1000 against a
        // current 1200 gives new data. If the response lacks a current frame, the mapper puts -1
        // there, and that -1 is stored.
        return safeCall(
            call = {
                val webcamUrls = webcamService.getWebcamUrls(
                    acceptValue = formatAcceptHeader(appVersion, widgetTypeId, userToken),
                    webcamId = id
                ).toDailyWebcamUrls(is24h = is24h)
                val lastUpdateTimestamp = widgetsSource.getLastUpdateTimestamp(widgetId)
                val hasNewData =
                    if (lastUpdateTimestamp == -1L) false else webcamUrls.first.timestamp != lastUpdateTimestamp
                widgetsSource.storeLastUpdateTimestamp(widgetId, webcamUrls.first.timestamp)
                Result.Success(
                    WebcamResult(
                        areDataNew = hasNewData,
                        dailyWebcamUrl = webcamUrls.first,
                        webcamUrls = webcamUrls.second,
                    )
                )
            },
            errorMessage = "Can not load webcam URLs for $id",
            "R29"
        )
    }

    private fun saveDevData(webcamId: String, widgetId: Int) {
    }
}
