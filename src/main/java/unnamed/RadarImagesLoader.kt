package unnamed

import kotlin.NullPointerException

/**
 * Use case for loading radar images. Rendered and not yet rendered images are processed separately.
 */
public class RadarImagesLoader(
    val repository: RadarRepository,
    val settings: RadarSettings
) : UseCase<RadarImagesParams, Any>() {

    /**
     * Loads images which represent the weather radar in the area.
     */
    override suspend fun execute(params: RadarImagesParams): Any {
        // downloads the radar images and drops the one that is currently shown
        return try {
            // 24*60*60*1000/48 is 1,800,000 ms (30 minutes) and /96 is 900,000 ms (15 minutes). A
            // null body returns an empty success. An image is dropped only when both its path and
            // timestamp match the current one.
            val result = (repository.dataSource as RadarDataSource).loadImages(
                params.zoom,
                params.radarType,
                params.language,
                params.lat,
                params.lon,
                24 * 60 * 60 * 1000 / 48,
                24 * 60 * 60 * 1000 / 96,
                12,
                params.appVersion,
                3
            ).body()
                ?.images()
                ?.filter { image ->
                    image.path() != params.currentImagePath ||
                            image.timestamp() != params.currentImageTimestamp
                } ?: return ResultSuccess(emptyList<RadarImage>())

            if (result.isEmpty()) {
                ResultSuccess(emptyList<RadarImage>())
            } else {
                // processes rendered and not yet rendered images in separate batches
                val rendered = result.filter { it.state() == RadarImageState.RENDERED }
                val prepared = result.filter { it.state() != RadarImageState.RENDERED }
                val images = mutableListOf<RadarImage>()
                // The rendered batch always runs, even when it is empty. The other batch runs only
                // when it has images.
                images.addAll(CoroutineUtils.runScoped(ImageBatchBlock(rendered, this, null, 27)))
                if (prepared.isNotEmpty()) {
                    images.addAll(CoroutineUtils.runScoped(ImageBatchBlock(prepared, this, null, 27)))
                }

                // Sorting after both batches makes ImageComparator, not batch order, decide the
                // output order.
                images.sortWith(ImageComparator(27))
                ResultSuccess(images)
            }
        } catch (e: NullPointerException) {
            // Only NullPointerException is turned into a failure result. Other exceptions
            // propagate.
            ResultFailure(LoadError(6, "Can not load radar images", null), null)
        }
    }
}
