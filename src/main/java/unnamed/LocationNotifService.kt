/*
 * Declares two suspend calls on a location entity whose id fills the path placeholder; the
 * position update also sends a LatLonModel plus device id and token values.
 */
package unnamed

import com.ralretix.widgets.infrastructure.notification.model.LatLonModel

import okhttp3.ResponseBody

interface LocationNotifService {

    @mt0("/notif/v1/location/{locationEntityId}")
    suspend fun deleteLocation(
        @g74("locationEntityId") locationEntityId: String,
    ): hv4<Unit>

    @u44("/notif/v1/location/{locationEntityId}/updatePosition")
    suspend fun updatePosition(
        @g74("locationEntityId") locationEntityId: String,
        @vz latLonModel: LatLonModel,
        @vl4("deviceID") deviceId: String,
        @vl4("deviceToken") deviceToken: String,
    ): hv4<ResponseBody>
}
