/*
 * Callback LoadImageTask uses to return images and read widget type.
 */
package com.ralretix.widgets.tasks

import com.ralretix.widgets.models.ImageRecord

interface ILoadImageTaskReceiver {
    fun receiveImage(imageRecord: ImageRecord)
    fun getWidgetTypeId(): Int
}
