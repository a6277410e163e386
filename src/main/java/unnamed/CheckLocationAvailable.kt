package unnamed

import com.ralretix.widgets.infrastructure.notification.model.LatLonModel

suspend fun ApiClient.checkLocationAvailable(
    lang: String,
    lat: Float,
    lon: Float,
    apiKey: String,
    version: String
) : Success<Boolean>? {
    api.updatePosition(
        lang,
        LatLonModel(lat.toDouble(), lon.toDouble()),
        apiKey,
        version
    ).let {
        // A 404 code means unavailable; any other failed code gives no result.
        return if (it.code() == 404) Success(false) else if (it.isSuccessful) Success(true) else null
    }
}
