/*
 * Supplies the three-days tile's analytics label to GraphDataWorker and reuses all of that
 * worker's other behaviour unchanged.
 */
package com.zentanex.android.tiles.graph.threedays.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.zentanex.android.tiles.graph.common.worker.GraphDataWorker

private const val ANALYTICS_NAME = "threeDaysTile"

class ThreeDaysWorker(context: Context, workerParameters: WorkerParameters) :
    GraphDataWorker(context, workerParameters) {

    override fun getAnalyticsName(): String = ANALYTICS_NAME
}
