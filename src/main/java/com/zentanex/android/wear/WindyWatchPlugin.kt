/*
 * Capacitor plugin that lets the web layer ask whether a watch is paired and whether the watch app
 * is installed. Both queries go through the answer helper, which launches on the plugin's own
 * main-thread scope, builds a WatchQuery from the plugin context via queryFor, and resolves the
 * call with a value Boolean or rejects it with the exception message. The scope lives as long as
 * the plugin. Sending data and adding watch faces are reported as unimplemented.
 */
package com.zentanex.android.wear

import android.content.Context
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.WatchQuery
import unnamed.WatchQueryFactory

@CapacitorPlugin(name = "WindyWatchPlugin")
class WindyWatchPlugin(
    @JvmField val queryFor: (Context) -> WatchQuery = WatchQueryFactory,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
) : Plugin() {

    public override fun handleOnDestroy() {
        // Cancelling first stops pending query coroutines from resolving calls after the plugin is
        // destroyed.
        scope.cancel(null)
        super.handleOnDestroy()
    }

    @PluginMethod
    fun isPaired(call: PluginCall) {
        call.answer { it.isPaired() }
    }

    @PluginMethod
    fun isWatchAppInstalled(call: PluginCall) {
        call.answer { it.isWatchAppInstalled() }
    }

    @PluginMethod
    fun sendDataToWatch(call: PluginCall) {
        call.unimplemented("sendDataToWatch is not implemented on Android.")
    }

    @PluginMethod
    fun addWatchFace(call: PluginCall) {
        call.unimplemented("addWatchFace is not implemented on Android.")
    }

    private fun PluginCall.answer(query: suspend (WatchQuery) -> Boolean) {
        scope.launch {
            try {
                resolve(JSObject().put("value", query(queryFor(context))))
            } catch (e: Exception) {
                reject(e.message, e)
            }
        }
    }
}
