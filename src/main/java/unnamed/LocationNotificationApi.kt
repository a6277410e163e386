package unnamed

import com.ralretix.widgets.infrastructure.notification.model.LatLonModel
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Path

interface LocationNotificationApi {
    @t74("/notif/v1/location/{locationEntityId}/updatePosition")
    suspend fun updatePosition(
        @Path("locationEntityId") locationEntityId: String?,
        @Body latLonModel: LatLonModel?,
        @to4("deviceID") deviceId: String?,
        @to4("deviceToken") deviceToken: String?
    ): ApiResponse<ResponseBody?>

    @nt0("/notif/v1/location/{locationEntityId}")
    suspend fun fetchLocation(
        @Path("locationEntityId") locationEntityId: String?
    ): ApiResponse<Unit?>
}
