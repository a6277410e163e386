/*
 * Loads a radar widget's device location, then runs traced steps in order: location name, map
 * info, one image and, only if that image succeeds, the multiple-image load. step records where to
 * resume: 1 re-queries the location after loadLocation, 2 to 5 follow the name, map info, single
 * image and multiple image steps, 6 follows an error report and 7 means finished. Nested labeled
 * run blocks let each resumed case jump to the code right after its own suspension. The location,
 * mapInfo and images fields carry values across suspensions; they are cleared at the end, and
 * result keeps the final WorkResult.
 */
package unnamed

import com.ralretix.widgets.RadarWidgetWorker

import kotlin.Unit

class WidgetLocationLoader(
    val widgetId: Int,
    val worker: RadarWidgetWorker,
    val synoptic: ErrorSink,
    completion: ContinuationFrame?,
    val renderer: RadarWidgetRenderer,
    val useCache: Boolean
) : CoroutineLambda(1, completion), Function1<Any?, Any?> {
    var location: DeviceLocation? = null
    var result: WorkResult? = null
    var mapInfo: Pair<*, *>? = null
    var images: ArrayList<Any?>? = null
    var step = 0

    /**
     * Each invocation starts a fresh loader at step 0 with the same parameters and the given
     * completion, so this instance's fields are never reused.
     */
    override fun invoke(p1: Any?): Any? {
        val completion = p1 as ContinuationFrame
        val renderer = this.renderer
        val synoptic = this.synoptic
        return WidgetLocationLoader(widgetId, worker, synoptic, completion, renderer, useCache).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val worker = this.worker
        val locationQuery = worker.locationQuery
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        val step = this.step
        val renderer = this.renderer
        var value = result
        var loaded: WorkResult? = null
        // Returning to a label skips the rest of that block. done goes to the final bookkeeping
        // with loaded as it stands. fallback goes to a success result. locationFailed shows an
        // error and then succeeds. Each inner label resumes right after the matching traced call.
        run done@{
            run fallback@{
                run locationFailed@{
                    run multipleLoaded@{
                        var location: DeviceLocation? = null
                        var tiles: Pair<*, *>? = null
                        var images: ArrayList<Any?>? = null
                        run singleLoaded@{
                            run mapInfoLoaded@{
                                run nameLoaded@{
                                    when (step) {
                                        0 -> {
                                            ResultChecks.throwOnFailure(value)
                                            location = (locationQuery.getValue() as LocationQuery).execute(Unit) as DeviceLocation?
                                            location.toString()
                                            // A null first query triggers the traced loadLocation
                                            // task and a second query.
                                            if (location == null) {
                                                this.location = null
                                                // step is set to 1 before tracing, so if
                                                // loadLocation suspends, case 1 performs the second
                                                // query on resume.
                                                this.step = 1
                                                if (Tracing.trace("loadLocation", WorkerTask(worker, null, 3), this) == suspended) {
                                                    return suspended
                                                }
                                                location = (locationQuery.getValue() as LocationQuery).execute(Unit) as DeviceLocation?
                                                location.toString()
                                            }
                                        }

                                        1 -> {
                                            ResultChecks.throwOnFailure(value)
                                            location = (locationQuery.getValue() as LocationQuery).execute(Unit) as DeviceLocation?
                                            location.toString()
                                        }

                                        2 -> {
                                            location = this.location
                                            ResultChecks.throwOnFailure(value)
                                            // The location saved before the name step is restored,
                                            // and execution continues at the map info request.
                                            return@nameLoaded
                                        }

                                        3 -> {
                                            location = this.location
                                            ResultChecks.throwOnFailure(value)
                                            return@mapInfoLoaded
                                        }

                                        4 -> {
                                            images = this.images
                                            tiles = this.mapInfo
                                            location = this.location
                                            ResultChecks.throwOnFailure(value)
                                            return@singleLoaded
                                        }

                                        5 -> {
                                            ResultChecks.throwOnFailure(value)
                                            return@multipleLoaded
                                        }

                                        6 -> {
                                            ResultChecks.throwOnFailure(value)
                                            return@locationFailed
                                        }

                                        7 -> {
                                            val saved = this.result
                                            ResultChecks.throwOnFailure(value)
                                            // step 7 is terminal: resuming again only returns the
                                            // stored result.
                                            return saved
                                        }

                                        else -> {
                                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                            return null
                                        }
                                    }
                                    val widgetId = this.widgetId
                                    val found = location
                                    // A missing location, or a latitude below -90, counts as
                                    // failure. A NaN latitude also fails, because the comparison
                                    // is false.
                                    if (found == null || !(found.latitude() >= -90.0f)) {
                                        found.toString()
                                        // When shouldReportError allows it, error W39 is reported
                                        // and the flow ends by showing the error. Otherwise the
                                        // renderer gets onLocationUnavailable and the result is
                                        // plain success.
                                        if (RadarWidgetWorker.shouldReportError(worker, widgetId)) {
                                            val message = "Location not loaded for widgetId $widgetId"
                                            this.location = null
                                            this.step = 6
                                            if (worker.reportError("W39", message, this) == suspended) {
                                                return suspended
                                            }
                                            // When reportError does not suspend, this takes the
                                            // same path as resuming at step 6.
                                            return@locationFailed
                                        }
                                        renderer.onLocationUnavailable()
                                        return@fallback
                                    }
                                    found.toString()
                                    // The location is stored before tracing so case 2, and later
                                    // cases, can restore it after a suspension.
                                    this.location = found
                                    this.step = 2
                                    if (Tracing.trace("loadLocationName", LocationNameTask(worker, found, widgetId, null), this) == suspended) {
                                        return suspended
                                    }
                                }
                                val loc = location!!
                                val latitude = loc.latitude()
                                val longitude = loc.longitude()
                                this.location = loc
                                this.step = 3
                                value = Tracing.trace(
                                    "getMapInfo",
                                    MapInfoTask(worker, this.widgetId, latitude, longitude, useCache, null),
                                    this
                                )
                                if (value == suspended) {
                                    return suspended
                                }
                            }
                            // The map info result is a pair of an Outcome and a second pair, which
                            // is passed on to the image steps as tiles.
                            val pair = value as Pair<*, *>
                            val outcome = pair.first as Outcome
                            val nextTiles = pair.second as Pair<*, *>
                            val nextImages = ArrayList<Any?>()
                            images = nextImages
                            this.location = location
                            // mapInfo and images are saved so case 4 can restore them if the
                            // single-image step suspends.
                            this.result = null
                            this.mapInfo = nextTiles
                            this.images = nextImages
                            this.step = 4
                            tiles = nextTiles
                            value = Tracing.trace(
                                "loadSingleImageResult",
                                SingleImageTask(nextTiles, worker, nextImages, this.widgetId, outcome, renderer, null),
                                this
                            )
                            if (value == suspended) {
                                return suspended
                            }
                        }
                        loaded = value as WorkResult
                        // A single-image result that is not a SuccessResult is returned as is, and
                        // the multiple-image step is skipped.
                        if (loaded !is SuccessResult) {
                            return@done
                        }
                        val loc = location!!
                        val latitude = loc.latitude()
                        val longitude = loc.longitude()
                        // Fields are cleared before the last traced step because case 5 restores
                        // nothing from them.
                        this.location = null
                        this.result = null
                        this.mapInfo = null
                        this.images = null
                        this.step = 5
                        if (Tracing.trace(
                                "loadMultipleImagesIfNeeded",
                                MultipleImagesTask(synoptic, worker, latitude, longitude, this.widgetId, tiles, images, renderer, null),
                                this
                            ) == suspended
                        ) {
                            return suspended
                        }
                    }
                    // After the multiple-image step, the result is success whatever that step
                    // returned.
                    loaded = WorkResult.success()
                    return@done
                }
                // Reached only through locationFailed, after error W39 was reported.
                renderer.showError("Cannot load your location")
            }
            // Reached after the fallback from onLocationUnavailable and after the error message is
            // shown.
            loaded = WorkResult.success()
        }
        // Every finishing path except the step 7 re-entry clears the carried fields, stores the
        // result and moves to step 7.
        this.location = null
        this.result = loaded
        this.mapInfo = null
        this.images = null
        this.step = 7
        return loaded
    }
}
