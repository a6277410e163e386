/*
 * Runs one of two location jobs for a plugin call, chosen by kind. Kind 0 asks the controller once
 * for the current location, then replies with the location as a JS object or hands the error to
 * the plugin. Kind 1 builds a flow of location updates from the controller and collects it until
 * the flow ends. Both kinds read the options, controller and activity from the plugin, so these
 * must be ready before invoke runs.
 */
package unnamed

import com.getcapacitor.PluginCall
import com.zentanex.android.geolocation.GeolocationPlugin

/**
 * Location work started by [GeolocationPlugin]: kind 0 answers a single position request,
 * kind 1 collects position updates for a watch call.
 */
public class GeolocationCoroutine private constructor(
    private val kind: Int,
    private val plugin: GeolocationPlugin,
    private val call: PluginCall
) : suspend (CoroutineScopeHandle) -> Unit {

    /**
     * Argument order selects the kind: plugin first gives kind 0, the single request.
     */
    public constructor(plugin: GeolocationPlugin, call: PluginCall) : this(0, plugin, call)

    /**
     * Call first gives kind 1, the watch.
     */
    public constructor(call: PluginCall, plugin: GeolocationPlugin) : this(1, plugin, call)

    override suspend fun invoke(scope: CoroutineScopeHandle) {
        when (kind) {
            0 -> {
                val options = plugin.createOptions(call)
                val controller = plugin.controller
                val activity = plugin.activity
                controller.getCurrentLocation(activity, options)
                    .onSuccess { location ->
                        val jsObject = plugin.getJSObjectForLocation(location)
                        plugin.sendSuccess(call, jsObject)
                    }
                    .onFailure { error ->
                        plugin.onLocationError(error, call)
                    }
            }
            else -> {
                val callbackId = call.callbackId
                val options = plugin.createOptions(call)
                val controller = plugin.controller
                val activity = plugin.activity
                val source = BlockFlow(LocationUpdatesBlock(controller, activity, options, null, 9))
                val callbackBlock = ControllerCallbackBlock(controller, options, callbackId, null, 1)
                // The updates flow combines the source with a callback block that holds the call's
                // callbackId read above.
                val updates = TransformedFlow(4, source, callbackBlock)
                // The collector receives each update together with the plugin and the call.
                val collector = LocationCollector(4, plugin, call)
                updates.collect(CollectorAdapter(collector, 1))
            }
        }
    }
}
