/*
 * Builds suspend blocks for two jobs: running a session-backed worker and loading one weather
 * station's details. sessionWork takes a session handle under the session store's lock. If no
 * handle comes back, it ends early. Otherwise it observes the session and always dispatches a
 * close block afterwards. loadStationDetails calls the stations service once and maps the
 * response's header and data fields into a ModelConfigItem6, which it returns inside LoadSuccess.
 */
package unnamed

import androidx.glance.session.SessionWorker

import com.ralretix.widgets.infrastructure.stations.model.MeteoStationObservation
import com.ralretix.widgets.infrastructure.stations.service.StationsService

import java.util.UUID

internal fun sessionWork(
    worker: SessionWorker,
    timerScope: MeteoModelsWidgetService,
): suspend () -> Any? = work@{
    val sessionHandle = (worker.w as SessionStoreImpl).withLock(thenBlock5(worker, null, 6))
    if (sessionHandle == null) {
        // With no session handle, the worker's state picks the outcome: a nonzero check counts as
        // success, and otherwise the failure is reported and the block yields null.
        if (worker.v.c != 0) {
            return@work WorkOutcome.success()
        }
        StateChecks.fail(worker.z, "No session available for key ")
        return@work null
    }
    try {
        observeSession(timerScope, worker.d, sessionHandle, worker.x, SessionCallback1(worker, 26))
    } finally {
        // Runs from finally, so the close block is dispatched whether observeSession returns or
        // throws; it is handed to NonCancellableScope.instance and not run inline.
        CoroutineScopes.switchContext(
            NonCancellableScope.instance,
            SessionCloseBlock(worker, sessionHandle, null, 5),
        )
    }
    // Reached only after the session was observed and its close dispatched.
    WorkOutcome.success()
}

/**
 * Builds the station id from stationId and apiKey, then maps the fields by position. A null
 * observation or loc leaves that field null. A missing header id becomes a random UUID string, so
 * each such load produces a different id. Exceptions from the service call are not caught here.
 */
internal fun loadStationDetails(
    stationId: String,
    apiKey: String,
    repository: StationsRepository,
): suspend () -> LoadSuccess = {
    val actualStationId = kotlin.text.b.j(stationId, "$apiKey-", "")
    val service: StationsService = repository.service
    val response: MeteoStationObservation = service.getStationDetails(apiKey, actualStationId)
    val header = response.header
    val observation = header.observation?.let { stats ->
        ModelConfigItem6.ModelConfigItem5.StationHeaderObservation(
            stats.avgFreqMin,
            stats.avgDelayMin,
            stats.latestObs,
        )
    }
    val headerItem = ModelConfigItem6.ModelConfigItem5(
        observation,
        header.name,
        header.id ?: UUID.randomUUID().toString(),
        header.updated,
        header.loc?.let { loc ->
            ModelConfigItem6.StationLocation(loc.type, loc.coordinates)
        },
        header.lat,
        header.lon,
        header.type,
    )
    val data = response.data
    val dataItem = ModelConfigItem6.ModelConfigItem3(
        data.ts,
        data.temp,
        data.dewPoint,
        data.wind,
        data.windDir,
        data.rh,
        data.gust,
        data.pressure,
        data.precip,
        data.visibility,
    )
    LoadSuccess(ModelConfigItem6(headerItem, dataItem))
}
