package unnamed

import android.net.Uri
import com.getcapacitor.JSObject

/** One item WindyMediaPlugin's picker returned; [kind] is "image", "video" or "unknown". */
data class SelectedMedia(
    val id: String,
    val kind: String,
    val uri: Uri,
    val fileName: String?,
    val mimeType: String?,
    val width: Int?,
    val height: Int?,
    val sourceSize: Int?,
) {
    fun toJSObject() = JSObject().apply {
        put("id", id)
        put("kind", kind)
        put("path", uri.toString())
        put("fileName", fileName)
        put("mimeType", mimeType)
        put("width", width)
        put("height", height)
        put("size", sourceSize)
    }
}

/** The items of WindyMediaPlugin's last pick. */
class SelectedMediaStore {
    val items = mutableListOf<SelectedMedia>()
}
