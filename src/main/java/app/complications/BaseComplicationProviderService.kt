package app.complications

import androidx.wear.watchface.complications.data.ComplicationData
import androidx.wear.watchface.complications.data.ComplicationType
import androidx.wear.watchface.complications.datasource.ComplicationDataSourceService
import androidx.wear.watchface.complications.datasource.ComplicationRequest

/**
 * A complication data source with one answer: every request gets the placeholder data. The watch face editor's
 * preview comes from getPreviewData, asked with the wire type of the complication.
 */
abstract class BaseComplicationProviderService : ComplicationDataSourceService() {

    abstract fun getPreviewData(type: Int): ComplicationData?

    abstract fun getPlaceholderData(): ComplicationData

    override fun getPreviewData(type: ComplicationType): ComplicationData? =
        getPreviewData(type.toWireComplicationType())

    override fun onComplicationRequest(request: ComplicationRequest, listener: ComplicationRequestListener) {
        listener.onComplicationData(getPlaceholderData())
    }
}
