/*
 * Shows wear sync info with Compose, passing the Koin-provided view model's StateFlow to the
 * screen. It reloads the data in every onResume, so the list refreshes each time the activity
 * returns to the foreground.
 */
package com.zentanex.android.settings.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class WearSyncInfoActivity : AppCompatActivity() {

    private val syncInfoViewModel: WearSyncInfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            WearSyncInfoScreen(syncInfoFlow = syncInfoViewModel.syncInfo)
        }
    }

    override fun onResume() {
        super.onResume()

        syncInfoViewModel.reloadSyncInfo()
    }
}
