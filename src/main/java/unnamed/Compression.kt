/*
 * Reports how one video export ended to WindyMediaPlugin. On completion it adds a result object
 * describing the compressed file to the plugin's results, emits 100 percent progress and then
 * calls decrementAndMaybeFinish. On error it only makes that last call.
 */
package unnamed

import android.net.Uri
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import com.getcapacitor.JSObject
import com.zentanex.android.media.WindyMediaPlugin
import java.io.File

/** Media3 Transformer's listener for one video WindyMediaPlugin compresses into [file]. */
class Compression(@JvmField val file: File, @JvmField val plugin: WindyMediaPlugin) : Transformer.Listener {

    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // One byte length, read once and narrowed to Int, fills both compressedSize and size.
        val size = file.length().toInt()
        val result = JSObject().apply {
            put("kind", "video")
            put("compressedPath", file.absolutePath)
            put("compressedSize", size)
            put("path", Uri.fromFile(file).toString())
            put("mimeType", "video/mp4")
            put("size", size)
        }
        // Any other Compression holding the same plugin adds to this same list, so each addition
        // locks on it.
        synchronized(plugin.results) {
            plugin.results.add(result)
        }
        // Emitted before decrementAndMaybeFinish, so it comes before anything that call sets off.
        plugin.emitCompressionProgress(100.0)
        plugin.decrementAndMaybeFinish()
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        // A failed video produces no output but still counts as done.
        plugin.decrementAndMaybeFinish()
    }
}
