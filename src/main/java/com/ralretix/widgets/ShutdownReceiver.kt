/*
 * On a device shutdown broadcast, sets "restarted" to true in the "sessionControl" preferences
 * with an asynchronous apply; any other broadcast is ignored.
 */
package com.ralretix.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShutdownReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent?.action == Intent.ACTION_SHUTDOWN) {
            context.getSharedPreferences("sessionControl", Context.MODE_PRIVATE)
                .edit().putBoolean("restarted", true).apply()
        }
    }
}
