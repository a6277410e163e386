/*
 * Retrofit endpoint turning coordinates, passed as path strings, into a GeoReverseResponse, with
 * an optional lang query and language and Accept headers.
 */
package unnamed

import com.ralretix.widgets.infrastructure.geo.model.GeoReverseResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ReverseGeocodeApi {

    /**
     * 2,500,000 seconds lets caches reuse a reply for about 29 days.
     */
    @Headers("Cache-Control: max-age=2500000")
    @GET("/reverse/v3/{lat}/{lon}/12")
    suspend fun fetchReverseGeocode(
        @Path("lat") lat: String,
        @Path("lon") lon: String,
        @Query("lang") lang: String?,
        @Header("Accept-Language") language: String,
        @Header("Accept") acceptValue: String?,
    ): GeoReverseResponse

}
