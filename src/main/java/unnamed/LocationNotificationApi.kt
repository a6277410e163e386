/*
 * Retrofit interface with two suspending endpoints. One POSTs a LatLonModel, with the device id
 * and token as query parameters, to a location entity's position path. The other GETs that entity
 * with a Unit-typed body.
 */
package unnamed

import com.ralretix.widgets.infrastructure.notification.model.LatLonModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationNotificationApi {
    @POST("/notif/v1/location/{locationEntityId}/updatePosition")
    suspend fun updatePosition(
        @Path("locationEntityId") locationEntityId: String?,
        @Body latLonModel: LatLonModel?,
        @Query("deviceID") deviceId: String?,
        @Query("deviceToken") deviceToken: String?
    ): Response<ResponseBody?>

    @GET("/notif/v1/location/{locationEntityId}")
    suspend fun fetchLocation(
        @Path("locationEntityId") locationEntityId: String?
    ): Response<Unit?>
}
