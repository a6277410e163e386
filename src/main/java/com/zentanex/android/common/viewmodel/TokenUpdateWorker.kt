/*
 * WorkManager job that asks the user-token use case to update the token, with a fixed app version
 * and widget type. It reports success without checking what the update returns.
 */
package com.zentanex.android.common.viewmodel

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralretix.widgets.domain.user.usecase.UpdateUserTokenUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TokenUpdateWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Injected through Koin, because WorkManager builds this worker with only a Context and
     * WorkerParameters.
     */
    private val updateUserToken: UpdateUserTokenUseCase by inject()

    override suspend fun doWork(): Result {
        updateUserToken(
            UpdateUserTokenUseCase.Params(
                appVersion = 4300022,
                widgetTypeId = 8
            )
        )
        // Returns success whatever the update produced; only an exception thrown from doWork would
        // end the work as failed.
        return Result.success()
    }

    companion object {
        const val UPDATE_TIME_HOURS = 12L
        const val TOKEN_UPDATE_WORKER_NAME = "tokenUpdateWorker"
    }
}
