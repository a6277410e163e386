/*
 * Loads webcam URLs either for one webcam id or for the area around given coordinates, choosing by
 * which inputs are present. Both requests go through SafeCall.run with a failure message and the
 * code R29. If neither an id nor both coordinates are given, a LoadFailure is returned without any
 * request.
 */
package unnamed

class WebcamUrlLoader(
    val source: WebcamSource,
) : WebcamLoader {

    override suspend fun loadWebcams(
        id: String,
        limit: Int,
        useSession: Boolean,
        includeHistoricalUrls: Boolean,
        widgetId: Int,
        start: Int,
        latitude: Double?,
        longitude: Double?,
    ): Any? {
        // A source of any other type throws ClassCastException here.
        val executeChain4 = (source as WebcamContext)
        val getClient = executeChain4.client.key()
        // The key combines widgetId, the client key and start, and is shared by both requests.
        val configHeaderForPrerequisites = Tracing.composeKey(widgetId, getClient, start)
        val wcamSession = if (useSession) "day" else "month"
        // Any id other than "-1" wins, even when coordinates are also given; with "-1", both
        // latitude and longitude must be non-null.
        return if (id != "-1") {
            SafeCall.run(
                WcamExecutor(
                    includeHistoricalUrls,
                    executeChain4,
                    configHeaderForPrerequisites,
                    id,
                    wcamSession,
                    limit,
                    null,
                ),
                "Can not load webcam URLs for $id",
                "R29",
            )
        } else if (latitude != null && longitude != null) {
            SafeCall.run(
                WcamLoadCoroutine(
                    executeChain4,
                    configHeaderForPrerequisites,
                    latitude,
                    longitude,
                    includeHistoricalUrls,
                    wcamSession,
                    limit,
                    null,
                ),
                "Can not load nearby webcam URLs for lat=$latitude lon=$longitude",
                "R29",
            )
        } else {
            // Returned directly with error code 6, without going through SafeCall.
            LoadFailure(
                LoadError(6, "No webcam ID or coordinates provided", null),
                null,
            )
        }
    }
}
