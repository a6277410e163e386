/*
 * Capacitor plugin that resolves a call with a value Boolean telling whether the widget is
 * installed, asking a WidgetManager built on the plugin context.
 */
package com.zentanex.android.widget

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

@CapacitorPlugin(name = "WindyWidgetPlugin")
class WindyWidgetPlugin : Plugin() {

    @PluginMethod
    @Throws(JSONException::class)
    fun isWidgetInstalled(call: PluginCall) {
        val json = JSONObject()
        // requireNonNull throws when the plugin has no context, instead of passing null into
        // WidgetManager.
        val widgetManager = WidgetManager(Objects.requireNonNull(context))
        json.put("value", widgetManager.isWidgetInstalled())
        call.resolve(JSObject.fromJSONObject(json))
    }
}
