/*
 * Loads the satellite image for the chosen favourite or the device location, crops it around that
 * point, builds its labels and publishes the outcome as UI states; earlier frames go out
 * separately through radarImage. loadData first tries the cache, which is used only when it is
 * under an hour old, has valid coordinates and the settings are unchanged. Otherwise it loads a
 * favourite directly or asks the screen for a location, which comes back through loadRadarData.
 * loadMoreImages fetches the frame list once, then emits each RENDERED frame not yet shown, newest
 * first. latitude and longitude are shared: loadData, the cache check and loadRadarData set them,
 * while frame loading and saveCacheData read them and skip their work while either is null.
 */
package com.zentanex.android.satellite

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.ralretix.widgets.domain.analytics.usecase.SendAnalyticsDataUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetFavoriteLocationsUseCase
import com.ralretix.widgets.domain.favorites.usecase.GetSatelliteLocationIdUseCase
import com.ralretix.widgets.domain.radar.model.RadarCacheData
import com.ralretix.widgets.domain.radar.model.RadarImageStatus
import com.ralretix.widgets.domain.radar.model.RadarType
import com.ralretix.widgets.domain.radar.model.history.RadarImage
import com.ralretix.widgets.domain.radar.model.map.AreaType
import com.ralretix.widgets.domain.radar.model.map.MapInfo
import com.ralretix.widgets.domain.radar.model.map.MapLabel
import com.ralretix.widgets.domain.radar.usecase.GetMapInfoUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarCacheDataUseCase
import com.ralretix.widgets.domain.radar.usecase.GetRadarHistoryImagesUseCase
import com.ralretix.widgets.domain.radar.usecase.SaveRadarCacheDataUseCase
import com.ralretix.widgets.domain.settings.usecase.AcknowledgeSatelliteSettingsUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCitiesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetShowCountriesUseCase
import com.ralretix.widgets.domain.settings.usecase.GetWearSatelliteTypeUseCase
import com.ralretix.widgets.domain.settings.usecase.SatelliteSettingsChangedUseCase
import com.zentanex.android.common.viewmodel.AnalyticsViewModel
import com.ralretix.widgets.common.image.resize
import com.zentanex.android.radar.Units
import com.zentanex.android.radar.domain.GetRadarImageUseCase

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

private const val ONE_HOUR = 1L

class SatelliteViewModel(
    sendAnalyticsData: SendAnalyticsDataUseCase,
    private val getMapInfo: GetMapInfoUseCase,
    private val getRadarImage: GetRadarImageUseCase,
    private val showCountries: GetShowCountriesUseCase,
    private val showCities: GetShowCitiesUseCase,
    private val getRadarImagePaths: GetRadarHistoryImagesUseCase,
    private val getRadarCacheData: GetRadarCacheDataUseCase,
    private val saveRadarCacheData: SaveRadarCacheDataUseCase,
    private val satelliteSettingsChanged: SatelliteSettingsChangedUseCase,
    private val acknowledgeSatelliteSettings: AcknowledgeSatelliteSettingsUseCase,
    private val getWearSatelliteType: GetWearSatelliteTypeUseCase,
    private val getSatelliteLocationId: GetSatelliteLocationIdUseCase,
    private val getFavoriteLocations: GetFavoriteLocationsUseCase,
) : AnalyticsViewModel(sendAnalyticsData) {

    override val analyticsName: String get() = "satellite"

    /**
     * Holds only the latest frame. It starts as null, which the screen ignores, and a slow
     * collector sees only the newest value.
     */
    private val _radarImage = MutableStateFlow<Pair<Bitmap, Long>?>(null)
    val radarImage: StateFlow<Pair<Bitmap, Long>?> = _radarImage
    /**
     * Timestamps of frames already emitted; repeated loadMoreImages calls skip them, and the list
     * is never cleared here.
     */
    private val loadedImages = arrayListOf<Long>()
    /**
     * Filled once, on the first loadMoreImages call that finds it empty and has coordinates.
     */
    private var radarImages = arrayListOf<RadarImage>()

    private var loadRadarImagesJob: Job? = null

    private var longitude: Float? = null
    private var latitude: Float? = null

    /**
     * Set through init; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var paint: Paint

    init {
        // No saved satellite location id counts as using the device location, so the event reads
        // like "launch/gps/countriescities".
        val currentLocation = getSatelliteLocationId() == null
        this.sendAnalyticsData("launch/${if (currentLocation) "gps" else "fav"}/${getSettingsString()}", 0, 0)
    }

    fun init(paint: Paint) {
        this.paint = paint
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val cacheData = getRadarCacheData(true)
            Log.d(TAG, "loadData - cacheData: $cacheData")
            // The checks short-circuit in order, and when the cache check passes it also copies
            // the cached coordinates into latitude and longitude.
            if (cacheData != null && areCachedDataUpToDate(cacheData) && !satelliteSettingsChanged()) {
                Log.d(TAG, "showCachedImage")
                showCachedImage(
                    timestamp = cacheData.timestamp,
                    labels = cacheData.labels,
                    lat = cacheData.latitude,
                    lon = cacheData.longitude
                )
            } else {
                // Runs whenever the cache is not used, including when there was no cache at all.
                acknowledgeSatelliteSettings()
                val selectedLocationId = getSatelliteLocationId()
                val selectedLocation =
                    getFavoriteLocations().firstOrNull { selectedLocationId != null && it.id == selectedLocationId }
                Log.d(
                    TAG,
                    "selectedLocationId: $selectedLocationId selectedLocation: $selectedLocation"
                )
                if (selectedLocation == null) {
                    updateUiState(SatelliteUiState.LoadLocation)
                } else {
                    val latitude = selectedLocation.lat.toFloat()
                    val longitude = selectedLocation.lon.toFloat()
                    this@SatelliteViewModel.latitude = latitude
                    this@SatelliteViewModel.longitude = longitude
                    // Here loadRadarData runs on this coroutine's IO dispatcher.
                    loadRadarData(latitude, longitude)
                }
            }
        }
    }

    fun loadMoreImages() {
        // LoadData is posted before the job starts, so the screen sees it at once.
        updateUiState(SatelliteUiState.LoadData)
        loadRadarImagesJob = viewModelScope.launch(Dispatchers.IO) {
            if (radarImages.isEmpty()) {
                val lat = latitude
                val lon = longitude
                if (lat != null && lon != null) {
                    // Times are in milliseconds: a 30 minute step and a 15 minute deviation, with
                    // a length of 12.
                    getRadarImagePaths(
                        GetRadarHistoryImagesUseCase.Params(
                            widgetId = -1,
                            radarType = getRadarType(),
                            language = getLangCode(),
                            lat = lat.toDouble(),
                            lon = lon.toDouble(),
                            step = 1000 * 60 * 30,
                            deviation = 1000 * 60 * 15,
                            length = 12,
                            appVersion = 4300022,
                            widgetTypeId = 9
                        )
                    ).getOrNull()?.let {
                        radarImages.addAll(it.radarImages)
                    }
                }
            }

            // Downloads run one after another, newest first. The screen inserts each frame at the
            // front, so frames t3, t2 and t1 end up as t1, t2, t3, followed by the image shown
            // first.
            radarImages.filter {
                !loadedImages.contains(it.timestamp) &&
                        it.status == RadarImageStatus.RENDERED
            }.sortedByDescending { it.timestamp }.forEach { radarImage ->
                getRadarImage(
                    GetRadarImageUseCase.Params(
                        imageUrl = radarImage.path,
                        timestamp = radarImage.timestamp
                    )
                ).getOrNull()?.let {
                    // Coordinates are read per frame. While either is null the frame is skipped
                    // and not marked loaded, so a later call tries it again.
                    val lat = latitude
                    val lon = longitude
                    if (lat != null && lon != null) {
                        // Each frame's crop fetches the map info again; the labels it returns are
                        // not used.
                        val (resized, _) = getResizedRadarImage(
                            radar = it.first,
                            favoriteLat = lat,
                            favoriteLon = lon
                        )
                        resized?.let { radarImageBitmap ->
                            _radarImage.emit(radarImageBitmap to radarImage.timestamp)
                            // A frame is marked only after it is emitted, so a cancelled job
                            // leaves the unsent frames for a later call.
                            loadedImages.add(radarImage.timestamp)
                        }
                    }
                }
            }

            // LoadFinished is set only when every RENDERED frame has been emitted. A frame that
            // fails to download or fails to resize keeps the count short, and the state stays
            // LoadData. An empty list gives 0 == 0 and finishes at once.
            if (loadedImages.size == radarImages.count { it.status == RadarImageStatus.RENDERED }) {
                updateUiState(SatelliteUiState.LoadFinished)
            }

        }
    }

    private fun getRadarType(): RadarType {
        // Any setting other than these three strings falls back to SATELLITE_BLUE.
        return when (getWearSatelliteType()) {
            "Visible" -> RadarType.SATELLITE_VISIBLE
            "Infra" -> RadarType.SATELLITE_INFRA
            "Infra Plus" -> RadarType.SATELLITE_INFRA_PLUS
            else -> RadarType.SATELLITE_BLUE
        }
    }

    fun stopLoading() {
        // LoadFinished is posted before cancelling, and the cancellation takes effect at the job's
        // next suspension point.
        updateUiState(SatelliteUiState.LoadFinished)
        loadRadarImagesJob?.cancel()
        loadRadarImagesJob = null
    }

    /**
     * Needs both coordinates and returns silently otherwise. The map info is fetched again, and
     * nothing is saved if that request fails; this runs on viewModelScope's default dispatcher,
     * unlike the IO work above.
     */
    fun saveCacheData(timestamp: Long, labels: List<MapLabel>) {
        latitude?.let { lat ->
            val lon = longitude ?: return
            viewModelScope.launch {
                val mapInfo = loadMapInfo(lat, lon)
                if (mapInfo != null) {
                    saveRadarCacheData(
                        SaveRadarCacheDataUseCase.Params(
                            timestamp = timestamp,
                            latitude = lat,
                            longitude = lon,
                            mapInfo = mapInfo,
                            labels = labels,
                            isSatellite = true
                        )
                    )
                }
            }
        }
    }

    suspend fun loadRadarData(latitude: Float, longitude: Float) {
        // Stored first so that later frame loading and cache saving use this location.
        this.latitude = latitude
        this.longitude = longitude
        val mapInfo = loadMapInfo(latitude, longitude)
        val imagePath = mapInfo?.image?.path
        val timestamp = mapInfo?.image?.timeStamp
        // A missing path or timestamp in the map info skips the download and ends in NoDataError.
        val img = if (imagePath != null && timestamp != null) {
            getRadarImage(
                GetRadarImageUseCase.Params(
                    imageUrl = imagePath,
                    timestamp = timestamp
                )
            ).getOrNull()
        } else null
        val (resized, labels) = getResizedRadarImage(img?.first, latitude, longitude)
        // When img is not null its timestamp is a non-null Long, so this in effect checks that
        // both the download and the crop succeeded.
        if (resized == null || img?.second == null) {
            updateUiState(SatelliteUiState.NoDataError)
        } else {
            updateUiState(
                SatelliteUiState.SatelliteImageLoaded(
                    satelliteImage = Pair(resized, img.second),
                    labels = labels,
                    lat = latitude,
                    lon = longitude
                )
            )
        }
    }

    private suspend fun loadMapInfo(lat: Float, lon: Float): MapInfo? {
        return getMapInfo(
            GetMapInfoUseCase.Params(
                widgetId = -1,
                lat = lat.toDouble(),
                lon = lon.toDouble(),
                radarType = getRadarType(),
                appVersion = 4300022,
                widgetTypeId = 9
            )
        ).getOrNull()?.second
    }

    /**
     * The crop makes its own map info request. If the image is null or that request fails, it
     * returns a null bitmap with no labels.
     */
    private suspend fun getResizedRadarImage(
        radar: Bitmap?,
        favoriteLat: Float,
        favoriteLon: Float
    ): Pair<Bitmap?, List<MapLabel>> {
        if (radar == null) return null to listOf()
        val labels = mutableListOf<MapLabel>()
        val width = radar.width
        val height = radar.height
        var radarImage: Bitmap? = null
        // A factor of 2 makes the window half the image size in each direction. For a 1000 by 800
        // image with the point at (600, 300), the window is 500 by 400 and starts at (350, 100).
        val scale = 2.0
        loadMapInfo(favoriteLat, favoriteLon)?.let { info ->
            val (x, y) = Units.convertCoordinatesToImagePoint(
                lat = favoriteLat,
                lon = favoriteLon,
                mapLonRight = info.image.downRight.long,
                mapLonLeft = info.image.topLeft.long,
                mapLatBottom = info.image.downRight.lat,
                mapWidth = width,
                mapHeight = height
            )

            val halfHeight = height / scale / 2
            val halfWidth = width / scale / 2

            // Crop a half-size window around the favourite location
            radarImage =
                radar.resize(
                    maxWidth = (radar.width / scale).roundToInt(),
                    maxHeight = (radar.height / scale).roundToInt(),
                    x = x - halfWidth,
                    y = y - halfHeight
                ).copy(Bitmap.Config.ARGB_8888, true)

            // With both settings off, this list stays empty and no labels are built.
            val visibleTypes = arrayListOf<AreaType>()
            if (showCountries()) {
                visibleTypes.addAll(listOf(AreaType.COUNTRY_HIGH, AreaType.COUNTRY_MID))
            }
            if (showCities()) {
                visibleTypes.addAll(listOf(AreaType.CITY_HIGH, AreaType.CITY_MID, AreaType.CITY_LOW))
            }
            info.labels.filter { visibleTypes.contains(it.areaType) }.forEach { label ->
                val textBounds = Rect()
                // Measured with the paint from init, so each label can be centred horizontally and
                // lifted by its own height.
                paint.getTextBounds(label.areaName, 0, label.areaName.length, textBounds)
                val (areaX, areaY) = Units.convertCoordinatesToImagePoint(
                    lat = label.lon.toFloat(),
                    lon = label.lat.toFloat(),
                    mapLonRight = info.image.downRight.long,
                    mapLonLeft = info.image.topLeft.long,
                    mapLatBottom = info.image.downRight.lat,
                    mapWidth = width,
                    mapHeight = height
                )
                // Label positions are taken relative to the crop window's top-left corner. For
                // areaX 500, x 400 and halfWidth 100, areaXStart is 200. With text 40 px wide, the
                // stored x is (200 - 20) / 2 = 90.
                val areaXStart = areaX - (x - halfWidth)
                // The y value subtracts the full text height before halving, so the label sits
                // above its point; halving turns window pixels into the half-size units that the
                // screen scales.
                val areaYStart = areaY - (y - halfHeight)

                // In these labels x and y hold pixel positions, and textSize holds the area type's
                // text size.
                labels.add(
                    MapLabel(
                        title = label.areaName,
                        x = (areaXStart - (textBounds.width() / 2)) / 2,
                        y = (areaYStart - textBounds.height()) / 2,
                        textSize = label.areaType.textSize
                    )
                )
            }
        }
        return radarImage to labels
    }

    private fun areCachedDataUpToDate(cacheData: RadarCacheData): Boolean {
        // The coordinates are copied into the fields only when both checks pass.
        if (areDataUpToDate(cacheData.timestamp) && areCoordinatesCorrect(
                cacheData.latitude,
                cacheData.longitude
            )
        ) {
            latitude = cacheData.latitude
            longitude = cacheData.longitude
            return true
        }
        return false
    }

    private fun areDataUpToDate(timestamp: Long?): Boolean {
        // Both null and -1 mean there is no usable timestamp.
        if (timestamp == null || timestamp == -1L) return false
        val now = Instant.now()
        val lastUpdateTime = Date(timestamp).toInstant()
        // Fresh means within the last hour and strictly before now: at 12:00 a timestamp of 11:30
        // passes, while 10:50 fails and any future time fails.
        return (!lastUpdateTime.isBefore(
            now.minus(
                1,
                ChronoUnit.HOURS
            )
        ) && lastUpdateTime.isBefore(now))
    }

    private fun showCachedImage(
        timestamp: Long,
        labels: List<MapLabel>,
        lat: Float,
        lon: Float
    ) {
        updateUiState(SatelliteUiState.ShowCachedImage(timestamp, labels, lat, lon))
    }

    /**
     * The language code of the default locale, such as "en".
     */
    private fun getLangCode() = Locale.getDefault().language

    private fun getSettingsString(): String {
        // With countries off and cities on, this gives "noCountriescities".
        val countriesString = if (showCountries()) "countries" else "noCountries"
        val citiesString = if (showCities()) "cities" else "noCities"
        return "$countriesString$citiesString"
    }

    // -999 marks missing coordinates in the cache
    private fun areCoordinatesCorrect(latitude: Float, longitude: Float): Boolean {
        return (latitude != -999.0f && longitude != -999.0f)
    }

    companion object {
        private const val TAG = "SatelliteViewModel"
    }
}
