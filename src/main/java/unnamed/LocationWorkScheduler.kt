/*
 * Runs location work for weather widgets. schedule starts one async repository job per location
 * and waits for all of them. refresh works only from a LoadedState: it moves to LoadingState,
 * posts updated weather data, and rewrites the widget's stored state for manual coordinates or
 * device location. For device location it also enqueues the location worker, then it updates the
 * widget, schedules its refresh and ends in SuccessState or ErrorState.
 */
package unnamed

import com.ralretix.widgets.location.LocationWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LocationWorkScheduler {
    suspend fun schedule(
        scope: CoroutineScope,
        locationEntries: List<Location>,
        repository: WeatherRepository
    ): List<PendingJobResult> {
        // An empty list returns at once without launching anything on the scope.
        if (locationEntries.isEmpty()) return emptyList()
        // The jobs run concurrently; awaitAll keeps the input order and throws if any job fails,
        // and null results are dropped.
        return locationEntries.map { location ->
            scope.async { repository.scheduleJobImmediate(location) }
        }.awaitAll().filterNotNull()
    }

    suspend fun refresh(viewModel: LocationViewModel) {
        val widgetId = viewModel.widgetId
        val stateFlow = viewModel.state
        val currentState = stateFlow.value
        // Any other state, including the LoadingState set by a refresh still running, returns at
        // once, so a second call cannot start the same work again.
        if (currentState !is LoadedState) return
        stateFlow.value = LoadingState
        try {
            val weatherData = currentState.weatherData
            if (weatherData != null) {
                val updated = weatherData.copy(applyAll = currentState.isRefreshing)
                viewModel.widgetUpdates.post(Pair(widgetId, updated))
            }
            val application = viewModel.application
            val widgetHandle = WidgetHandleFactory(application).handleFor(widgetId)
            val workManager = BackgroundWorkManager.getInstance(application)
            val location = currentState.location
            if (currentState.locationMode == ManualLocation && location != null) {
                val latitude = location.latitude()
                val longitude = location.longitude()
                // A manual location missing either coordinate clears the stored coordinates
                // instead of writing partial ones.
                if (latitude != null && longitude != null) {
                    updateWidgetState(application, WidgetStateDefinition, widgetHandle) { widgetState ->
                        withCoordinates(widgetState, latitude, longitude)
                    }
                } else {
                    updateWidgetState(application, WidgetStateDefinition, widgetHandle) { widgetState ->
                        withoutCoordinates(widgetState)
                    }
                }
            } else {
                updateWidgetState(application, WidgetStateDefinition, widgetHandle) { widgetState ->
                    withDeviceLocation(widgetState)
                }
                // Device location is tracked by a single background worker
                val request = OneTimeRequestBuilder(LocationWorker::class.java).build()
                workManager.enqueueUniqueWork("LocationWorker", UniqueWorkPolicy.KEEP, request)
            }
            WidgetUpdater.updateWidget(application, widgetId)
            WidgetUpdater.scheduleRefresh(application, widgetId)
            stateFlow.value = SuccessState
        } catch (e: Exception) {
            e.printStackTrace()
            stateFlow.value = ErrorState(e.message ?: "Unknown error")
        }
    }
}
