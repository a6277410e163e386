package unnamed

/**
 * Loads webcam frames for the widget.
 *
 * Either reads the frames from the archive source, or reads the widget response
 * and reports an error when the webcam is inactive.
 *
 * @param useRegionSearch Whether to read the frames from the archive source
 * @param webcamId Webcam identifier
 * @param lang Language passed to the sources
 * @param compact Extra argument passed to the archive source
 * @param maxImages Number passed on when building the result
 * @return The repository's result for the frames, or a [FailureResult]
 */
suspend fun WebcamRepository.loadWebcam(
    useRegionSearch: Boolean,
    webcamId: String,
    lang: String,
    compact: String,
    maxImages: Int
): Any? {
    // compact is used only by the archive source, and the inactive check applies only to the
    // widget source.
    return if (useRegionSearch) {
        val response = archiveSource.fetchFrames(webcamId, lang, compact)
        val items = MiscUtils.extractArchiveFrames(response)
        buildResult(items, maxImages, null)
    } else {
        val response = widgetSource.fetchWidget(webcamId, lang)
        // The status comparison ignores case. A null status counts as active and goes on to
        // parsing.
        if (response.status?.lowercase() == "inactive") {
            // Returns early, so an inactive webcam never has its response parsed.
            return FailureResult(ErrorInfo("Webcam inactive", null, "R70", 6), null)
        } else {
            val items = MiscUtils.parseWebcamResponse(response)
            buildResult(items, maxImages, null)
        }
    }
}
