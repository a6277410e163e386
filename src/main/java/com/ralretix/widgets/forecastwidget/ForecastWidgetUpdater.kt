/*
 * Keeps one forecast widget filled with data. update() reads the widget's stored settings and then
 * either uses the stored coordinates or asks the base class to find a location. runTaskForecast
 * first tries a per-widget JSON cache on internal storage. It calls the days or detail forecast
 * use case on ioScope only when that cache is missing, stale or for another place. Every result,
 * fresh or cached, goes through onForecastDataLoaded, which saves new JSON, may start a
 * reverse-geocoding request for the place name, and ends in onDataReady or onFailure; forecastData
 * carries the result between those steps.
 */
package com.ralretix.widgets.forecastwidget

import android.content.Context
import android.util.Log
import com.pelredex.domain.ErrorResult
import com.ralretix.widgets.BaseUpdateWidgetService
import com.ralretix.widgets.BaseWidgetUpdater
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.usecase.GetDaysForecastUseCase
import com.ralretix.widgets.domain.forecast.usecase.GetDetailForecastUseCase
import com.ralretix.widgets.domain.widgets.usecase.StoreLocationUseCase
import com.ralretix.widgets.infrastructure.common.isValid
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper
import com.ralretix.widgets.utils.Other
import com.ralretix.widgets.utils.Storage
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

/**
 * These suffixes keep the hourly and three-hourly caches of one widget and model in separate
 * files.
 */
private const val ONE_HOUR = "one_hour"
private const val THREE_HOURS = "three_hours"

abstract class ForecastWidgetUpdater(
    updateWidgetService: BaseUpdateWidgetService,
    inWidgetId: Int,
    private val ioScope: CoroutineScope
) : BaseWidgetUpdater(updateWidgetService, inWidgetId) {
    companion object {
        const val TAG = "ForecastWidgetUpdater"

        /**
         * For each widget id it deletes both granularity files of the models ecmwf, gfs and icon,
         * six files per id; a null array deletes nothing.
         */
        fun cleanForecast(context: Context, appWidgetIds: IntArray?) {
            if (appWidgetIds != null) {
                for (id in appWidgetIds) {
                    Storage.deleteFile(
                        context,
                        getLastForecastFileName(
                            id,
                            "ecmwf",
                            true
                        )
                    )
                    Storage.deleteFile(context, getLastForecastFileName(id, "gfs", true))
                    Storage.deleteFile(context, getLastForecastFileName(id, "icon", true))

                    Storage.deleteFile(
                        context,
                        getLastForecastFileName(
                            id,
                            "ecmwf",
                            false
                        )
                    )
                    Storage.deleteFile(context, getLastForecastFileName(id, "gfs", false))
                    Storage.deleteFile(context, getLastForecastFileName(id, "icon", false))
                }
            }
        }

        /**
         * For example, id 7, model gfs and hourly give gfs_fdata_last_7_one_hour.json;
         * checkCachedForecast and storeForecast only meet when they pass the same three arguments.
         */
        fun getLastForecastFileName(
            id: Int,
            weatherModel: String,
            isOneHourForecast: Boolean
        ): String =
            weatherModel + "_fdata_last_" + id + "_" + (if (isOneHourForecast) ONE_HOUR else THREE_HOURS) + ".json"
    }

    /**
     * The subclass supplies the presenter, which receives the loader, new data and errors.
     */
    abstract val presenter: IForecastWidgetPresenter

    /**
     * Set in onForecastDataLoaded and read in onDataReady, possibly after an asynchronous
     * reverse-geocoding step in between.
     */
    private var forecastData: ForecastData? = null

    /**
     * Koin resolves these use cases lazily on first access, not when the updater is built.
     */
    private val getDaysForecast: GetDaysForecastUseCase by inject(GetDaysForecastUseCase::class.java)
    private val getDetailForecast: GetDetailForecastUseCase by inject(
        GetDetailForecastUseCase::class.java
    )
    private val storeLocation: StoreLocationUseCase by inject(StoreLocationUseCase::class.java)
    private val reportErrorUseCase: ReportErrorUseCase by inject(ReportErrorUseCase::class.java)

    abstract fun isDetailWidget(): Boolean

    init {
        Log.d(TAG, "ForecastUpdater() >>> widgetId: $widgetId")
    }

    /**
     * Shows the error, possibly with a null message, and then finishes the update through
     * cleanOnEnd.
     */
    override fun onFailure(msg: String?) {
        presenter.displayError(msg)
        cleanOnEnd()
    }

    /**
     * Returns the cached forecast only when the file exists, is young enough for this widget type
     * and was made for the current coordinates; otherwise it returns null.
     */
    private fun checkCachedForecast(): ForecastData? {
        var fdata: ForecastData? = null
        val json = Storage.loadInnerTextFile(
            context, getLastForecastFileName(
                widgetId,
                wprefs.weatherModel,
                wprefs.isOneHourForecast
            )
        )
        Log.d(
            TAG, "checkCachedForecast: ${getLastForecastFileName(
                widgetId,
                wprefs.weatherModel,
                wprefs.isOneHourForecast
            )}; json = $json"
        )
        if (json != null) {
            fdata = ForecastMapper.mapToForecastData(json)
            // fromCache stops storeForecast from rewriting the file and resetting forecastTs for
            // data that came from the cache.
            fdata.fromCache = true

            // cached data is usable below checkTS1 and counts as old above checkTS2
            val nowTS = System.currentTimeMillis()
            val deltaTS: Long
            val checkTS1: Long
            val checkTS2: Long
            // Widget type 1 measures age from the forecast's own updateTs, with wider windows for
            // three-hour data (18h usable, 14h old) than for hourly data (8h, 6h).
            if (widgetTypeId == 1) {
                if (wprefs.isOneHourForecast) {
                    deltaTS = nowTS - fdata.updateTs
                    checkTS1 = 8 * 3600000L
                    checkTS2 = 6 * 3600000L
                } else {
                    deltaTS = nowTS - fdata.updateTs
                    checkTS1 = 18 * 3600000L
                    checkTS2 = 14 * 3600000L
                }
            } else {
                // Other widget types measure age from wprefs.forecastTs, which storeForecast sets
                // at the last save. For example, 2h gives 7,200,000 ms, which is below 28,800,000,
                // so the data is usable, and above 3,600,000, so it counts as old.
                deltaTS = nowTS - wprefs.forecastTs
                checkTS1 = 8 * 3600000L
                checkTS2 = 3600000L
            }

            // Both coordinates must be within 0.01 degrees of the cached origin, so a moved
            // location discards the cache.
            val dLon: Float = Math.abs(wprefs.spLon - fdata.origLon)
            val dLat: Float = Math.abs(wprefs.spLat - fdata.origLat)

            Log.d(TAG, "deltaTS = $deltaTS; dLon = $dLon; dLat = $dLat")

            if (deltaTS < checkTS1) {
                // oldData is set before the location test, but a location mismatch still returns
                // null below.
                fdata.oldData = (deltaTS > checkTS2)
                if (dLon < 0.01f && dLat < 0.01f) {
                    return fdata
                }
            }
        }
        return null
    }

    /**
     * Runs on ioScope, so onForecastDataLoaded and everything after it run in that coroutine.
     */
    private fun getForecast(lat: Float, lon: Float) {
        ioScope.launch {
            if (!isDetailWidget()) {
                val result = getDaysForecast(
                    GetDaysForecastUseCase.Params(
                        weatherModelServiceName = wprefs.weatherModel,
                        lat = lat,
                        lon = lon,
                        langCode = Other.getLangCode(),
                        appVersion = Other.getAppVersion(context),
                        widgetTypeId = widgetTypeId,
                        widgetId = widgetId
                    )
                )

                // The days forecast always passes false, so its JSON is stored under the
                // three_hours file name.
                onForecastDataLoaded(result.isSuccess, result.getOrNull()?.second, false)

                // The error is reported after onForecastDataLoaded has already fallen back to the
                // cache or shown the failure.
                result.errorOrNull()?.let { onFailed(it) }
            } else {
                val result = getDetailForecast(
                    GetDetailForecastUseCase.Params(
                        weatherModelServiceName = wprefs.weatherModel,
                        lat = lat,
                        lon = lon,
                        langCode = Other.getLangCode(),
                        appVersion = Other.getAppVersion(context),
                        widgetTypeId = widgetTypeId,
                        widgetId = widgetId,
                        isOneHour = wprefs.isOneHourForecast
                    )
                )

                // The hourly flag comes from the returned data, and falls back to false when the
                // call failed.
                onForecastDataLoaded(
                    result.isSuccess,
                    result.getOrNull()?.second,
                    result.getOrNull()?.second?.isOneHourForecast ?: false
                )

                result.errorOrNull()?.let { onFailed(it) }
            }
        }
    }

    /**
     * The location is stored even when the forecast turns out invalid, before success or failure
     * is shown.
     */
    private fun onDataReady() {
        Log.d(TAG, "onDataReady()")
        storeLocation()
        // Data is shown only when it is present and passes isValid(); anything else goes to the
        // failure path.
        if (forecastData != null && forecastData?.isValid() != false) {
            forecastData?.let { presenter.displayNewData(it) }
            cleanOnEnd()
        } else {
            onFailure(null)
        }
    }

    /**
     * Once the base class has a valid location, the same cached-or-network path runs with the
     * stored coordinates.
     */
    override fun onValidLocation() {
        runTaskForecast(wprefs.spLon, wprefs.spLat)
    }

    /**
     * After the place-name lookup answers, the forecast already held in forecastData is shown.
     */
    override fun receiveGeoReverseData(valid: Boolean, locName: String?) {
        super.receiveGeoReverseData(valid, locName)
        onDataReady()
    }

    /**
     * Both fresh and cached results arrive here; valid is the use case's success flag, or true for
     * a fresh cache hit.
     */
    private fun onForecastDataLoaded(
        valid: Boolean,
        data: ForecastData?,
        isOneHourForecast: Boolean
    ) {
        var v = valid
        var fdata = data

        Log.d(TAG, "onPostExecute(): valid = $valid; fdata = $data")

        // When a load fails, the cache is used as long as it is under checkTS1, even if it is
        // marked old.
        if (!v) {
            fdata = checkCachedForecast()
            if (fdata != null) {
                v = true
                Log.d(TAG, "############# USED CACHED FORECAST (LOAD FAILED) ###############")
            }
        }

        if (v) {
            // storeForecast ignores cached data, so only network results are written.
            storeForecast(fdata, isOneHourForecast)
            forecastData = fdata
            // A negative spLocType means the place name is unknown, so reverse geocoding runs
            // first and onDataReady waits for receiveGeoReverseData.
            if (wprefs.spLocType < 0) {
                wprefs.spLon.let { lon -> wprefs.spLat.let { lat -> runTaskGeoReverse(lon, lat) } }
            } else {
                onDataReady()
            }
        } else {
            onFailure(null)
        }
    }

    /**
     * Coordinates arrive as lon, lat here but are passed on to getForecast as lat, lon.
     */
    private fun runTaskForecast(lon: Float, lat: Float) {
        Log.d(TAG, "runTaskForecast: $lon, $lat")

        val cachedData = checkCachedForecast()
        // Only cache that is not old skips the network. Old but usable cache is fetched again and
        // serves as the fallback if that fetch fails.
        if (cachedData != null && !cachedData.oldData) {
            Log.d(TAG, "############# USED CACHED FORECAST ###############")
            onForecastDataLoaded(true, cachedData, wprefs.isOneHourForecast)
        } else {
            getForecast(lat, lon)
        }
    }

    private fun storeForecast(fdata: ForecastData?, isOneHourForecast: Boolean) {
        // Writes the raw JSON only for non-cached data that carries origJson.
        if (fdata?.fromCache != true && fdata?.origJson != null) {
            Log.d(TAG, "############# STORE FORECAST: 1h: $isOneHourForecast ###############")
            fdata.origJson?.let {
                Storage.saveInnerTextFile(
                    context, getLastForecastFileName(
                        widgetId,
                        wprefs.weatherModel,
                        isOneHourForecast
                    ), it
                )
            }
            // This timestamp is the age base that checkCachedForecast uses for widget types other
            // than 1.
            wprefs.forecastTs = Date().time
            wprefs.flagForecastIsActual = true
        }
    }

    /**
     * Reports in a separate coroutine; a missing tag or message is sent as "-".
     */
    private fun onFailed(errorResult: ErrorResult): Job =
        ioScope.launch {
            val errorInfo = ErrorInfo(context)
            reportError(
                reportErrorUseCase = reportErrorUseCase,
                tag = TAG,
                errorTag = (errorResult.errorTag ?: "-"),
                message = (errorResult.message ?: "-"),
                sessionName = errorInfo.sessionName,
                versionName = errorInfo.versionName
            )
        }

    /**
     * Copies the current location and forecast state from wprefs into the use case for this
     * widget.
     */
    private fun storeLocation() {
        storeLocation(
            StoreLocationUseCase.Params(
                widgetId = widgetId,
                isLocationActual = wprefs.flagLatLonIsActual,
                isForecastActual = wprefs.flagForecastIsActual,
                locationName = wprefs.spLocName,
                locationType = wprefs.spLocType,
                lat = wprefs.spLat,
                lon = wprefs.spLon,
                locationTimeStamp = wprefs.latlonTs,
                forecastTimeStamp = wprefs.forecastTs
            )
        )
    }

    /**
     * On the first run nothing is loaded and no loader is shown.
     */
    fun update(showError: Boolean) {
        loadPreferences()

        if (!wprefs.firstRun) {
            presenter.startLoader(showError)
            Log.d(TAG, "update: wprefs.spLocType = ${wprefs.spLocType}; ${wprefs.spLon}, ${wprefs.spLat}")
            // A non-negative spLocType uses the stored coordinates; otherwise findLocation runs,
            // and onValidLocation continues once a location is found.
            if (wprefs.spLocType >= 0) {
                runTaskForecast(wprefs.spLon, wprefs.spLat)
            } else {
                findLocation()
            }
        }
    }

    /**
     * The service's redraw: update() draws again from the stored settings and, while it is fresh,
     * the cached forecast.
     */
    fun redraw() = update(false)

    /**
     * The service's reload: the cached forecast is dropped, so update() loads it anew.
     */
    fun reload(showError: Boolean) {
        // Deleting all six cache files of this widget makes checkCachedForecast return null, so a
        // known location always goes to the network.
        cleanForecast(context, intArrayOf(widgetId))
        update(showError)
    }

    /**
     * The configure screen stores the widget's settings itself; update() reads them back.
     */
    fun configure(flag: Boolean, text: String, flag2: Boolean) = update(false)
}
