/*
 * Exposes the device compass heading to the web layer as a one-shot read (getHeading) and as a
 * repeating watch (watchHeading). Readings arrive through azimuthChanged, which caches the latest
 * azimuth, answers and drops every waiting one-shot call, and resolves every kept-alive watch
 * again. The logger exists only after load, so sensor start and stop calls do nothing before that.
 * Pausing stops the sensor, resuming restarts it once per stored watch, and clearWatch or
 * stopWatch release watches and stop it when none remain.
 */
package com.zentanex.android.compass

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

@CapacitorPlugin
class WindyCompassPlugin : Plugin(), LocationHeadingLogger.RotationListener {
    private var implementation: LocationHeadingLogger? = null
    /**
     * Null until the first reading arrives; pausing does not clear it, so later getHeading calls
     * return the last cached value at once.
     */
    private var currentHeading: Float? = null

    /**
     * Kept-alive watch calls keyed by callbackId; entries leave only through clearWatch or
     * stopWatch, so every reading resolves each one again.
     */
    private val watchingCalls: MutableMap<String, PluginCall> = ConcurrentHashMap()

    /** One-shot getHeading calls waiting for the first heading, keyed by callbackId. */
    private val pendingCalls: MutableMap<String, PluginCall> = ConcurrentHashMap()

    private fun getPosition(call: PluginCall) {
        val currentHeading = currentHeading
        // Once any heading has arrived, the last value is returned at once. Before that, this path
        // holds the call until the first heading and starts the sensor.
        if (currentHeading != null) {
            val geoLocation: JSObject = makeLocation(currentHeading)
            call.resolve(geoLocation)
            return
        }

        implementation?.let {
            pendingCalls[call.callbackId] = call
            implementation?.stopLogging()
            // The sensor delivers readings at SENSOR_DELAY_UI.
            implementation?.startLogging(this)
        }
    }

    private fun makeLocation(azimuth: Float): JSObject {
        val jsObject = JSObject()
        jsObject.put("heading", azimuth)
        return jsObject
    }

    /**
     * Each new watch restarts the logger with this plugin as listener, while watches already in
     * the map stay registered.
     */
    private fun startWatch(call: PluginCall) {
        implementation?.stopLogging()
        implementation?.let {
            implementation?.stopLogging()
            implementation?.startLogging(this)
        }

        watchingCalls[call.callbackId] = call
    }

    override fun azimuthChanged(azimuth: Float) {
        try {
            currentHeading = azimuth
            // Iterating over a list copy lets entries be removed from the map inside the loop, so
            // each one-shot call is resolved exactly once.
            pendingCalls.values.toList().forEach { call ->
                pendingCalls.remove(call.callbackId)
                call.resolve(makeLocation(azimuth))
            }
            watchingCalls.values.toList().forEach { call ->
                if (call.isKeptAlive) {
                    val geoLocation: JSObject = makeLocation(azimuth)
                    call.resolve(geoLocation)
                }
            }
        } catch (e: NoSuchElementException) {
            // Ignored
        }
    }

    @PluginMethod
    fun clearWatch(call: PluginCall) {
        // Expects the callbackId of the original watchHeading call, which is the key used in
        // watchingCalls.
        val callbackId = call.getString("id")
        if (callbackId != null) {
            val removedCall = watchingCalls.remove(callbackId)
            removedCall?.release(bridge)

            // Stop the sensor once no watches remain
            if (watchingCalls.isEmpty()) {
                implementation?.stopLogging()
            }
            call.resolve()
        } else {
            call.reject("Watch call id must be provided")
        }
    }

    @PluginMethod()
    fun getHeading(call: PluginCall) {
        getPosition(call)
    }

    override fun handleOnPause() {
        super.handleOnPause()
        implementation?.stopLogging()
    }


    override fun handleOnResume() {
        super.handleOnResume()
        // Restarts the logger once per stored watch; with no watches the sensor stays off after
        // resume.
        for (call in watchingCalls.values) {
            startWatch(call)
        }
    }

    override fun load() {
        implementation = LocationHeadingLogger(Objects.requireNonNull(context), this)
    }

    @PluginMethod()
    fun stopWatch(call: PluginCall) {
        // Each watch is released from the bridge before the map is cleared, so none keeps its
        // callback alive.
        watchingCalls.values.toList().forEach { it.release(bridge) }
        watchingCalls.clear()
        implementation?.stopLogging()
        call.resolve()
    }

    @PluginMethod(returnType = PluginMethod.RETURN_CALLBACK)
    fun watchHeading(call: PluginCall) {
        // Keeping the call alive lets azimuthChanged resolve it on every reading instead of only
        // once.
        call.setKeepAlive(true)
        startWatch(call)
    }

    companion object {
        private const val ID_KEY = "id"
        private const val HEADING_KEY = "heading"
    }
}
