package unnamed

import com.ralretix.widgets.infrastructure.notification.model.LatLonModel

suspend fun PrefsSource.checkLocationAvailable(
    lang: String,
    lat: Float,
    lon: Float,
    apiKey: String,
    version: String
) : Success {
    api.updatePosition(
        lang,
        LatLonModel(lat, lon),
        apiKey,
        version
    ).let {
        // Only a 404 code means unavailable; any other code, errors included, gives true.
        return Success(it.a.code() != 404)
    }
}
