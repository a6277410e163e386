package com.zentanex.android.complications

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import app.complications.BaseComplicationProviderService
import com.zentanex.android.menu.MenuActivity
import w4.b_2
import w4.g_2
import w4.h_2

class WindyComplicationProviderService : BaseComplicationProviderService() {
    /**
     * The preview has no tap action.
     */
    override fun getPreviewData(type: Int): h_2 {
        return h_2(
            g_2(
                Icon.createWithResource(
                    this,
                    com.zentanex.android.R.drawable.ico64,
                ),
                1,
            ), b_2.a, null
        )
    }

    /**
     * Tapping the placeholder opens MenuActivity with the tile flag set, which makes it go
     * straight to ForecastActivity. NEW_TASK is needed because a service is not an activity
     * context. UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
     * code.
     */
    override fun getPlaceholderData(): h_2 = h_2(
        g_2(
            Icon.createWithResource(
                this,
                com.zentanex.android.R.drawable.ico64,
            ),
            1,
        ), b_2.a, PendingIntent.getActivity(
            this,
            549851329,
            Intent(this, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply {
                    // This key must match the one MenuActivity reads.
                    putExtra("LAUNCHED_FROM_TILE", true)
                },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}
