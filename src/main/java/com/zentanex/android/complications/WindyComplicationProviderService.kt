/*
 * Builds Wear OS small-image complication data from one drawable for a provider base class.
 * Preview and placeholder share the same photo-type image with empty text; only the placeholder
 * adds a tap action that opens the menu activity in a new task.
 */
package com.zentanex.android.complications

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import androidx.wear.watchface.complications.data.ComplicationText
import androidx.wear.watchface.complications.data.SmallImage
import androidx.wear.watchface.complications.data.SmallImageComplicationData
import androidx.wear.watchface.complications.data.SmallImageType
import app.complications.BaseComplicationProviderService
import com.zentanex.android.menu.MenuActivity

class WindyComplicationProviderService : BaseComplicationProviderService() {
    /**
     * The requested type is ignored, so every call returns the same image, with no text and no tap
     * action.
     */
    override fun getPreviewData(type: Int): SmallImageComplicationData {
        return SmallImageComplicationData.Builder(
            SmallImage.Builder(
                Icon.createWithResource(
                    this,
                    com.zentanex.android.R.drawable.ico64,
                ),
                SmallImageType.PHOTO,
            ).build(), ComplicationText.EMPTY
        ).build()
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request code,
     * and FLAG_IMMUTABLE stops receivers from altering the intent.
     */
    override fun getPlaceholderData(): SmallImageComplicationData = SmallImageComplicationData.Builder(
        SmallImage.Builder(
            Icon.createWithResource(
                this,
                com.zentanex.android.R.drawable.ico64,
            ),
            SmallImageType.PHOTO,
        ).build(), ComplicationText.EMPTY
    ).setTapAction(
        PendingIntent.getActivity(
            this,
            549851329,
            Intent(this, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .apply {
                    // The menu activity gets this boolean extra on every launch from this tap.
                    putExtra("LAUNCHED_FROM_TILE", true)
                },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    ).build()
}
