/*
 * Finds a location for one widget, writes it into that widget's preferences, and then tells the
 * subclass whether a usable location exists. Callers load preferences first, because location
 * results are written into the current `wprefs` object. `receiveLocation` tries the device fix
 * first, then a backup location, then stored coordinates up to 10 hours old. It ends by calling
 * either `onValidLocation` or `onFailure`. `runTaskGeoReverse` works separately on the service's
 * IO scope: it fills in the display name and reports any lookup error.
 */
package com.ralretix.widgets

import android.content.Context
import android.location.Location
import android.util.Log
import com.ralretix.widgets.common.errorreport.ErrorInfo
import com.ralretix.widgets.common.errorreport.ErrorReporter
import com.ralretix.widgets.domain.errorreport.usecase.ReportErrorUseCase
import com.ralretix.widgets.domain.geo.usecase.GetBackupLocationUseCase
import com.ralretix.widgets.domain.geo.usecase.GetDisplayNameByLocationUseCase
import com.ralretix.widgets.domain.widgets.model.PreferencesWidget
import com.ralretix.widgets.domain.widgets.usecase.GetWidgetParametersUseCase
import com.ralretix.widgets.utils.LegacyCombinedLocationManager
import com.ralretix.widgets.utils.Other
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

abstract class BaseWidgetUpdater(

    private val service: BaseUpdateWidgetService,
    val widgetId: Int,

) :ErrorReporter{



    /**
     * These use cases are resolved lazily through Koin on first access, not when the updater is
     * constructed.
     */
    private val getGeoDataByLocation: GetDisplayNameByLocationUseCase by inject(GetDisplayNameByLocationUseCase::class.java)
    private val getBackupLocation: GetBackupLocationUseCase by inject(GetBackupLocationUseCase::class.java)
    private val getWidgetParameters: GetWidgetParametersUseCase by inject(GetWidgetParametersUseCase::class.java)
    private val reportErrorUseCase: ReportErrorUseCase by inject(ReportErrorUseCase::class.java)
    abstract val widgetTypeId: Int


    val context: Context = service.applicationContext
    
    /**
     * Holds empty defaults until `loadPreferences` runs; calling it after a location has been
     * received replaces the object and loses the coordinates written here.
     */
    protected var wprefs: PreferencesWidget = PreferencesWidget()

    abstract fun onFailure(msg:String?)

    abstract fun onValidLocation()


    fun loadPreferences(){
        // A missing entry for this widget id yields fresh defaults rather than null.
        wprefs = getWidgetParameters(widgetId) ?: PreferencesWidget()
    }

    fun cleanOnEnd(){
        service.markAsStopped(widgetId)
    }

    protected fun findLocation(){
        // A new manager is created on each call and given both the service and this updater.
        val locationService = LegacyCombinedLocationManager(service, this)
        locationService.findLocation()
    }

    /**
     * A name replaces `spLocName` only when the lookup is valid and longer than one character; for
     * example, "A" is ignored and the previous name stays.
     */
    open fun receiveGeoReverseData(valid: Boolean, locName: String?){
        Log.d(TAG, "onPostExecute(): valid = $valid; locName = $locName")
        if (valid){
            if (locName != null && (locName.length > 1)){
                wprefs.spLocName = locName
            }
        }
    }

    /**
     * `msg` is only logged; the outcome depends solely on whether `location` is null and what the
     * fallbacks yield.
     */
    fun receiveLocation(location: Location?, msg:String?){

        val curTime = Date().time
        var isFailure = false

        if (msg != null) {
            Log.i(TAG, "receiveLocation with msg: $msg")
        }

        if (location == null) {
            // Both GPS and NET are failed.
            Log.d(TAG, "Nor GPS nor NET location! Lets try backup.")


            val blocation = getBackupLocation()
            // A latitude below -90 cannot be real, so it means no backup exists; a timestamp of 0
            // or less is replaced by the current time.
            if (blocation.latitude >= -90){
                updatePreferencesWidgetLocation(blocation.longitude, blocation.latitude, if (blocation.timeStamp > 0) blocation.timeStamp else  curTime)
                Log.d("ForecastUpdater", "Used backup location: ${wprefs.spLat}, ${wprefs.spLon}")
            }else{
                isFailure = true
            }
        }else{
            // The device fix is narrowed from Double to Float to match the preference fields.
            updatePreferencesWidgetLocation(location.longitude.toFloat(), location.latitude.toFloat(), curTime)
            // Set only for a device fix, never for backup coordinates, and not cleared here.
            wprefs.flagLatLonIsActual = true
        }

        if (isFailure){
            onFailureGPS()
        }else{
            // The hemisphere comes from the sign; for example, lat 55.7 and lon -37.6 become
            // "55.7N, 37.6W".
            var sLatLon = (if (wprefs.spLat > 0) wprefs.spLat.toString() + "N, " else (-wprefs.spLat).toString() + "S, ")
            sLatLon += (if (wprefs.spLon > 0) wprefs.spLon.toString() + "E" else (-wprefs.spLon).toString() + "W");

            Log.d("ForecastUpdater", "GeoLocation generated name: $sLatLon")

            // The generated coordinate string is used only when the stored name is null or shorter
            // than 2 characters, the same threshold `receiveGeoReverseData` applies.
            wprefs.spLocName = if (wprefs.spLocName == null) sLatLon else
                                if (wprefs.spLocName?.length ?: 0 < 2) sLatLon else wprefs.spLocName
            onValidLocation()
        }

    }

    private fun updatePreferencesWidgetLocation(lon: Float, lat: Float, updateTimeStamp: Long) {
        wprefs.apply {
            spLon = lon
            spLat = lat
            latlonTs = updateTimeStamp
        }
    }



    private fun onFailureGPS() {

        // Stored coordinates are still usable when not older than 10 hours
        val storedLatlonAvailable = kotlin.run {
                                        // 10 * 60 * 60 * 1000 = 36,000,000 ms; `latlonTs` must be
                                        // newer than now minus that span.
                                        val storedLatlonSuperDeadline = Date().time - 10 * 60 * 60 * 1000L
                                        val isLatAndLonPresent = wprefs.latlonTs > storedLatlonSuperDeadline
                                        isLatAndLonPresent
                                    }

        if (storedLatlonAvailable) {
            Log.d("BaseUpdater", "onFailureGPS - valid stored gps")
            onValidLocation()
        }else{
            Log.d("BaseUpdater", "onFailureGPS end")
            onFailure(context.resources.getString(R.string.unknownLocation))
        }
    }



    /**
     * Reverse Geocoding
     */
    fun runTaskGeoReverse(lon: Float, lat: Float) {
        // Runs on the service's IO scope, so `receiveGeoReverseData` is called off the caller's
        // thread.
        service.ioScope.launch {
            val result = getGeoDataByLocation(
                GetDisplayNameByLocationUseCase.Params(
                    lat = lat,
                    lon = lon,
                    langCode = Other.langCode,
                    appVersion = Other.getAppVersion(context),
                    widgetTypeId = widgetTypeId))

            // The failure branch runs only when there is no result value, because the `let` branch
            // returns Unit.
            result.getOrNull()?.let { receiveGeoReverseData(true, it) } ?: run {

                receiveGeoReverseData(false, null)

                result.errorOrNull()?.let {
                    // The report goes out in its own coroutine; a missing error tag becomes "NA",
                    // and a missing message becomes text that includes the coordinates.
                    service.ioScope.launch {

                        val ei = ErrorInfo(context)
                        reportError(
                            reportErrorUseCase = reportErrorUseCase,
                            tag = TAG,
                            errorTag = it.errorTag ?: "NA",
                            message = it.throwable?.message
                                ?: "Can not load GeoData for $lat $lon",
                            sessionName = ei.sessionName,
                            versionName = ei.versionName)
                    }
                }
            }
        }
    }

}
