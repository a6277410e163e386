package unnamed

/**
 * Options for media compression.
 *
 * @property imageMaxWidth Maximum image width in pixels
 * @property imageMaxHeight Maximum image height in pixels
 * @property imageQuality Image quality
 * @property imageFormat Image format
 * @property videoPresetKey Video quality preset key
 */
data class MediaCompressOptions(
    val imageMaxWidth: Int?,
    val imageMaxHeight: Int?,
    val imageQuality: Double,
    val imageFormat: String,
    val videoPresetKey: String,
) {
    /**
     * DEFAULT is one shared instance. Since this is a data class, use copy() to change a field
     * rather than building a new set of options.
     */
    companion object {
        /**
         * Default compression options.
         */
        @JvmField
        val DEFAULT = MediaCompressOptions(
            imageMaxWidth = null,
            imageMaxHeight = null,
            imageQuality = 0.7,
            imageFormat = "jpeg",
            videoPresetKey = "medium"
        )
    }
}
