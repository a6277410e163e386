/*
 * Background work job that takes the auth session service from a lazily built, synchronized holder
 * and refreshes the auth session through a token fetcher run inside AnalyticsSendHelper.runSafely
 * with a failure message.
 */
package com.zentanex.android.user

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.AnalyticsSendHelper
import unnamed.AuthSessionService
import unnamed.AuthSessionServiceProvider
import unnamed.AuthTokenFetcher
import unnamed.ConfigObserver
import unnamed.WorkResult

class AuthHashUpdateWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), ConfigObserver {

    @JvmField
    val sessionLazy: Lazy<*> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AuthSessionServiceProvider(this, 0))

    override suspend fun doWork(): WorkResult {
        val service = sessionLazy.value as AuthSessionService
        AnalyticsSendHelper.runSafely(
            AuthTokenFetcher(service.storage.authApi, null),
            "Can not update auth session",
            null
        )
        // Success is returned unconditionally, so the refresh outcome never changes the work
        // result.
        return WorkResult.success()
    }
}
