package com.ralretix.widgets.infrastructure.webcam

import android.util.Log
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
        widgetTypeId: Int
    ): Result<WebcamResult> {
        saveDevData(webcamId, widgetId)
        // The refreshed token is only logged. The token actually sent is read from shared
        // preferences below, so a failed refresh falls back to whatever token is stored.
        userSource.updateUserToken(appVersion, widgetTypeId).getOrNull().let { userToken ->
            Log.d(TAG, "Updated user token: $userToken")
        }
        val userToken = sharedPreferencesSource.getUserToken()
        // A stored value of -1 means nothing is recorded for this widget yet, so the first load
        // reports no new data. The current timestamp is stored either way. Any failure becomes an
        // error Result tagged "R29".
        return safeCall(
            call = {
                val webcamUrls = webcamService.getWebcamUrls(
                    acceptValue = formatAcceptHeader(appVersion, widgetTypeId, userToken),
                    webcamId = webcamId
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
            errorMessage = "Can not load webcam URLs for $webcamId",
            "R29"
        )
    }

    private fun saveDevData(webcamId: String, widgetId: Int) {
    }
}
