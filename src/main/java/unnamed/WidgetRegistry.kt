package unnamed

import android.content.Context
import com.google.gson.Gson
import com.ralretix.widgets.domain.forecast.model.ForecastData
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** The forecast each flexi or hourly widget shows, kept in memory by the configuration and the workers. */
object WidgetRegistry {
    val cache = ConcurrentHashMap<Int, ForecastData>()

    fun store(forecast: ForecastData, widgetId: Int) {
        cache[widgetId] = forecast
    }

    /** The widget's forecast from memory, else from the file ForecastStorage wrote. */
    fun forWidget(context: Context, widgetId: Int): ForecastData? =
        cache[widgetId] ?: ForecastStorage.load(context, widgetId)?.also { cache[widgetId] = it }
}

fun cacheWidgetForecast(forecast: ForecastData?, widgetId: Int) {
    if (forecast != null) WidgetRegistry.store(forecast, widgetId)
}

/** Each widget's last forecast in a file of its own, so the widget can draw it after the process ends. */
object ForecastStorage {
    private val gson = Gson()

    private fun file(context: Context, widgetId: Int) = File(context.filesDir, "widget_forecast_$widgetId.json")

    fun save(context: Context, widgetId: Int, forecast: ForecastData) {
        file(context, widgetId).writeText(gson.toJson(forecast))
    }

    fun load(context: Context, widgetId: Int): ForecastData? =
        file(context, widgetId).takeIf { it.exists() }?.let { gson.fromJson(it.readText(), ForecastData::class.java) }
}
