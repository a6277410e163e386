/*
 * Declares suspend HTTP GET calls for widget radar and satellite maps and for their image
 * histories. Every call sends an Accept header, the position as lat and long strings, and a
 * source. History calls add lang plus the integers step, deviation, lenght and theftProtection.
 */
package unnamed

import com.ralretix.widgets.infrastructure.radar.model.history.RadarHistoryImages
import com.ralretix.widgets.infrastructure.radar.model.map.MapInfo

interface WidgetApi {

    @GET("/widget/radar")
    suspend fun getRadarMap(
        @Header("Accept") accept: String,
        @Query("lat") lat: String,
        @Query("long") long: String,
        @Query("source") source: String,
    ): MapInfo

    /**
     * type fills the {type} path segment; for example, type "x" requests /widget/satellite/x.
     */
    @GET("/widget/satellite/{type}")
    suspend fun getSatelliteMap(
        @Header("Accept") accept: String,
        @Path("type") type: String,
        @Query("lat") lat: String,
        @Query("long") long: String,
        @Query("source") source: String,
    ): MapInfo

    /**
     * The query key is spelled lenght here, so the server receives exactly that name.
     */
    @GET("/widget/history/radar")
    suspend fun getRadarHistory(
        @Header("Accept") accept: String,
        @Query("lang") lang: String,
        @Query("lat") lat: String,
        @Query("long") long: String,
        @Query("step") step: Int,
        @Query("deviation") deviation: Int,
        @Query("lenght") lenght: Int,
        @Query("theftProtection") theftProtection: Int,
        @Query("source") source: String,
    ): RadarHistoryImages

    @GET("/widget/history/satellite/{type}")
    suspend fun getSatelliteHistory(
        @Header("Accept") accept: String,
        @Path("type") type: String,
        @Query("lang") lang: String,
        @Query("lat") lat: String,
        @Query("long") long: String,
        @Query("step") step: Int,
        @Query("deviation") deviation: Int,
        @Query("lenght") lenght: Int,
        @Query("theftProtection") theftProtection: Int,
        @Query("source") source: String,
    ): RadarHistoryImages

}
