/*
 * Lets a Capacitor web app pick images and videos and compress them. pick and pickAndCompress open
 * the system document picker. handlePickResult turns the returned URIs into SelectedMedia records
 * held in selectedMedia, then either resolves the picked list or starts compression. compressAll
 * and compressOne compress from that stored list: images are decoded, rotated, scaled and
 * re-encoded on one background thread, while videos are transcoded by a media3 Transformer started
 * on the UI thread. pendingItems counts unfinished items, decrementAndMaybeFinish lowers it on the
 * UI thread, and when it reaches zero resolveAndCleanup answers savedCall with the collected
 * results.
 */
package com.zentanex.android.media

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.provider.OpenableColumns

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.Presentation
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import unnamed.Compression
import unnamed.MediaCompressOptions
import unnamed.MediaHelpers
import unnamed.SelectedMedia
import unnamed.SelectedMediaStore

/**
 * The name in the annotation is the one the JavaScript side uses to reach this plugin.
 */
@CapacitorPlugin(name = "WindyMediaPlugin")
class WindyMediaPlugin : Plugin() {
    @JvmField
    val logTag = "WindyMediaPlugin"

    /**
     * Registered in load; it must exist before any picker method runs, or launching throws for an
     * uninitialized lateinit.
     */
    private lateinit var pickMediaLauncher: ActivityResultLauncher<Intent>

    /**
     * The call answered with the plain picked list. savedCall is the call answered with
     * compression results, so the pick-and-compress path uses savedCall instead.
     */
    private var pickingCall: PluginCall? = null
    /**
     * Decides, when the picker returns, whether to start compression or just resolve the pick.
     */
    private var shouldCompressAfterPick = false
    /**
     * Zero means no cap: addUri only enforces the limit when it is above zero.
     */
    private var selectionLimit = 0

    /**
     * Outlives single calls, so getPicked, compressAll, compressOne and removeFromPicked all work
     * on the most recent pick.
     */
    private val selectedMedia = SelectedMediaStore()

    private var savedCall: PluginCall? = null

    /**
     * Written from the image executor thread and read on the UI thread, so most access is wrapped
     * in synchronized(results). The field is public, and the Compression listener receives this
     * plugin.
     */
    @JvmField
    var results = mutableListOf<JSObject>()
    /**
     * Items still being compressed. Each item lowers it once through decrementAndMaybeFinish, and
     * the batch resolves when it reaches zero.
     */
    private var pendingItems = 0
    /**
     * Starts at DEFAULT. applyCompressOptions only overrides the keys a call supplies, so settings
     * carry over from earlier calls.
     */
    private var compressOptions: MediaCompressOptions = MediaCompressOptions.DEFAULT

    /**
     * A single thread, so image jobs run one after another off the main thread, in submission
     * order.
     */
    private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun load() {
        super.load()
        // The callback runs when the picker activity returns, for both success and cancellation.
        pickMediaLauncher = bridge.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handlePickResult(it)
        }
    }

    @PluginMethod
    fun pick(call: PluginCall) {
        selectionLimit = call.getInt("selectionLimit", 0) ?: 0
        shouldCompressAfterPick = false

        pickingCall = call
        // saveCall keeps the call alive until the picker result arrives asynchronously. It is
        // released in sendPickedFiles or on cancellation.
        bridge.saveCall(call)

        showMediaPicker()
    }

    @PluginMethod
    fun pickAndCompress(call: PluginCall) {
        selectionLimit = call.getInt("selectionLimit", 0) ?: 0
        // Options are merged before the picker opens, so compression after the pick uses them.
        applyCompressOptions(call)

        shouldCompressAfterPick = true
        savedCall = call
        bridge.saveCall(call)

        showMediaPicker()
    }

    @PluginMethod
    fun compressAll(call: PluginCall) {
        applyCompressOptions(call)
        savedCall = call
        bridge.saveCall(call)

        // Clears leftovers from an earlier batch. compressFromMemory then sets pendingItems and
        // resolves at once if nothing was picked.
        synchronized(results) { results.clear() }

        compressFromMemory()
    }

    @PluginMethod
    fun compressOne(call: PluginCall) {
        applyCompressOptions(call)

        val id = call.getString("id")
        if (id == null) {
            call.reject("Missing id")
            return
        }

        // Ids come from display names when available, so two picks with the same name share an id
        // and find returns the first.
        val item = selectedMedia.items.find { it.id == id }
        if (item == null) {
            call.reject("Item not found")
            return
        }

        synchronized(results) { results.clear() }
        // With one pending item, the single completion from handleImage, handleVideo or the
        // unknown-kind branch resolves the call.
        pendingItems = 1

        savedCall = call
        bridge.saveCall(call)

        val kind = item.kind

        if (kind == "image") {
            handleImage(item)
        } else if (kind == "video") {
            handleVideo(item)
        } else {
            // An item that is neither image nor video counts as done with no result, so the call
            // resolves with an empty list.
            decrementAndMaybeFinish()
        }
    }

    @PluginMethod
    fun getPicked(call: PluginCall) {
        val jsList = selectedMedia.items.toList().map { it.toJSObject() }
        call.resolve(MediaHelpers.wrapItemsAsJson(jsList))
    }

    @PluginMethod
    fun removeFromPicked(call: PluginCall) {
        val id = call.getString("id")
        if (id == null) {
            call.reject("Missing id")
            return
        }

        val items = selectedMedia.items
        val sizeBefore = items.size
        // Removes every item with this id. success is true if at least one was removed.
        items.removeAll { it.id == id }
        val removed = items.size < sizeBefore

        val result = JSObject()
        result.put("success", removed)
        call.resolve(result)
    }

    @PluginMethod
    fun clearAll(call: PluginCall) {
        selectedMedia.items.clear()
        results.clear()
        pendingItems = 0

        val result = JSObject()
        result.put("success", true)
        call.resolve(result)
    }

    private fun applyCompressOptions(call: PluginCall?) {
        if (call == null) {
            return
        }

        val defaults = MediaCompressOptions.DEFAULT

        val imageOptions = call.getObject("imageOptions")
        val videoOptions = call.getObject("videoOptions")

        // Starts from the current options rather than DEFAULT, so omitted keys keep their last
        // value.
        var maxWidth = compressOptions.imageMaxWidth
        var maxHeight = compressOptions.imageMaxHeight
        var quality = compressOptions.imageQuality
        var format = compressOptions.imageFormat
        var preset = compressOptions.videoPresetKey

        if (imageOptions != null) {
            if (imageOptions.has("maxWidth")) {
                maxWidth = imageOptions.getInteger("maxWidth")
            }
            if (imageOptions.has("maxHeight")) {
                maxHeight = imageOptions.getInteger("maxHeight")
            }
            if (imageOptions.has("quality")) {
                // Clamped so the later conversion stays in range: 0.8 gives JPEG quality 80, and
                // 1.5 is cut to 1.0 and gives 100.
                quality = imageOptions.getDouble("quality").coerceIn(0.0, 1.0)
            }
            if (imageOptions.has("format")) {
                val f = imageOptions.getString("format")
                // Any other format string is ignored and the previous format stays.
                if (f == "jpeg" || f == "png") {
                    format = f
                }
            }
        }

        if (videoOptions != null && videoOptions.has("preset")) {
            // A preset key that is present but not a string falls back to "medium".
            preset = videoOptions.getString("preset") ?: "medium"
        }

        compressOptions = MediaCompressOptions(
            imageMaxWidth = maxWidth,
            imageMaxHeight = maxHeight,
            imageQuality = quality,
            imageFormat = format,
            videoPresetKey = preset
        )
    }

    private fun buildEffectsForPreset(key: String?): Effects {
        val targetHeight = MediaHelpers.qualityToPixels(key)
        // Presentation.createForHeight scales the output to the target height and keeps the aspect
        // ratio.
        val resScale = Presentation.createForHeight(targetHeight)
        val effects = listOf(resScale)

        // Effects takes audio processors first and video effects second, so only the video stream
        // is changed.
        return Effects(emptyList(), effects)
    }

    private fun showMediaPicker() {
        if (activity == null) {
            pickingCall?.reject("No activity available")
            return
        }

        // The generic type combined with EXTRA_MIME_TYPES limits the documents offered to images
        // and videos.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, MediaHelpers.isPluralCount(selectionLimit))

        pickMediaLauncher.launch(intent, null)
    }

    private fun handlePickResult(result: ActivityResult) {
        // Cancellation rejects and releases both the pick call and, for pick-and-compress, the
        // compression call, then resets the flags so the next request starts clean.
        if (result.resultCode != Activity.RESULT_OK) {
            pickingCall?.let {
                it.reject("Picker cancelled")
                bridge.releaseCall(it)
            }
            pickingCall = null
            if (shouldCompressAfterPick) {
                savedCall?.let {
                    it.reject("Picker cancelled")
                    bridge.releaseCall(it)
                }
            }
            shouldCompressAfterPick = false
            savedCall = null
            return
        }

        val intent = result.data
        if (intent == null) {
            // With no data intent, resolveAfterPick replaces the stored selection with an empty
            // list.
            resolveAfterPick(emptyList())
            return
        }

        val cr = context.contentResolver
        val selected = mutableListOf<SelectedMedia>()

        fun addUri(uri: Uri) {
            // Extra URIs beyond the limit are dropped in order: with a limit of 3 and 5 returned
            // URIs, only the first 3 are kept.
            if (selectionLimit > 0 && selected.size >= selectionLimit) {
                return
            }

            // Compression reads the URIs later, so a persistable read grant is requested. A
            // failure does not stop the item from being added.
            cr.takePersistableUriPermissionSafe(uri)
            val item = buildSelectedMediaFromUri(uri)
            selected.add(item)
        }

        val clipData = intent.clipData
        // A multi-selection returns its URIs in clipData. A single selection returns one URI in
        // data.
        if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                val uri = item.uri
                addUri(uri)
            }
        } else {
            val uri = intent.data
            if (uri != null) {
                addUri(uri)
            }
        }

        // A new pick fully replaces the previous selection.
        selectedMedia.items.clear()
        selectedMedia.items.addAll(selected)

        if (shouldCompressAfterPick) {
            // pickingCall is cleared so sendPickedFiles is skipped. The result goes to savedCall
            // through resolveAndCleanup.
            pickingCall = null
            results.clear()
            compressFromMemory()
            shouldCompressAfterPick = false
            return
        }

        sendPickedFiles()
    }

    private fun resolveAfterPick(items: List<SelectedMedia>) {
        selectedMedia.items.clear()
        selectedMedia.items.addAll(items)

        if (shouldCompressAfterPick) {
            pickingCall = null
            results.clear()
            compressFromMemory()
            shouldCompressAfterPick = false
            return
        }

        sendPickedFiles()
    }

    private fun sendPickedFiles() {
        // Returns quietly when no pick call is waiting, as in the pick-and-compress path.
        val call = pickingCall ?: return
        val items = selectedMedia.items.toList().map { it.toJSObject() }
        call.resolve(MediaHelpers.wrapItemsAsJson(items))

        bridge.releaseCall(call)
        pickingCall = null
    }

    private fun compressFromMemory() {
        // Set before any job starts, so early completions cannot reach zero too soon.
        pendingItems = selectedMedia.items.size

        if (pendingItems == 0) {
            resolveAndCleanup(emptyList())
            return
        }

        // Iterates over a copy, so changes to selectedMedia during dispatch do not affect this
        // loop.
        val items = selectedMedia.items.toList()

        items.forEach { item ->
            val kind = item.kind

            if (kind == "image") {
                handleImage(item)
                return@forEach
            }

            if (kind == "video") {
                handleVideo(item)
                return@forEach
            }

            decrementAndMaybeFinish()
        }
    }

    private fun handleImage(item: SelectedMedia) {
        ioExecutor.execute {
            try {
                val cr = context.contentResolver
                cr.openInputStream(item.uri)?.use { input ->

                    val bitmap = kotlin.run {
                        val maxWidth = compressOptions.imageMaxWidth
                        val maxHeight = compressOptions.imageMaxHeight
                        val sampled = MediaHelpers.decodeSampled(cr, item.uri, maxWidth, maxHeight)
                        if (sampled == null) {
                            // Leaves the executor lambda when decoding fails. The finally block
                            // still runs, so the item is still counted as done.
                            return@execute
                        }
                        val rotated = MediaHelpers.rotateByExif(cr, item.uri, sampled)
                        // The sampled decode lowers memory use, EXIF rotation corrects
                        // orientation, and the final scale enforces the exact bounds.
                        MediaHelpers.scaleToBounds(
                            rotated,
                            compressOptions.imageMaxWidth,
                            compressOptions.imageMaxHeight
                        )
                    }

                    val isPng = compressOptions.imageFormat == "png"
                    val mime = if (isPng) "image/png" else "image/jpeg"
                    val ext = if (isPng) "png" else "jpg"

                    // Each output goes to a uniquely named file in the app cache directory.
                    val outFile = File.createTempFile(
                        "mediapicker-",
                        ".$ext",
                        context.cacheDir
                    )

                    FileOutputStream(outFile).use { fos ->
                        val format =
                            if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                        // Quality was clamped to 0–1 earlier, so q falls between 0 and 100. PNG
                        // ignores it because PNG compression is lossless.
                        val q = (compressOptions.imageQuality * 100.0).toInt()

                        bitmap.compress(format, q, fos)
                    }

                    val json = MediaHelpers.createImageResult(outFile, mime, bitmap.width, bitmap.height)

                    synchronized(results) {
                        results.add(json)
                    }
                }
            } catch (e: Throwable) {
                // Failures add no result, but the item still completes in the finally block below.
                e.toString()
            } finally {
                // Every item reports completion exactly once, whether it succeeded or not.
                emitCompressionProgress(100.0)
                decrementAndMaybeFinish()
            }
        }
    }

    private fun handleVideo(item: SelectedMedia) {
        val ctx = context
        // Without a context or activity the video cannot be transcoded, so it counts as done at
        // once and adds no result.
        if (ctx == null) {
            decrementAndMaybeFinish()
            return
        }

        val act = activity
        if (act == null) {
            decrementAndMaybeFinish()
            return
        }

        // The Transformer is built, started and polled on the main thread, and its progress
        // handler uses the main looper.
        act.runOnUiThread {
            try {
                val out = File.createTempFile(
                    "mediapicker-",
                    ".mp4",
                    ctx.cacheDir
                )

                val outPath = out.absolutePath

                val builder = Transformer.Builder(ctx)

                builder.setVideoMimeType(MimeTypes.VIDEO_H264)
                builder.setAudioMimeType(MimeTypes.AUDIO_AAC)

                // The listener receives the output file and this plugin. Unlike handleImage,
                // completion of a started transcode is not counted down here.
                val listener = Compression(out, this)

                builder.addListener(listener)

                val transformer = builder.build()

                val effects = buildEffectsForPreset(compressOptions.videoPresetKey)

                val composition = EditedMediaItem.Builder(MediaItem.fromUri(item.uri))
                composition.setEffects(effects)

                transformer.start(composition.build(), outPath)

                val handler = Handler(act.mainLooper)
                val progressHolder = ProgressHolder()

                // Polls the transformer and reports progress while it is running.
                handler.post(object : Runnable {
                    override fun run() {
                        val state = transformer.getProgress(progressHolder)

                        emitCompressionProgress(progressHolder.progress.toDouble())

                        // Polling repeats every 400 ms while progress is awaited or available, and
                        // stops on any other state.
                        if (state == Transformer.PROGRESS_STATE_WAITING_FOR_AVAILABILITY || state == Transformer.PROGRESS_STATE_AVAILABLE) {
                            handler.postDelayed(this, 400)
                        }
                    }
                })
            } catch (e: Throwable) {
                e.toString()
                // Only a failure while setting up or starting the transcode is counted as done
                // here.
                decrementAndMaybeFinish()
            }
        }
    }

    fun emitCompressionProgress(percent: Double) {
        // The raw value is normalized by MediaHelpers.toPercent before it is sent.
        val p = MediaHelpers.toPercent(percent)
        val data = JSObject()

        data.put("percent", p)

        // Listeners are notified on the UI thread. With no activity, the event is dropped.
        activity?.runOnUiThread {
            notifyListeners("compressionProgress", data)
        }
    }

    fun decrementAndMaybeFinish() {
        // Running on the UI thread keeps all decrements in order. A call made after the count is
        // already zero does nothing, so stray completions cannot resolve twice.
        activity?.runOnUiThread {
            if (pendingItems > 0) {
                pendingItems--
                if (pendingItems <= 0) {
                    // Resolves with a snapshot taken under the lock, because resolveAndCleanup
                    // clears the list next.
                    resolveAndCleanup(synchronized(results) { results.toList() })
                }
            }
        }
    }

    private fun resolveAndCleanup(items: List<JSObject>) {
        // With no saved call, the state is still reset so the next batch starts from zero.
        val call = savedCall
        if (call != null) {
            call.resolve(MediaHelpers.wrapItemsAsJson(items))
            bridge.releaseCall(call)
        }

        savedCall = null
        results.clear()
        pendingItems = 0
    }

    private fun ContentResolver.takePersistableUriPermissionSafe(uri: Uri) {

        runCatching {
            // Throws when the provider does not offer a persistable grant; runCatching absorbs
            // that.
            takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.onFailure {
            uri.toString()
            it.toString()
        }
    }

    private fun buildSelectedMediaFromUri(uri: Uri): SelectedMedia {
        val cr = context.contentResolver

        val mime = cr.getType(uri)
        val kind = MediaHelpers.getMediaTypeFromMime(mime)

        var displayName: String? = null
        var size: Int? = null

        // Name and size come from the provider's openable columns. A missing column leaves the
        // value null.
        cr.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)

                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex)
                }

                if (sizeIndex >= 0) {
                    val rawSize = cursor.getLong(sizeIndex)
                    if (rawSize >= 0) {
                        // Sizes that do not fit in an Int become null: 3,000,000,000 is above
                        // 2,147,483,647. A negative size is treated as unknown.
                        size = if (rawSize <= Int.MAX_VALUE) rawSize.toInt() else null
                    } else {
                        size = null
                    }
                }
            }
        }

        var width: Int? = null
        var height: Int? = null

        if (kind == "image") {
            val options = BitmapFactory.Options().apply {
                // Only the header is read to get the dimensions, and no pixel memory is allocated.
                inJustDecodeBounds = true
            }

            try {
                cr.openInputStream(uri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream, null, options)

                    // The output dimensions stay non-positive when the stream cannot be decoded,
                    // so width and height stay null.
                    if (options.outWidth > 0 && options.outHeight > 0) {
                        width = options.outWidth
                        height = options.outHeight
                    }
                }
            } catch (e: Throwable) {
                e.toString()
            }
        } else if (kind == "video") {
            // Video dimensions are not read here.
        }

        val fileName = displayName

        // Uses the display name when present, otherwise the full URI string.
        val id = if (fileName != null) {
            fileName
        } else {
            uri.toString()
        }

        return SelectedMedia(
            id = id,
            kind = kind,
            uri = uri,
            fileName = displayName,
            mimeType = mime,
            width = width,
            height = height,
            sourceSize = size
        )
    }

    private fun copyStream(input: InputStream, destFile: File) {
        input.use { inp ->
            FileOutputStream(destFile).use { out ->
                val buffer = ByteArray(8 * 1024)
                while (true) {
                    val read = inp.read(buffer)
                    // read returns -1 at end of stream. The loop stops on any non-positive count
                    // and writes only the bytes actually read from the 8 KiB buffer.
                    if (read <= 0) break
                    out.write(buffer, 0, read)
                }
            }
        }
    }
}
