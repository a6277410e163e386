/*
 * Drives one radar widget refresh as a chain of callbacks. update() gets celestial data or a
 * location if needed, then loadMinifest picks a cached or downloaded minifest.
 * receiveRadarMinifest builds the seven time records and the frames, and loadMap starts both the
 * eight map tiles and the radar images. Radar images are fetched one at a time, four per frame,
 * with receiveImage advancing loadingFrame and loadingImage and starting the next load; after the
 * last one, coverage is restored or downloaded and onDataReady hands frames and tiles to the
 * presenter and calls cleanOnEnd. Map tiles run as a second sequence over loadingMapImage, and
 * receiveImage tells the two apart by typeRadar.
 */
package com.ralretix.widgets.radarwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log

import com.pelredex.domain.ErrorResult
import com.ralretix.widgets.BaseUpdateWidgetService
import com.ralretix.widgets.BaseWidgetUpdater
import com.ralretix.widgets.R
import com.ralretix.widgets.RadarWidget
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.domain.celestial.model.CelestialData
import com.ralretix.widgets.domain.celestial.usecase.GetCelestialDataUseCase
import com.ralretix.widgets.domain.coverage.usecase.GetCoverageUseCase
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.minifest.model.RadarMinifest
import com.ralretix.widgets.domain.minifest.model.TimeRecord
import com.ralretix.widgets.domain.minifest.usecase.GetMinifestUseCase
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.domain.widgets.usecase.StoreCelestialDataUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreCoverageTimestampUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreRadarTimestampUseCase
import com.ralretix.widgets.infrastructure.minifest.mapper.MinifestMapper
import com.ralretix.widgets.models.validatedRecordsOrNull
import com.ralretix.widgets.models.ImageRecord
import com.ralretix.widgets.models.RadarFrames
import com.ralretix.widgets.models.RadarMask
import com.ralretix.widgets.tasks.ILoadImageTaskReceiver
import com.ralretix.widgets.tasks.LoadImageTask
import com.ralretix.widgets.utils.Other
import com.ralretix.widgets.utils.Storage

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

private const val WEEK: Int = 7*24*60*60*1000 //week in msec
private const val RADAR_API_URL: String = "https://rdr.ralretix.com/radar2/composite/"
private const val DARK_MAP_API_URL : String = "https://tiles.ralretix.com/tiles/v8.1/darkmap-retina/5/"
private const val MAP_LABELS_URL : String = "https://tiles.ralretix.com/tiles/v7/labels-7.2.1/labels-loc-retina/5/"

class RadarWidgetUpdater(
        inService: BaseUpdateWidgetService,
        inWidgetManager: AppWidgetManager,
        inWidgetId: Int,
        private val ioScope: CoroutineScope
) : BaseWidgetUpdater(inService, inWidgetId), ILoadImageTaskReceiver, ErrorReporter {

    /**
     * Cached minifest read by loadMinifest and kept so receiveRadarMinifest can fall back to it
     * when the download fails or is invalid.
     */
    private var minifestLast: RadarMinifest? = null
    /**
     * Index into mapImgRecs of the tile now loading; loadMap resets it to 0.
     */
    private var loadingMapImage: Int = 0
    private val frames = RadarFrames()
    /**
     * Slots 0–3 hold base map tiles and slots 4–7 hold label tiles for the same four coordinates;
     * loadMap fills them.
     */
    private val mapImgRecs = arrayOfNulls<ImageRecord>(8)

    private val radarMask = RadarMask()

    /**
     * Frame index and image index (0–3) of the radar load in flight; receiveImage decodes into
     * frames.getImage at these indices, so they must stay put until that load returns.
     */
    private var loadingFrame: Int = 0
    private var loadingImage: Int = 0

    private val celestialDataUseCase by KoinJavaComponent.inject(GetCelestialDataUseCase::class.java)
    private val coverageDataUseCase by KoinJavaComponent.inject(GetCoverageUseCase::class.java)
    private val minifestDataUseCase by KoinJavaComponent.inject(GetMinifestUseCase::class.java)


    private val storeLocationUseCase by KoinJavaComponent.inject(StoreLocationUseCase::class.java)
    private val storeRadarTimestampUseCase by KoinJavaComponent.inject(StoreRadarTimestampUseCase::class.java)
    private val storeCelestialDataUseCase by KoinJavaComponent.inject(StoreCelestialDataUseCase::class.java)
    private val storeCoverageTimestampUseCase by KoinJavaComponent.inject(StoreCoverageTimestampUseCase::class.java)

    private val reportErrorUseCase by KoinJavaComponent.inject(ReportErrorUseCase::class.java)

    private lateinit var presenter: RadarWidgetPresenter

    init {
        // The presenter shares the radarMask instance that loadRadarCoverage and receiveCoverage
        // fill with coverage JSON.
        presenter = RadarWidgetPresenter(context, inWidgetManager, widgetId, wprefs, radarMask, ioScope)
        val opts = BitmapFactory.Options()
        // Keeps the shared default bitmap at its resource pixel size instead of scaling it for
        // screen density.
        opts.inScaled = false
        ImageRecord.defaultBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.transparent256, opts)
    }

    private fun checkCachedMinifest(): RadarMinifest? {
        val json = Storage.loadInnerTextFile(context, getLastMinifestFileName(widgetId))
        Log.d(TAG, "############# checkCachedMinifest: " + getLastMinifestFileName(widgetId) + "; json = " + json)
        if (json != null) {
            val cachedMinifest = MinifestMapper.getMinifestFromJson(json)
            cachedMinifest.fromCache = true
            val now = Date()
            val lastMinifestTS = cachedMinifest.dateRef?.time
            // The cache is used only if dateRef is under 2 hours (7200000 ms) old; older than 5
            // minutes (300000 ms) marks it oldData so a download is still tried. A missing dateRef
            // discards it.
            if (lastMinifestTS != null && lastMinifestTS + 7200000L > now.time) {
                cachedMinifest.oldData =
                        lastMinifestTS + 300000L < now.time //this is old minifest
                return cachedMinifest
            }
        }
        return null
    }

    private fun createTimeUrlArray(preferencesWidget: PreferencesWidget, tsRef: Long): ArrayList<TimeRecord> {
        val df = SimpleDateFormat("yyyy/MM/dd/HHmm/", Locale.US)
        df.timeZone = TimeZone.getTimeZone("UTC")
        val df2 = SimpleDateFormat("EE HH:mm Z", Locale.US)
        val array = ArrayList<TimeRecord>()

        // More than 3 days (259200000 ms) since originalTS restarts the time base at tsRef.
        if (tsRef - preferencesWidget.originalTS > 259200000L) {
            preferencesWidget.originalTS = tsRef
            preferencesWidget.lastTS = preferencesWidget.originalTS
        }

        // advance in 30-minute steps up to the reference time
        while (preferencesWidget.lastTS + 1800000L < tsRef) {
            preferencesWidget.lastTS += 1800000L
        }
        // The loop leaves lastTS at most 30 minutes behind tsRef, and more than 10 minutes behind
        // restarts it. Example: with lastTS 12:00, tsRef 13:05 steps to 13:00 and keeps it. With
        // tsRef 13:15 the loop also stops at 13:00, which is 15 minutes behind, so lastTS becomes
        // 13:15.
        if (tsRef - preferencesWidget.lastTS > 600000L) {
            preferencesWidget.originalTS = tsRef
            preferencesWidget.lastTS = preferencesWidget.originalTS
        }

        // Seven records start 3 hours before lastTS and step 30 minutes up to lastTS, e.g. lastTS
        // 13:00 gives 10:00 through 13:00.
        var timeStart = preferencesWidget.lastTS - 6 * 1800000L
        if (preferencesWidget.celestial.valid) {
            // Labels use the location's hour offset, converted to ms, when celestial data is
            // valid, and the device zone otherwise; URL paths always use UTC.
            df2.timeZone = SimpleTimeZone((preferencesWidget.celestial.tzOffset * 3600000).toInt(), preferencesWidget.celestial.tzName)
        }
        for (i in 0..6) {
            val tRec = TimeRecord()
            val date = Date(timeStart)
            tRec.ts = timeStart
            tRec.url = "https://rdr.weathermaps.example/radar2/composite/" + df.format(date)
            tRec.text = df2.format(date)
            array.add(tRec)
            Log.d(TAG, "LIST URL: " + tRec.url + "; " + tRec.text)
            timeStart += 1800000L
        }
        return array
    }

    private fun getCoverageFileName(widgetId: Int): String {
        return "radar_coverage_" + widgetId.toString() + ".json"
    }

    private fun getLastMinifestFileName(widgetId: Int): String {
        return "radarminifest_last_" + widgetId.toString() + ".json"
    }

    /**
     * receiveRadarMinifest runs even with a null result, so the cached fallback or onFailure still
     * ends the update; errors are reported afterwards.
     */
    private fun getRadarMinifestData() {
        ioScope.launch {
            val gmuc = minifestDataUseCase

            val result = gmuc(GetMinifestUseCase.Params(Other.langCode, Other.getAppVersion(context), getWidgetTypeId()))
            receiveRadarMinifest(result.getOrNull())

            result.errorOrNull()?.let {
                reportError(it)
            }
        }
    }

    private fun loadCoverageData() {
        ioScope.launch {
            val gcuc = coverageDataUseCase

            val result = gcuc(GetCoverageUseCase.Params(Other.getAppVersion(context), getWidgetTypeId()))
            receiveCoverage(result.getOrNull())

            result.errorOrNull()?.let {
                reportError(it)
            }
        }
    }

    private fun loadMap() {
        val s = frames.getMercatorImageCoordinatesStr()
        // Needs at least four coordinate strings; each one yields a base tile at s_i and a label
        // tile at s_i + 4.
        for (s_i in 0..3) {
            mapImgRecs[s_i] =
                    ImageRecord("https://tiles.weathermaps.example/tiles/v8.1/darkmap-retina/5/" + s[s_i] + ".png")
            mapImgRecs[s_i + 4] =
                    ImageRecord("https://tiles.weathermaps.example/tiles/v7/labels-7.2.1/labels-loc-retina/5/" + s[s_i] + ".png")
        }
        loadingMapImage = 0
        // Tiles found in the cache complete synchronously inside runTaskLoadMapImage before radar
        // loading starts. Downloaded tiles arrive later through LoadImageTask, interleaved with
        // radar images.
        runTaskLoadMapImage()
        loadRadarImages()
    }

    private fun loadMinifest() {
        minifestLast = checkCachedMinifest()
        // A fresh cached minifest skips the download; a stale one stays in minifestLast as the
        // fallback.
        if (minifestLast == null || minifestLast!!.oldData) {
            getRadarMinifestData()
        } else {
            Log.d(TAG, "############# USED CACHED MINIFEST ###############")
            receiveRadarMinifest(minifestLast)
        }

    }

    private fun loadRadarCoverage() {
        var dt: String? = null

        // Restored coverage is used only within 7 days (604800000 ms) of coverageTS and only if
        // radarMask accepts it; otherwise it is downloaded.
        if (Date().time - wprefs.coverageTS < 604800000L) {
            dt = Storage.loadInnerTextFile(context, getCoverageFileName(widgetId))
        }
        var isLoad = false
        if (dt != null) {
            Log.d(TAG, "COVERAGE JSON RESTORED: $dt")
            isLoad = radarMask.setCoverageJson(dt)
        }
        if (isLoad) {
            onDataReady()
        } else {
            loadCoverageData()
        }
    }

    private fun loadRadarImages() {
        Log.i(TAG, "loadRadarImages()")
        loadingFrame = 0
        loadingImage = loadingFrame
        runTaskLoadRadarImage()
    }

    /**
     * End of the radar sequence: saves the location and shows data only when
     * validatedRecordsOrNull returns map records. It always finishes with cleanOnEnd.
     */
    private fun onDataReady() {
        Log.d(TAG, "onDataReady(), $widgetId " + wprefs.latlonTs)
        storeLocation()
        val imgOK = validatedRecordsOrNull(mapImgRecs)
        if (imgOK != null) {
            presenter.displayNewData(frames, imgOK, 0)
        }
        cleanOnEnd()
    }

    private fun receiveCelestialData(valid: Boolean, celestialData: CelestialData?) {
        Log.d("BaseUpdater", "onPostExecuteCelestial(): valid = $valid")
        // Celestial data is stored only when both the flag and the data are valid; loadMinifest
        // follows in every case.
        if (valid && celestialData != null && celestialData.valid) {
            wprefs.celestial = celestialData
            storeCelestialData()
        }
        // runTaskCelestial passes the data's own valid flag as valid, so a null or invalid result
        // is reported here as V12.
        if (!valid) {
            reportError("V12", IllegalStateException("onPostExecuteCelestial():task failed"))
        } else if (celestialData == null || !celestialData.valid) {
            reportError("V13", IllegalStateException("onPostExecuteCelestial():invalid data"))
        }
        loadMinifest()
    }

    private fun receiveCoverage(coverageJson: String?) {
        if (coverageJson != null) {
            val isOK = radarMask.setCoverageJson(coverageJson)
            if (isOK) {
                Log.d(TAG, "STORING COVERAGE: " + getCoverageFileName(widgetId))
                Storage.saveInnerTextFile(context, getCoverageFileName(widgetId), coverageJson)
                wprefs.coverageTS = Date().time
                storeRadarCoverageTimestamp()
            }
        }
        // Runs even when coverage is null or rejected, so the widget is still displayed with the
        // mask left as it was.
        onDataReady()
    }

    private fun receiveRadarMinifest(inMinifest: RadarMinifest?) {
        Log.i(TAG, "receiveRadarMinifest()")
        var isOK = false
        var minifest = inMinifest
        // A valid new minifest is saved; otherwise the possibly stale minifestLast is used, and
        // with neither the update fails.
        if (minifest != null && minifest.isValid) {
            storeMinifest(minifest)
            isOK = true
        } else {
            if (minifestLast != null) {
                Log.d(TAG, "############# USED CACHED MINIFEST (LOAD FAILED) ###############")
                isOK = true
                minifest = minifestLast
            }
        }
        var createdTimeUrlArray: ArrayList<TimeRecord>? = null
        if (isOK) {
            minifest?.let {
                // Mutates wprefs.originalTS and lastTS, which storeRadarTimestamp then persists.
                createdTimeUrlArray = createTimeUrlArray(wprefs, it.tsRef)
            }
            storeRadarTimestamp()

            // The position must be set before createFromTimeList builds frames from the minifest
            // and the time records.
            frames.setWgsPos(wprefs.spLon, wprefs.spLat)
            minifest?.let {
                frames.createFromTimeList(it, createdTimeUrlArray)
            }
            // A negative spLocType runs runTaskGeoReverse instead of loadMap;
            // receiveGeoReverseData calls loadMap afterwards.
            if (wprefs.spLocType < 0) {
                runTaskGeoReverse(wprefs.spLon, wprefs.spLat)
            } else {
                loadMap()
            }
        } else
            onFailure(null)
    }

    /**
     * Both overloads report on ioScope and return the Job. This one takes a local tag and an
     * optional exception; the other takes an ErrorResult, where a missing tag or message becomes
     * "-".
     */
    private fun reportError(reportTag: String, exception: Exception? = null) = ioScope.launch {
        val errorInfo = ErrorInfo(context)
        reportError(
                reportErrorUseCase,
                TAG,
                reportTag,
                exception,
                errorInfo.sessionName,
                errorInfo.versionName
        )
    }

    private fun reportError(errorResult: ErrorResult) = ioScope.launch {
        val errorInfo = ErrorInfo(context)

        reportError(
                reportErrorUseCase,
                TAG,
                errorResult.errorTag ?: "-",
                errorResult.message ?: "-",
                errorInfo.sessionName,
                errorInfo.versionName
        )
    }

    private fun runTaskCelestial(lon: Float, lat: Float) {
        // Runs on Dispatchers.IO, so receiveCelestialData and the minifest steps it calls
        // synchronously run on an IO thread.
        ioScope.launch(Dispatchers.IO) {
            val gcduc = celestialDataUseCase

            val result = gcduc(GetCelestialDataUseCase.Params(lat, lon, Other.langCode, Other.getAppVersion(context), getWidgetTypeId()))
            receiveCelestialData(result.getOrNull()?.valid == true, result.getOrNull())

            result.errorOrNull()?.let {
                reportError(it)
            }
        }
    }

    private fun runTaskLoadMapImage() {
        // On a cache hit, the cached record is copied into the mapImgRecs slot and passed on
        // synchronously. Otherwise LoadImageTask fetches the slot's record on the thread pool and
        // calls receiveImage later.
        val img = mapImgRecs[loadingMapImage]
        val sp = context.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE)
        val imgCache = RadarWidget.getImageCache(sp)
        var loadImg: ImageRecord? = null
        if (imgCache != null)
            loadImg = imgCache.restoreImage(img?.url, context)
        if (loadImg != null && loadImg.isValid) {
            img?.copy(loadImg)
            receiveImage(img)
        } else {
            val loadImageTask = LoadImageTask(this, Other.getAppVersion(context))
            loadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, img)
        }
    }

    private fun runTaskLoadRadarImage() {
        val img = frames.getImage(loadingFrame, loadingImage)
        if (img != null) {
            var loadImg: ImageRecord? = null
            val sp = context.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE)
            val imgCache = RadarWidget.getImageCache(sp)
            if (imgCache != null)
                loadImg = imgCache.restoreImage(img.url, context)
            // typeRadar is set on the frame record and on any cached copy so receiveImage routes
            // the result to the radar sequence. A cache hit is passed as its own record and
            // decoded into the frame there.
            img.typeRadar = true
            loadImg?.typeRadar = true
            if (loadImg != null && loadImg.isValid) {
                receiveImage(loadImg)
            } else {
                val loadImageTask = LoadImageTask(this, Other.getAppVersion(context))
                loadImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, img)
            }
        } else {
            Log.w(TAG, "runTaskLoadRadarImage: image == null! (loadingFrame = $loadingFrame; loadingImage = $loadingImage)")
            // A missing frame image ends the update through onFailure.
            onFailure(null)
        }
    }

    private fun storeCelestialData() = ioScope.launch {
        val scduc = storeCelestialDataUseCase

        scduc(StoreCelestialDataUseCase.Params(widgetId, wprefs.celestial.tzOffset, wprefs.celestial.tzName))
    }

    private fun storeLocation() {
        ioScope.launch {
            storeLocationUseCase(
                StoreLocationUseCase.Params(widgetId, wprefs.flagLatLonIsActual, wprefs.flagForecastIsActual, wprefs.spLocName, wprefs.spLocType, wprefs.spLat, wprefs.spLon, wprefs.latlonTs, wprefs.forecastTs)
            )
        }
    }

    private fun storeMinifest(inMinifest: RadarMinifest?) {
        // Writes only minifests that came from the network and still hold their original JSON, so
        // the file holds the last downloaded one.
        if (inMinifest != null && !inMinifest.fromCache && inMinifest.origJson != null) {
            Log.d(TAG, "############# STORE MINIFEST ###############")
            inMinifest.origJson?.let {
                Storage.saveInnerTextFile(context, getLastMinifestFileName(widgetId), it)
            }
        }
    }

    private fun storeRadarCoverageTimestamp() = ioScope.launch {
        val sctuc = storeCoverageTimestampUseCase

        sctuc(StoreCoverageTimestampUseCase.Params(widgetId, wprefs.coverageTS))
    }

    private fun storeRadarTimestamp() = ioScope.launch {
        storeRadarTimestampUseCase(StoreRadarTimestampUseCase.Params(widgetId, wprefs.originalTS, wprefs.lastTS))
    }

    /**
     * Widget type id sent with use-case requests and, through ILoadImageTaskReceiver, in
     * LoadImageTask's Accept header.
     */
    override fun getWidgetTypeId(): Int = 3

    companion object {

        const val TAG = "RadarWidgetUpdater"
    }

    override fun onFailure(msg: String?) {
        presenter.displayError(msg)

        cleanOnEnd()
    }

    /**
     * Runs once a location is available and goes straight to the minifest without a celestial
     * lookup.
     */
    override fun onValidLocation() {
        loadMinifest()
    }

    override fun receiveGeoReverseData(valid: Boolean, locName: String?) {
        super.receiveGeoReverseData(valid, locName)
        Log.d(TAG, "onPostExecute(): valid = $valid; locName = $locName")
        loadMap()
    }

    override fun receiveImage(imageRecord: ImageRecord?) {
        val imgRec = imageRecord ?: return

        // Every result with a URL is written to the image cache, including records just restored
        // from it.
        if (imgRec.url != null) {
            val sp = context!!.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE)
            val imgCache = RadarWidget.getImageCache(sp)
            imgCache?.storeImage(imgRec, context!!)
        }
        if (imgRec.typeRadar) {
            Log.d(TAG, "receiveImage: Radar: $loadingFrame / $loadingImage")
            val img = frames.getImage(loadingFrame, loadingImage)
            if (img != null) {
                // Decodes into the frame record at the current indices, because a cache hit
                // arrives as a separate record.
                img.bitmap = imgRec.decode()
            } else {
                val err = NullPointerException("image is null")
                reportError("V11", err)
                Log.w(TAG, "receiveImage: image == null! ( loadingFrame = $loadingFrame; loadingImage = $loadingImage)")
                return
            }
            // Four images per frame: with 7 frames, frame 6 image 3 is the 28th and last load,
            // after which coverage loading starts.
            loadingImage++
            if (loadingImage >= 4) {
                loadingImage = 0
                loadingFrame++
            }
            if (loadingFrame < frames.getFrames().size) {
                runTaskLoadRadarImage()
            } else {
                loadRadarCoverage()
            }
        } else {
            // Tiles advance through all eight slots; nothing further starts after the last tile,
            // since completion follows the radar sequence.
            loadingMapImage++
            if (loadingMapImage < mapImgRecs.size) {
                runTaskLoadMapImage()
            }
        }
    }

    /**
     * Reloads preferences and shares them with the presenter; on first run it returns before the
     * loader is shown.
     */
    fun update() {
        Log.i(TAG, "update() **** RADAR WIDGET UPDATE START *****")
        loadPreferences()

        presenter.wPrefs = wprefs

        if (wprefs.firstRun) return

        presenter.startLoader()
        Log.d(TAG, "update: wprefs.spLocType = " + wprefs.spLocType + "; " + wprefs.spLat + ", " + wprefs.spLon)
        // With spLocType ≥ 0 the stored coordinates are used directly, and celestial data is
        // fetched only if not yet valid.
        if (wprefs.spLocType >= 0) {
            if (!wprefs.celestial.valid) {
                runTaskCelestial(wprefs.spLon, wprefs.spLat)
            } else {
                loadMinifest()
            }
        } else {
            findLocation()
        }
    }


}
