/*
 * Holds a freshness flag, daily webcam URL, other URLs and optional webcam id.
 */
package unnamed

data class WebcamResult(
    @u75("areDataNew")
    val areDataNew: Boolean,
    @u75("dailyWebcamUrl")
    val dailyWebcamUrl: WebcamUrl,
    @u75("webcamUrls")
    val webcamUrls: List<WebcamUrl>,
    @u75("webcamId")
    val webcamId: String?
)
