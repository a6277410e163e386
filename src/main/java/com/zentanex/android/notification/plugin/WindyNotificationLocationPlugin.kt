/*
 * Gives the Capacitor web layer control of storm tracking through one StormTrackerDelegate that
 * the plugin creates lazily. Each method gets the delegate through getStormTrackerDelegate and
 * resolves with its status or debug data. A missing delegate leads to a null result, not a
 * rejection. useCustomLocation writes custom coordinates into the delegate's preferences and then
 * stops tracking on the delegate's coroutine context.
 */
package com.zentanex.android.notification.plugin

import android.util.Log
import androidx.core.content.edit
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.StormTrackerDelegate
import unnamed.StormTrackerException

@CapacitorPlugin(name = "WindyNotificationLocationPlugin")
class WindyNotificationLocationPlugin : Plugin() {

    private var stormTrackerDelegate: StormTrackerDelegate? = null

    /**
     * Built on first use from the current context and activity and then cached, so later calls
     * reuse the delegate made with the first activity. requireNonNull throws if either one is
     * still null.
     */
    private fun getStormTrackerDelegate(): StormTrackerDelegate? {
        if (this.stormTrackerDelegate == null) {
            val cntx = Objects.requireNonNull(context)
            val activty = Objects.requireNonNull(activity)
            stormTrackerDelegate = StormTrackerDelegate(cntx, activty)
        }

        return this.stormTrackerDelegate
    }

    @PluginMethod
    fun getDebugLog(call: PluginCall) {
        var ret: JSObject? = null
        val stormTrackerDelegate = getStormTrackerDelegate()
        if (stormTrackerDelegate != null) {
            ret = JSObject()
            // The debug reply holds the last known location and the stored location list, each
            // converted to a string.
            ret.put(
                "lastLocationUpdate",
                stormTrackerDelegate.lastKnownLocation(Unit)?.toString()
            )
            val locationsArray = stormTrackerDelegate.locationList.fetch(Unit)
            ret.put("lastLocationUpdates", JSArray(locationsArray.map { it.toString() }))
        }

        // ret stays null only when there is no delegate, and the call then resolves with null.
        Log.d(TAG_NOTIFICATION_LOCATION, "getDebugLog: " + ret.toString())
        call.resolve(ret)
    }

    @PluginMethod
    fun getInfo(call: PluginCall) {
        var jsObject: JSObject? = null

        getStormTrackerDelegate()?.let {
            jsObject = it.getStatus()
        }
        Log.d(TAG_NOTIFICATION_LOCATION, "getInfo: " + jsObject.toString())
        call.resolve(jsObject)
    }

    @PluginMethod
    fun startUpdateService(call: PluginCall) {
        // Errors from startTracking or getStatus are turned into rejections, and
        // StormTrackerException is caught first so that it gets its own prefix.
        try {
            val stormTrackerDelegate = getStormTrackerDelegate()
            stormTrackerDelegate?.startTracking()
            val jsObject = getStormTrackerDelegate()?.getStatus()
            Log.d(TAG_NOTIFICATION_LOCATION, "startUpdateService: " + jsObject.toString())
            call.resolve(jsObject)
        } catch (mlerr: StormTrackerException) {
            mlerr.localizedMessage
            call.reject("StormTracker Error: " + mlerr.localizedMessage)
        } catch (err: Exception) {
            err.localizedMessage
            call.reject("General Error: " + err.localizedMessage)
        }

    }

    @PluginMethod
    fun stopUpdateService(call: PluginCall) {
        Log.d(
            TAG_NOTIFICATION_LOCATION,
            "STOPPING STOPPING STOPPING STOPPING --------------------------------------------------"
        )
        val stormTrackerDelegate = getStormTrackerDelegate()
        stormTrackerDelegate?.stopTracking()
        // The status is read after stopTracking, so it reflects the stopped state as the delegate
        // reports it.
        val jsObject = getStormTrackerDelegate()?.getStatus()
        Log.d(TAG_NOTIFICATION_LOCATION, "stopUpdateService: " + jsObject.toString())
        call.resolve(jsObject)
    }


    @PluginMethod
    fun useCustomLocation(call: PluginCall) {
        val stormTrackerDelegate = getStormTrackerDelegate()

        stormTrackerDelegate?.also {

            // 999f marks a missing coordinate, so custom location is enabled only when both values
            // are given. For example, lat 48.1 with no lon stores useCustomLocation as false and
            // customLon as 999.
            val latVal = call.getFloat("lat") ?: 999f
            val lonVal = call.getFloat("lon") ?: 999f

            // commit = true writes the values synchronously before tracking is stopped.
            it.preferences.edit(commit = true) {
                putBoolean("useCustomLocation", latVal != 999f && lonVal != 999f)
                putFloat("customLat", latVal)
                putFloat("customLon", lonVal)
            }

            // stopTracking runs in a coroutine, so the call can resolve before tracking has
            // stopped.
            CoroutineScope(stormTrackerDelegate.coroutineContext).launch {
                stormTrackerDelegate.stopTracking()
            }
        }
        call.resolve()
    }
}

private const val TAG_NOTIFICATION_LOCATION = "WindyNotificationLocationPlugin"
