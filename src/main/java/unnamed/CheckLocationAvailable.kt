package unnamed

import com.ralretix.widgets.infrastructure.notification.model.LatLonModel

suspend fun ApiClient.checkLocationAvailable(
    lang: String,
    lat: Float,
    lon: Float,
    apiKey: String,
    version: String
) : Success<Boolean> {
    api.updatePosition(
        lang,
        LatLonModel(lat.toDouble(), lon.toDouble()),
        apiKey,
        version
    ).let {
        // Only a 404 code means unavailable; any other code, errors included, gives true.
        return Success(it.code() != 404)
    }
}
