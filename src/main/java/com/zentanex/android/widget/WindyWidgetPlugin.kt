package com.zentanex.android.widget

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppContextProvider

@CapacitorPlugin(name = "WindyWidgetPlugin")
class WindyWidgetPlugin : Plugin() {

    @PluginMethod
    @Throws(JSONException::class)
    fun isWidgetInstalled(call: PluginCall) {
        val json = JSONObject()
        // requireNonNull throws before the call is resolved if the plugin has no context.
        val appContextProvider = AppContextProvider(Objects.requireNonNull(context), 2)
        // The call resolves to an object whose only key is "value".
        json.put("value", appContextProvider.query())
        call.resolve(JSObject.fromJSONObject(json))
    }
}
