/*
 * Builds a suspend block that fetches the forecast for one widget and parses it. It records the
 * forecast's update timestamp and the fetch time in that widget's preferences, then saves the
 * forecast with the location, model and interval. The block returns Success holding the new-update
 * flag and the forecast. Errors from the request or from parsing are not caught here.
 */
package unnamed

fun forecastFetchBlock(
    repository: ForecastRepository,
    clientCode: Int,
    clientBuild: Int,
    clientName: String,
    model: String,
    startParam: String,
    endParam: String,
    interval: Int,
    locale: String,
    widgetId: Int,
    latitude: Float,
    longitude: Float
): suspend () -> Any = {
    val preferences = repository.preferences
    val api = repository.api
    val clientId = repository.config.clientId()
    val clientTag = formatClientTag(clientCode, clientName, clientBuild)
    val codeText = clientCode.toString()
    val body = api.getForecast(
        model,
        startParam,
        endParam,
        clientId,
        interval,
        locale,
        codeText,
        clientTag,
        locale,
        "max-age=7200, max-stale=7200"
    )
    val forecast = parseForecast(body.string(), null)
    val lastUpdate = preferences.getForecastTimestamp(widgetId)
    // Set only when no timestamp was stored before and the forecast's own timestamp differs from that marker
    val isNewUpdate = !(lastUpdate != -1L || lastUpdate == forecast.updateTimestamp)
    preferences.setForecastTimestamp(widgetId, forecast.updateTimestamp)
    preferences.editor()
        .putLong(WidgetPreferences.key(widgetId, "FORECAST_UPDATE_TS"), System.currentTimeMillis())
        .commit()
    repository.saveForecast(forecast, latitude, longitude, model, interval)
    Success(Pair(isNewUpdate, forecast))
}
