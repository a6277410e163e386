package unnamed

import com.ralretix.widgets.infrastructure.stations.model.StationType
import java.util.Locale

/**
 * Fetches the meteo stations nearest to a location.
 *
 * @param latitude Latitude coordinate
 * @param longitude Longitude coordinate
 * @return The nearest stations with their data, wrapped in a [SuccessResult]
 */
suspend fun NearestStationLoader.findNearest(
    latitude: Float,
    longitude: Float
): SuccessResult {
    // Locale.US keeps a '.' decimal separator whatever the device locale. Three decimals round
    // 48.14872 to "48.149".
    val latStr = String.format(Locale.US, "%.3f", latitude)
    val lngStr = String.format(Locale.US, "%.3f", longitude)

    val response = stationsService.getNearestStations(latStr, lngStr)

    // Stations keep the order of the response.
    val stations = response.map { dto ->
        NearStation(
            dist = dto.dist,
            id = dto.id,
            lat = dto.lat,
            lon = dto.lon,
            name = dto.name,
            type = when (dto.type) {
                // Used as an expression, this when must cover every StationType. A new station
                // type must be mapped here before this compiles.
                StationType.AD -> StationCategory.AD
                StationType.MADIS -> StationCategory.MADIS
                StationType.PWS -> StationCategory.PWS
                StationType.WMO -> StationCategory.WMO
                StationType.SHIP -> StationCategory.SHIP
                StationType.BUOY -> StationCategory.BUOY
                StationType.DBUOY -> StationCategory.DBUOY
            },
            diff = dto.diff,
            dir = dto.dir,
            gust = dto.gust,
            wind = dto.wind,
            temp = dto.temp,
            precip = dto.precip,
            precipTime = dto.precipTime,
            wxIcon = dto.wxIcon,
            qnh = dto.qnh,
            rh = dto.rh,
            dewPoint = dto.dewPoint,
            hAgo = dto.hAgo,
            minAgo = dto.minAgo,
        )
    }

    return SuccessResult(stations)
}

/**
 * Fetches the weather models available for a location.
 *
 * @param latitude Latitude coordinate
 * @param longitude Longitude coordinate
 * @return The available weather models, wrapped in a [SuccessResult]
 */
suspend fun WeatherModelLoader.findWeatherModels(
    latitude: Float,
    longitude: Float
): SuccessResult {
    // Same fixed-locale, three-decimal formatting as findNearest, so both requests send
    // coordinates in the same form.
    val latStr = String.format(Locale.US, "%.3f", latitude)
    val lngStr = String.format(Locale.US, "%.3f", longitude)

    val response = service.getWeatherModels(latStr, lngStr)

    return SuccessResult(
        response.map {
            ModelInfo(
                id = it.id,
                name = it.name
            )
        }
    )
}
