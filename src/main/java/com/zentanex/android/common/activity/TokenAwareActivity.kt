/*
 * Schedules a periodic token refresh when the user data view model asks for one. onCreate collects
 * launchTokenWorker, and each emission whose first value is true enqueues TokenUpdateWorker as
 * unique periodic work that runs every 12 hours.
 */
package com.zentanex.android.common.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zentanex.android.common.viewmodel.TokenUpdateWorker
import com.zentanex.android.common.viewmodel.UserDataViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

abstract class TokenAwareActivity : AppCompatActivity() {
    val userDataViewModel: UserDataViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            userDataViewModel.launchTokenWorker.collect {
                if (it.first) {
                    val token = PeriodicWorkRequest.Builder(
                        TokenUpdateWorker::class.java,
                        12,
                        TimeUnit.HOURS,
                    ).build()
                    // KEEP leaves an existing "tokenUpdateWorker" schedule in place, so repeated
                    // true emissions or recreated activities do not restart its 12-hour period.
                    WorkManager.getInstance(this@TokenAwareActivity).enqueueUniquePeriodicWork(
                        "tokenUpdateWorker",
                        ExistingPeriodicWorkPolicy.KEEP,
                        token
                    )
                }
            }
        }
    }
}
