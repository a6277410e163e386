// Stand-in for Horologist's tile image helpers (horologist-tiles, not served by the registry): a drawable resource
// or a bitmap as a protolayout image resource.
package com.google.android.horologist.tiles.images

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.wear.protolayout.ResourceBuilders
import androidx.wear.protolayout.ResourceBuilders.ImageResource
import java.nio.ByteBuffer

fun drawableResToImageResource(@DrawableRes id: Int): ImageResource =
    ImageResource.Builder()
        .setAndroidResourceByResId(ResourceBuilders.AndroidImageResourceByResId.Builder().setResourceId(id).build())
        .build()

/** The bitmap's pixels inline, as RGB_565. */
fun Bitmap.toImageResource(): ImageResource {
    val rgb565 = copy(Bitmap.Config.RGB_565, false)
    val buffer = ByteBuffer.allocate(rgb565.byteCount)
    rgb565.copyPixelsToBuffer(buffer)
    return ImageResource.Builder()
        .setInlineResource(
            ResourceBuilders.InlineImageResource.Builder()
                .setData(buffer.array())
                .setWidthPx(width)
                .setHeightPx(height)
                .setFormat(ResourceBuilders.IMAGE_FORMAT_RGB_565)
                .build(),
        )
        .build()
}
