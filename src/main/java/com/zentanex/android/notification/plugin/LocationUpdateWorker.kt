/*
 * Runs in the background to report a changed device location to a server, and tells the notifier
 * when the server accepts it. Before calling the API, it checks a running flag, a stored push
 * token, the current location and a minimum move of 500 meters from the cached location. A stable
 * per-install hash is created once in "storm_tracker_prefs" and sent with every check. If the API
 * answers with data false, the worker turns off the running flag, so later runs stop at the first
 * check.
 */
package com.zentanex.android.notification.plugin

import android.content.Context
import android.location.Location
import android.os.Build
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.ralretix.widgets.domain.geo.usecase.GetLatestLocationUseCase
import unnamed.ApiClient
import unnamed.CachedLocationProvider
import unnamed.LocationNotifier
import unnamed.Success
import unnamed.checkLocationAvailable

class LocationUpdateWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val appContext: Context = context


    /**
     * Invoked as a function to get the current location, which may be null.
     */
    private val currentLocationSource by inject<GetLatestLocationUseCase>()
    private val previousLocationSource by inject<CachedLocationProvider>()
    private val locationNotifier by inject<LocationNotifier>()
    private val apiClient by inject<ApiClient>()

    override suspend fun doWork(): Result {
        val preferencesMan =
            appContext.getSharedPreferences("storm_tracker_prefs", Context.MODE_PRIVATE)

        // When tracking is switched off, the work ends as successful, so WorkManager treats it as
        // finished and does nothing more.
        if (!preferencesMan.getBoolean("LOCATION_NOTIFICATION_RUNNING", false)) {
            return Result.success()
        }

        val currentLocation = currentLocationSource()
        val previousLocation = previousLocationSource.fetch(Unit)

        Log.d("doWork", "currentLocation -- ${currentLocation?.toString()}")
        Log.d("doWork", "previousLocation -- ${previousLocation?.toString()}")

        // get push token
        val pushToken = appContext.getSharedPreferences("group.com.windytv.ios", Context.MODE_PRIVATE).getString(
            "pushToken",
            null
        )
            ?: return Result.failure()

        // The token and the current location are both required, and either one missing ends the
        // work as failed.
        if (currentLocation == null) {
            return Result.failure()
        }

        // With no cached location there is nothing to compare against, so the distance check is
        // skipped and the API call goes ahead.
        if (previousLocation != null) {
            val locationCurrent = Location("current").apply {
                latitude = currentLocation.latitude.toDouble()
                longitude = currentLocation.longitude.toDouble()
            }
            val locationPrevious = Location("previous").apply {
                latitude = previousLocation.latitude.toDouble()
                longitude = previousLocation.longitude.toDouble()
            }
            Log.d("doWork", "locationCurrent -- ${locationCurrent}")
            Log.d("doWork", "locationPrevious -- ${locationPrevious}")

            // check if location distance is at least 500 meters
            if (locationCurrent.distanceTo(locationPrevious) < 500) {
                Log.d("doWork", "Location is in within 500 meters of previous location.")
                Log.d("doWork", "currentLocation -- ${currentLocation.toString()}")
                Log.d("doWork", "previousLocation -- ${previousLocation.toString()}")
                return Result.failure()
            }
        }

        val sharedPreferences = appContext.getSharedPreferences(
            "storm_tracker_prefs",
            Context.MODE_PRIVATE
        )
        // The hash is created on the first run and reused afterwards, so every request from this
        // install carries the same value.
        var hash = sharedPreferences.getString("LOCATION_NOTIFICATION_HASH_KEY", null)
        if (hash == null) {
            hash = UUID.randomUUID().toString()
            sharedPreferences.edit().putString("LOCATION_NOTIFICATION_HASH_KEY", hash).apply()
        }

        // subscribe to location notifications
        val result = apiClient.checkLocationAvailable(
            hash,
            currentLocation.latitude,
            currentLocation.longitude,
            Build.ID,
            pushToken
        )

        // A null result has null data, so it skips this branch and ends in failure below.
        if (result?.data == false) {
            Log.d(
                "doWork",
                "new location found while obtaining token and subscribing to notifications"
            )
            val preferencesMan =
                appContext.getSharedPreferences(
                    "storm_tracker_prefs",
                    Context.MODE_PRIVATE
                )
            // Clearing the flag makes the next run return at the first check.
            preferencesMan.edit().putBoolean("LOCATION_NOTIFICATION_RUNNING", false).apply()
            return Result.success()
        }

        // Only a Success result passes the current location on to the notifier.
        if (result is Success<*>) {
            locationNotifier.notifyLocation(currentLocation)
            return Result.success()
        }
        Log.d("doWork", "updateLocation -- failure")
        return Result.failure()
    }
}
