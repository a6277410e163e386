/*
 * Runs WeatherModelMigration.instance.migrate, then finishMigration and a widget refresh, unless a
 * shared-preferences flag already marks the migration done. Any exception in those steps returns
 * retry, so WorkManager schedules another attempt.
 */
package com.ralretix.widgets.migration

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import unnamed.AppUtils
import unnamed.WeatherModelMigration

class WeatherModelMigrationWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {


    override suspend fun doWork(): ListenableWorker.Result {
        val weatherManager = WeatherModelMigration.instance

        val preferences = context.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE)
        // A missing key reads as false, so the migration runs.
        val wasMigrated = preferences.getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false)

        if (wasMigrated) {
            return ListenableWorker.Result.success()
        }

        try {
            weatherManager.migrate(context)
        } catch (exception: Exception) {
            // Returning here skips finishMigration and the refresh, so they only run after migrate
            // succeeds.
            return ListenableWorker.Result.retry()
        }

        try {
            WeatherModelMigration.finishMigration(context)
            AppUtils.refreshWidgets(context)
        } catch (exception: Exception) {
            return ListenableWorker.Result.retry()
        }

        return ListenableWorker.Result.success()
    }
}
