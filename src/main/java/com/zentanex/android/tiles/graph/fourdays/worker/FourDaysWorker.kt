/*
 * Subclasses GraphDataWorker and overrides only getAnalyticsName, returning the fixed
 * "fourDaysTile" string; everything else it does is inherited from GraphDataWorker.
 */
package com.zentanex.android.tiles.graph.fourdays.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.zentanex.android.tiles.graph.common.worker.GraphDataWorker

private const val ANALYTICS_NAME = "fourDaysTile"

class FourDaysWorker(context: Context, workerParameters: WorkerParameters) :
    GraphDataWorker(context, workerParameters) {

    override fun getAnalyticsName(): String = ANALYTICS_NAME
}
