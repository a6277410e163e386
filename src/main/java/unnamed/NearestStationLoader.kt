/*
 * Loads details for the station nearest the current location in two steps, each run through
 * SafeLoader. First a NearbyDataFetcher lists stations around the location's latitude and
 * longitude. The first listed station's id and provider code then drive a StationDetailsFetcher.
 * When there is no location or no station, a Failure with an error message is returned instead of
 * details.
 */
package unnamed

import com.ralretix.widgets.infrastructure.stations.service.StationsService

/** Loads details of the station nearest to the current location. */
class NearestStationLoader(
    @JvmField val stationsService: StationsService,
    storage: StationStorage,
    @JvmField val locationProvider: LocationProvider,
) : NearestStationSource {

    override suspend fun loadNearestStation(): Any? {
        // If no location is available, no fetch is attempted.
        val location = locationProvider.currentLocation()
            ?: return Failure(ErrorInfo(6, "Location is not loaded", null), null)
        val latitude = location.latitude()
        val longitude = location.longitude()
        val outcome = SafeLoader.load(NearbyDataFetcher(this, latitude, longitude, null, 0), "Can not load metars", null) as Outcome
        // getOrNull yields null for a failed outcome, which falls through to the generic failure
        // below.
        val list = outcome.getOrNull() as List<*>?
        if (list != null) {
            val station = list.firstOrNull() as NearbyStation?
            if (station != null) {
                // Strip the "<provider code>-" prefix from the station id.
                val stationKey = kotlin.text.b.j(station.fullId(), station.provider().code!! + "-", "")
                val code = station.provider().code
                return loadStationDetails(code, stationKey)
            }
        }
        // Reached for a failed fetch and for an empty list; the fetch's own error is not passed
        // on.
        return Failure(ErrorInfo(6, "Can not load nearest station data", null), null)
    }

    suspend fun loadStationDetails(code: String, stationKey: String): Any? {
        // The message carries both arguments, so code "X" and key "123" give "Can not load station
        // details: X, 123".
        return SafeLoader.load(StationDetailsFetcher(stationKey, code, this, null), "Can not load station details: $code, $stationKey", null)
    }
}
