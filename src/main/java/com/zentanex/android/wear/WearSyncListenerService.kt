/*
 * Listens for Wearable messages. Only for the sync path does it start SyncToWearService, and every
 * other path is ignored.
 */
package com.zentanex.android.wear

import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.ralretix.widgets.domain.common.MessageConstants

/** Starts SyncToWearService when the watch app announces its start ("/start-wear-app"). */
class WearSyncListenerService : WearableListenerService() {

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path == MessageConstants.WEAR_SYNC_PATH) {
            // The payload bytes are decoded as UTF-8 and passed on as an extra; an empty payload
            // becomes an empty string.
            startService(Intent(this, SyncToWearService::class.java)
                .putExtra(MessageConstants.WEAR_SYNC_MESSAGE, String(messageEvent.data, Charsets.UTF_8)))
        }
    }
}
