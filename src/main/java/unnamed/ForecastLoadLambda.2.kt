/*
 * Loads a forecast as a suspend call: kind picks a plain or a paged service request, then the
 * returned body is parsed against the device location's key and wrapped in Success.
 */
package unnamed

class ForecastLoadLambda(
    val repository: ForecastRepository,
    val days: Int,
    val page: Int,
    val language: String,
    val baseUrl: String,
    val model: String,
    val units: String,
    val tag: String,
    val location: DeviceLocation,
    val kind: Int,
) {
    suspend fun run(): Success<ForecastModel> {
        val service = repository.weatherService
        val cacheKey = Tracing.cacheKey(days, language, page)
        val resp = when {
            kind == 0 -> {
                // The Cache-Control value accepts a cached response up to two hours old, or up to
                // two hours stale.
                service.fetch(baseUrl, model, units, language, tag, days.toString(), cacheKey, tag, "max-age=7200, max-stale=7200")
            }
            else -> {
                service.fetchPaged(baseUrl, model, units, language, page, tag, days.toString(), cacheKey, tag, "max-age=7200, max-stale=7200")
            }
        }
        return Success(TypeSubtypingUtils.parseForecast(resp.string(), location.locationKey()))
    }
}
