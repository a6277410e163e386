/*
 * Loads webcam frames for a widget. It fetches the webcam catalog, sends a refresh analytics
 * event, then loads either up to twelve frames for an animated widget or the current image
 * otherwise. Frames are collected into one list shared by fetchEntries and load, and any frame
 * that fails to load is skipped. The call succeeds with the catalog title and the collected frames
 * when at least one frame loaded, and fails otherwise.
 */
package unnamed

class WebcamLoader(
    private val webcamClient: WebcamClient,
    private val frameStore: FrameStore,
    private val analytics: AnalyticsHolder,
    private val idMapper: IdMapper
) : LoadOperation<WebcamRequest, WebcamImages>() {

    /**
     * Loads a frame for each image and collects the ones that were found.
     */
    private suspend fun fetchEntries(
        items: List<ImageSource>,
        id: String,
        timestamp: Long,
        collection: ArrayList<Pair<*, *>>
    ) {
        // Loads the images one by one in list order; each FrameMetadata carries the image's own
        // timestamp plus the shared frame time passed in as timestamp.
        for (item in items) {
            val meta = FrameMetadata(item.timestamp(), timestamp, item.url(), id)
            val result = frameStore.load(meta)
            val pair = result.getOrNull()
            if (pair != null) collection.add(pair)
        }
    }

    override suspend fun load(request: WebcamRequest): Outcome<WebcamImages> {
        val collection = ArrayList<Pair<*, *>>()

        // 1. Query the catalog for available streams
        val query = WebcamQuery(
            request.webcamId, request.widgetType, request.detailed, request.animated,
            request.limit, request.latitude, request.longitude
        )

        val catalogResult = webcamClient.execute(query)
        // A failed catalog request returns its own error, or a code-6 error when it has none, and
        // in that case no analytics event is sent.
        val catalog = catalogResult.getOrNull()
            ?: return Failure(catalogResult.errorOrNull() ?: ErrorLogger(6, "Can not load webcam images", null), null)

        val pack = catalog.hasNewData()
        val trigger = if (request.manual) "manual" else "automatic"
        val status = if (pack) "got_new_data" else "no_new_data"

        // 2. Report the refresh to analytics
        val idInt = idMapper.map(request.widgetType)
        val opt = TypeNames.styleName(request.style)
        val camId = request.webcamId
        val flowInt = TypeNames.detailedName(request.detailed)
        val catInt = TypeNames.animatedName(request.animated)

        // The event path joins the trigger, whether new data arrived, the mapped widget type, the
        // style, the webcam id, and the detailed and animated names. For example, a manual refresh
        // with new data starts with "widget/webcam/refresh/manual/got_new_data/".
        analytics.execute(
            AnalyticsEvent(
                request.width,
                request.height,
                "widget/webcam/refresh/$trigger/$status/$idInt/$opt/w_id_$camId/$flowInt/$catInt",
                request.source,
                ComposeUtils.currentTimestamp()
            )
        )

        // 3. Load the frames
        val frameCap = if (request.animated && catalog.images().isNotEmpty()) minOf(catalog.images().size, 12) else 1
        val liveTime = Timing.frameTime(request.interval, frameCap, 4.0)

        when {
            request.animated && catalog.images().isNotEmpty() -> {
                val targets = catalog.images().take(12)
                // Splits the images into the first six and the rest, loading the first group
                // before the second. Subtracting the first six as a set also drops any later image
                // equal to one of them.
                val secondaryFirst = targets.take(6)

                // The images after the first six
                val remaining = targets - secondaryFirst.toSet()

                fetchEntries(secondaryFirst, request.webcamId, liveTime, collection)
                fetchEntries(remaining, request.webcamId, liveTime, collection)

                if (collection.size > 1) {
                    // Sorts by the text form of each pair's first element, so the order is by
                    // string, not by number.
                    collection.sortBy { it.first.toString() }
                }
            }
            else -> {
                // Single image
                val p = catalog.current()
                // The single-image path calls frameStore.execute instead of load; a failed result
                // leaves the list empty.
                frameStore.execute(FrameMetadata(p.timestamp(), liveTime, p.url(), request.webcamId))
                    .also {
                        val pair = it.getOrNull()
                        if (pair != null) collection.add(pair)
                    }
            }
        }

        if (collection.isNotEmpty()) {
            return Success(WebcamImages(catalog.title(), collection))
        }

        // Frame errors are not passed on; an empty list returns the same code-6 error used when a
        // failed catalog request has no error of its own.
        return Failure(ErrorLogger(6, "Can not load webcam images", null), null)
    }
}
