package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralretix.widgets.domain.geo.model.LocationModel

private const val PREFS = "storm_tracker_prefs"
private const val LAST_UPDATE = "lastLocationUpdate"
private const val UPDATES = "lastLocationUpdates"
private const val KEPT_UPDATES = 10

/** The location the storm tracker last reported to the backend. */
class CachedLocationProvider(private val context: Context) {
    fun fetch(unit: Unit): LocationModel? = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(LAST_UPDATE, null)?.let { Gson().fromJson(it, LocationModel::class.java) }
}

/** The storm tracker's last reports, newest last (its debug log). */
class LocationHistory(private val context: Context) {
    fun fetch(unit: Unit): List<LocationModel> = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(UPDATES, null)?.let { Gson().fromJson(it, object : TypeToken<List<LocationModel>>() {}.type) }
        ?: emptyList()
}

/** Records a location the storm tracker reported; null forgets the last one, so the next fix is always sent. */
class LocationNotifier(private val context: Context) {
    fun notifyLocation(location: LocationModel?) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (location == null) {
            prefs.edit().remove(LAST_UPDATE).apply()
            return
        }
        val updates = (LocationHistory(context).fetch(Unit) + location).takeLast(KEPT_UPDATES)
        prefs.edit().putString(LAST_UPDATE, Gson().toJson(location)).putString(UPDATES, Gson().toJson(updates)).apply()
    }
}
