package com.zentanex.android.tiles.common

import androidx.wear.tiles.EventBuilders
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.horologist.tiles.SuspendingTileService

/**
 * A tile that reloads when its refresh button is tapped and, while it is added, in the background through its
 * periodic worker, kept under one unique work name.
 */
abstract class ManualRefreshTile : SuspendingTileService() {

    abstract fun getWorker(): PeriodicWorkRequest.Builder

    abstract fun getWorkerUpdateName(): String

    override fun onTileAddEvent(requestParams: EventBuilders.TileAddEvent) {
        // KEEP leaves a worker already enqueued under this name, and its period, in place.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            getWorkerUpdateName(),
            ExistingPeriodicWorkPolicy.KEEP,
            getWorker().build(),
        )
    }

    override fun onTileRemoveEvent(requestParams: EventBuilders.TileRemoveEvent) {
        WorkManager.getInstance(this).cancelUniqueWork(getWorkerUpdateName())
    }
}
