/*
 * Runs when the app's own package has been replaced. It queues a one-time
 * WeatherModelMigrationWorker run unless "MBLUE_DEFAULT_MIGRATION_DONE" in the "WindyWidgets"
 * preferences is already true, and then calls ViewModelScopes.handleAppUpdate.
 */
package com.ralretix.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.ralretix.widgets.migration.WeatherModelMigrationWorker
import unnamed.ViewModelScopes

class AppUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            val settingsPrefs = context.getSharedPreferences("WindyWidgets", Context.MODE_PRIVATE)
            val migrationDone = settingsPrefs.getBoolean("MBLUE_DEFAULT_MIGRATION_DONE", false)
            if (!migrationDone) {
                val migrationRequest = OneTimeWorkRequestBuilder<WeatherModelMigrationWorker>().build()
                // With KEEP, a request under this unique name is dropped while earlier work with
                // the name is still queued or running, so repeated broadcasts don't stack runs.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "weather_model_default_migration",
                    ExistingWorkPolicy.KEEP,
                    migrationRequest
                )
            }

            // This runs on every package replacement, whether or not the migration was queued.
            ViewModelScopes.handleAppUpdate(context)
        }
    }
}
