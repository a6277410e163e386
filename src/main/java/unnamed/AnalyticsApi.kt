/*
 * Declares two suspend endpoints on different paths that take the same five string values, each
 * sent under its annotated parameter name, and return a response with no body.
 */
package unnamed

interface AnalyticsApi {
    @ApiPath("/sedlina/ga/37")
    suspend fun sendPrimaryEvent(
        @ApiParam("dp") event: String,
        @ApiParam("av") versionName: String,
        @ApiParam("ul") langCode: String,
        @ApiParam("sr") resolution: String,
        @ApiParam("cid") uuid: String
    ): ApiResponse<Void>

    @ApiPath("/sedlina/ga/21")
    suspend fun sendSecondaryEvent(
        @ApiParam("dp") event: String,
        @ApiParam("av") versionName: String,
        @ApiParam("ul") langCode: String,
        @ApiParam("sr") resolution: String,
        @ApiParam("cid") uuid: String
    ): ApiResponse<Void>
}
