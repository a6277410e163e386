/*
 * Loads a radar map image for a location, crops it around that location, places map labels on the
 * crop and hands the result to the screen through UI states and a StateFlow. loadData either shows
 * fresh cached data or resolves the radar favorite and calls loadRadarData; with no matching
 * favorite it asks for a location instead. loadMoreImages later downloads history frames and emits
 * each cropped frame through radarImage, newest first. The latitude and longitude fields are
 * shared state: the cache check, loadData and loadRadarData set them, and loadMoreImages and
 * saveCacheData read them. init(paint) must run before any label is measured.
 */
package com.zentanex.android.radar

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetRadarLocationIdUseCase
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.RadarImageStatus
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarImage
import com.ralretix.widgets.domain.radar.model.map.AreaType
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarCacheDataUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.domain.radar.usecase.SaveRadarCacheDataUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeRadarSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import com.ralretix.widgets.domain.settings.usecase.RadarSettingsChangedUseCase
import com.zentanex.android.common.viewmodel.AnalyticsViewModel
import com.ralretix.widgets.common.image.resize
import com.zentanex.android.radar.domain.GetRadarImageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Holds the shared coordinates, the history list and the set of emitted frame timestamps across
 * calls. The constructor sends one launch analytics event.
 */
class RadarViewModel(
    sendAnalyticsData: SendAnalyticsDataUseCase,
    private val getMapInfo: GetMapInfoUseCase,
    private val getRadarImage: GetRadarImageUseCase,
    private val showCountries: GetShowCountriesUseCase,
    private val showCities: GetShowCitiesUseCase,
    private val getRadarImagePaths: GetRadarHistoryImagesUseCase,
    private val getRadarCacheData: GetRadarCacheDataUseCase,
    private val saveRadarCacheData: SaveRadarCacheDataUseCase,
    private val radarSettingsChanged: RadarSettingsChangedUseCase,
    private val acknowledgeRadarSettings: AcknowledgeRadarSettingsUseCase,
    private val getRadarLocationId: GetRadarLocationIdUseCase,
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
): AnalyticsViewModel(sendAnalyticsData) {

    override val analyticsName: String
        get() = "radar"
    /**
     * Read only in getResizedRadarImage's label loop. If init(paint) has not run and a label
     * matches the enabled area types, accessing it throws.
     */
    private lateinit var paint: Paint
    /**
     * Kept so stopLoading can cancel history loading. loadRadarData and loadData run in separate
     * coroutines that this job does not track.
     */
    private var loadRadarImagesJob: Job? = null
    /**
     * Timestamps of history frames already emitted. Repeated loadMoreImages calls skip them, and
     * the size is compared with the rendered count to decide LoadFinished.
     */
    private val loadedImages = arrayListOf<Long>()
    /**
     * Null until the cache check succeeds, a favorite is found or loadRadarData runs. While null,
     * history and cache saving do nothing.
     */
    private var latitude: Float? = null
    private var longitude: Float? = null
    /**
     * Filled at most once per view model, on the first loadMoreImages call that finds the list
     * empty and has coordinates.
     */
    private var radarImages: ArrayList<RadarImage> = arrayListOf()

    private val _radarImage = MutableStateFlow<Pair<Bitmap, Long>?>(null)
    val radarImage: StateFlow<Pair<Bitmap, Long>?> = _radarImage

    init {
        // Builds a path from the stored favorite id and both label settings. With an id set,
        // countries on and cities off, it yields "launch/fav/countriesnoCities".
        sendAnalyticsData(
            "launch/" +
                "${if (getRadarLocationId() == null) "gps" else "fav"}/" +
                getSettingsString(),
            0, 0,
        )
    }

    fun init(paint: Paint) {
        this.paint = paint
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val cacheData = getRadarCacheData(false)
            // Because of short-circuiting, the cache is checked only when it is non-null. The
            // check also stores the cached coordinates, even when changed settings then send
            // control to the else branch.
            if (cacheData != null && areCachedDataUpToDate(cacheData) && !radarSettingsChanged()) {
                showCachedImage(
                    cacheData.timestamp,
                    cacheData.labels,
                    cacheData.latitude,
                    cacheData.longitude,
                )
            } else {
                // Runs on every reload path, whether or not the settings changed.
                acknowledgeRadarSettings()
                val favoriteId = getRadarLocationId()
                // When favoriteId is null the predicate is false for every entry, so no location
                // matches and LoadLocation is sent.
                val favoriteLocation = getFavoriteLocations().firstOrNull {
                    favoriteId != null && it.id == favoriteId
                }
                (favoriteLocation)?.let { location ->
                    latitude = location.lat.toFloat()
                    longitude = location.lon.toFloat()
                    loadRadarData(location.lat.toFloat(), location.lon.toFloat())
                } ?: run {
                    updateUiState(RadarUiState.LoadLocation)
                }
            }
        }
    }

    fun loadMoreImages() {
        updateUiState(RadarUiState.LoadData)
        loadRadarImagesJob = viewModelScope.launch(Dispatchers.IO) {
            // If the coordinates are still null, nothing is fetched and the list stays empty. The
            // loop below then does nothing, and 0 == 0 sends LoadFinished.
            if (radarImages.isEmpty()) {
                if (latitude != null && longitude != null) {
                    // getOrNull turns a failed request into null, which leaves the list empty, so
                    // the next call tries the request again.
                    getRadarImagePaths(
                        GetRadarHistoryImagesUseCase.Params(
                            -1,
                            RadarType.RADAR,
                            getLangCode(),
                            latitude!!.toDouble(),
                            longitude!!.toDouble(),
                            1800000,
                            900000,
                            12,
                            4300022,
                            9,
                        )
                    ).getOrNull()?.let {
                        radarImages.addAll(it.radarImages)
                    }
                }
            }
            // Skips frames already emitted or not rendered, then downloads the rest from newest to
            // oldest.
            radarImages.filter { it.timestamp !in loadedImages && it.status == RadarImageStatus.RENDERED }.sortedByDescending { it.timestamp }.forEach { radarImage ->
                getRadarImage(
                    GetRadarImageUseCase.Params(
                        imageUrl = radarImage.path,
                        timestamp = radarImage.timestamp,
                    )
                ).getOrNull()?.let {
                    // return@forEach leaves only this frame's lambda, so a missing coordinate
                    // skips the frame rather than the whole loop.
                    val pair = getResizedRadarImage(
                        it.first,
                        latitude ?: return@forEach,
                        longitude ?: return@forEach,
                    )
                    // A frame is emitted and recorded only when cropping produced a bitmap. A
                    // frame that failed stays out of loadedImages, which holds back LoadFinished
                    // and lets a later call retry it.
                    pair.first?.let { resizedImage ->
                        _radarImage.emit(resizedImage to radarImage.timestamp)
                        loadedImages.add(radarImage.timestamp)
                    }
                }
            }
            // Compared with the rendered history entries only, so LoadFinished is sent here once
            // each rendered entry's timestamp is in loadedImages.
            if (loadedImages.size == radarImages.count { it.status == RadarImageStatus.RENDERED }) {
                updateUiState(RadarUiState.LoadFinished)
            }
        }
    }

    /**
     * LoadFinished is sent before cancelling. Cancellation is cooperative, so a frame already
     * inside a suspending call may still finish that call before the job stops.
     */
    fun stopLoading() {
        updateUiState(RadarUiState.LoadFinished)
        loadRadarImagesJob?.cancel()
        loadRadarImagesJob = null
    }

    /**
     * Saves nothing without stored coordinates or when map info cannot be loaded. The map info is
     * requested again rather than reused.
     */
    fun saveCacheData(
        timestamp: Long,
        labels: List<MapLabel>,
    ) {
        val lat = latitude ?: return
        val lon = longitude ?: return
        viewModelScope.launch {
            loadMapInfo(
                latitude = lat,
                longitude = lon,
            )?.let { mapInfo ->
                saveRadarCacheData(
                    SaveRadarCacheDataUseCase.Params(
                        timestamp = timestamp,
                        latitude = lat,
                        longitude = lon,
                        mapInfo = mapInfo,
                        labels = labels,
                        isSatellite = false
                    )
                )
            }
        }
    }

    /**
     * Stores the coordinates first, so later history and cache calls use this location even if the
     * image fails. It sends RadarImageLoaded with the crop, its labels and the image time, or
     * NoDataError.
     */
    suspend fun loadRadarData(latitude: Float, longitude: Float) {
        this@RadarViewModel.latitude = latitude
        this@RadarViewModel.longitude = longitude
        val mapInfo = loadMapInfo(
            latitude = latitude,
            longitude = longitude
        )
        // Needs both an image path and a map timestamp. Either one missing, or a failed download,
        // leaves this null. The pair's second element serves as the image time below.
        val timestamp = mapInfo?.image?.path?.let { imageUrl ->
            mapInfo.image.timeStamp?.let { mapTime ->
                getRadarImage(
                    GetRadarImageUseCase.Params(
                        imageUrl = imageUrl,
                        timestamp = mapTime,
                    )
                ).getOrNull()
            }
        }
        // Map info is requested a second time inside this call.
        val image = getResizedRadarImage(
            bitmap = timestamp?.first,
            favoriteLat = latitude,
            favoriteLon = longitude
        )
        if (image.first != null && timestamp?.second != null) {
            updateUiState(
                RadarUiState.RadarImageLoaded(
                    radarImage = image.first!! to timestamp.second,
                    labels = image.second,
                    lat = latitude,
                    lon = longitude,
                )
            )
        } else {
            updateUiState(RadarUiState.NoDataError)
        }
    }

    /**
     * Returns the second element of the successful result, or null on failure.
     */
    private suspend fun loadMapInfo(
        latitude: Float,
        longitude: Float,
    ) = getMapInfo(
        GetMapInfoUseCase.Params(
            -1,
            latitude.toDouble(),
            longitude.toDouble(),
            RadarType.RADAR,
            4300022,
            9,
        )
    ).getOrNull()?.second

    /**
     * Crops a half-size window centred on the location. Each enabled label is converted to image
     * coordinates, shifted into the crop, centred on its text and halved.
     */
    private suspend fun getResizedRadarImage(
        bitmap: Bitmap?,
        favoriteLat: Float,
        favoriteLon: Float,
    ): Pair<Bitmap?, List<MapLabel>> {
        // A missing bitmap yields no image and no labels, which callers treat as a failure.
        bitmap ?: return null to listOf()
        val labels = arrayListOf<MapLabel>()
        val width = bitmap.width
        val height = bitmap.height
        var resized: Bitmap? = null
        val mapInfo = loadMapInfo(
            latitude = favoriteLat,
            longitude = favoriteLon
        )
        // Without map info, resized stays null and no labels are produced.
        mapInfo?.let { data ->
            val targetImagePoint = Units.convertCoordinatesToImagePoint(
                favoriteLat,
                favoriteLon,
                data.image.downRight.long,
                data.image.topLeft.long,
                data.image.downRight.lat,
                width,
                height,
            )
            val (favoriteX, favoriteY) = targetImagePoint.first to targetImagePoint.second
            // Crop a half-size area around the location
            val leftBound = (favoriteX - width / 2.0 / 2)
            val upBound = (favoriteY - height / 2.0 / 2)
            // Bitmap.copy with mutable = true returns a drawable ARGB_8888 bitmap.
            resized = bitmap.resize(
                x = leftBound,
                y = upBound,
                maxHeight = (bitmap.height / 2.0).roundToInt(),
                maxWidth = (bitmap.width / 2.0).roundToInt(),
            ).copy(Bitmap.Config.ARGB_8888, true)
            // With both settings off the list stays empty, so the filter below keeps no labels.
            val areaTypes = arrayListOf<AreaType>()
            if (showCountries()) {
                areaTypes.addAll(
                    listOf(
                        AreaType.COUNTRY_HIGH,
                        AreaType.COUNTRY_MID,
                    )
                )
            }
            if (showCities()) {
                areaTypes.addAll(
                    listOf(
                        AreaType.CITY_HIGH,
                        AreaType.CITY_MID,
                        AreaType.CITY_LOW,
                    )
                )
            }
            // Example: label x = 600, favoriteX = 500, width 800 and text width 40 give (600 - 300
            // - 20) / 2 = 140. The y value subtracts the full text height instead of half of it.
            data.labels.filter { it.areaType in areaTypes }.forEach { label ->
                val rect = Rect()
                // This is where the paint set by init must be present.
                paint.getTextBounds(label.areaName, 0, label.areaName.length, rect)
                val (x, y) = Units.convertCoordinatesToImagePoint(
                    label.lon.toFloat(),
                    label.lat.toFloat(),
                    data.image.downRight.long,
                    data.image.topLeft.long,
                    data.image.downRight.lat,
                    width,
                    height,
                )
                labels.add(
                    MapLabel(
                        label.areaName,
                        (x - (favoriteX - width / 2.0 / 2) - rect.width() / 2) / 2,
                        (y - (favoriteY - height / 2.0 / 2) - rect.height()) / 2,
                        label.areaType.textSize,
                    )
                )
            }
        }
        return resized to labels
    }

    /**
     * On success it also stores the cached coordinates, which loadMoreImages and saveCacheData
     * then use.
     */
    private fun areCachedDataUpToDate(cacheData: RadarCacheData): Boolean {
        return if (
            areDataUpToDate(cacheData.timestamp) &&
            areCoordinatesCorrect(cacheData.latitude, cacheData.longitude)
        ) {
            latitude = cacheData.latitude
            longitude = cacheData.longitude
            true
        } else {
            false
        }
    }

    /**
     * Fresh means no more than one hour old and strictly before now. At 30 minutes old it is true,
     * at 61 minutes false, and a timestamp equal to now or later is false. Null and -1 are always
     * stale.
     */
    private fun areDataUpToDate(timestamp: Long?): Boolean {
        return if (timestamp != null && timestamp != -1L) {
            val nowInstant = Instant.now()
            val timestampInstant = Date(timestamp).toInstant()
            !timestampInstant.isBefore(nowInstant.minus(1, ChronoUnit.HOURS)) &&
                timestampInstant.isBefore(nowInstant)
        } else {
            false
        }
    }

    @Suppress("SameParameterValue")
    private fun showCachedImage(
        timestamp: Long,
        labels: List<MapLabel>,
        favoriteLat: Float,
        favoriteLon: Float,
    ) {
        updateUiState(
            RadarUiState.ShowCachedImage(
                timestamp = timestamp,
                labels = labels,
                lat = favoriteLat,
                lon = favoriteLon,
            )
        )
    }

    /**
     * The language of the default locale, passed to the history request.
     */
    private fun getLangCode() = Locale.getDefault().language

    /**
     * Produces one of four strings, for example "noCountriescities" when only cities are shown.
     */
    private fun getSettingsString() =
        (if (showCountries()) "countries" else "noCountries") +
            (if (showCities()) "cities" else "noCities")

    /**
     * A coordinate equal to -999f marks the cached location as unusable.
     */
    private fun areCoordinatesCorrect(latitude: Float, longitude: Float) =
        latitude != -999f &&
            longitude != -999f
}
