/*
 * Forwards AppsFlyer conversion and attribution callbacks to the Capacitor plugin's JavaScript
 * listeners. Each callback builds a JSObject that names itself under callbackName and carries
 * either the data map or the error text. It then posts the object on conversion_callback or
 * oaoa_callback.
 */
package unnamed

import capacitor.plugin.appsflyer.sdk.AppsFlyerPlugin
import com.appsflyer.AppsFlyerConversionListener
import com.getcapacitor.JSObject

class AppsFlyerListener(val plugin: AppsFlyerPlugin) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        // Only a true flag sends; false and null both drop the event.
        if (plugin.conversion != true) return
        val response = JSObject()
        response.put("callbackName", "onConversionDataSuccess")
        response.put("data", JsonMapper.fromMap(conversionData))
        plugin.notifyListeners("conversion_callback", response)
    }

    override fun onConversionDataFail(errorMessage: String?) {
        if (plugin.conversion != true) return
        val response = JSObject()
        response.put("callbackName", "onConversionDataFail")
        response.put("error", errorMessage)
        plugin.notifyListeners("conversion_callback", response)
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
        // Attribution events follow the oaoa flag instead, so conversion and attribution can be
        // switched on separately.
        if (plugin.oaoa != true) return
        val response = JSObject()
        response.put("callbackName", "onAppOpenAttribution")
        response.put("data", JsonMapper.fromMap(attributionData))
        plugin.notifyListeners("oaoa_callback", response)
    }

    override fun onAttributionFailure(errorMessage: String?) {
        if (plugin.oaoa != true) return
        val response = JSObject()
        response.put("callbackName", "onAttributionFailure")
        response.put("error", errorMessage)
        plugin.notifyListeners("oaoa_callback", response)
    }
}
