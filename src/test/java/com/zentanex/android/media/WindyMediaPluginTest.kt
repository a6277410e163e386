/*
 * Tests a media plugin's document picking through the phone app's bridge. Documents and png
 * describe a 200x100 PNG behind a content URI. pickWith registers them, posts a plugin call, waits
 * for the picker intent and answers it with that URI, then returns the answer to the posted id.
 * The tests check compression to bounds and the list of picked items the plugin keeps between
 * calls.
 */
package com.zentanex.android.media

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import com.zentanex.android.MainActivity
import com.zentanex.android.Phone
import com.zentanex.android.Phone.answer
import com.zentanex.android.Phone.call
import com.zentanex.android.Phone.post
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class WindyMediaPluginTest {

    @After
    fun settle() = Phone.settle()

    /** A document provider describing one 200x100 PNG, "sky.png" (its bytes come from [png]). */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        // Every query, whatever its arguments, returns one row giving the display name and the
        // byte size of png.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("sky.png", png.size)) }
        // Writes are not supported: insert gives null, while update and delete report zero rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    private companion object {
        /**
         * Compressing a 200x100 bitmap gives PNG bytes of a known size, used both for the SIZE
         * column and for the input stream.
         */
        val png: ByteArray = ByteArrayOutputStream().also {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }

    /** Posts [method], then answers its document picker with the PNG; gives the plugin's answer. */
    private fun MainActivity.pickWith(method: String, options: String = "{}"): JSONObject {
        // The provider is registered under the authority "documents", which is the one in the URI
        // below; the stream supplier serves the PNG bytes when that URI is opened.
        Robolectric.setupContentProvider(Documents::class.java, "documents")
        val sky = Uri.parse("content://documents/sky.png")
        shadowOf(contentResolver).registerInputStreamSupplier(sky) { ByteArrayInputStream(png) }
        // post returns an id rather than an answer, because the answer can only come after the
        // picker's result is delivered.
        val id = post("WindyMediaPlugin", method, options)
        // Polls up to 1000 times at 10 ms, about ten seconds, because the picker is started off
        // the test thread; firstNotNullOf throws if none appears.
        val picker = (1..1000).firstNotNullOf { Thread.sleep(10); shadowOf(this).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Delivering RESULT_OK with the document's URI as data completes the picker.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(sky))
        return answer(id)
    }

    @Test
    fun pickAndCompressScalesTheImageToItsBounds() {
        // A maxWidth of 100 on the 200x100 image halves both sides and keeps the 2:1 ratio, so the
        // result is 100x50.
        val items = Phone.start().pickWith("pickAndCompress", """{"imageOptions":{"maxWidth":100,"format":"png"}}""")
            .getJSONObject("data").getJSONArray("items")
        val image = items.getJSONObject(0)
        assertEquals(listOf("image", "image/png", 100, 50), listOf(image["kind"], image["mimeType"], image["width"], image["height"]))
    }

    @Test
    fun pickedItemsCanBeListedCompressedAndRemoved() {
        val app = Phone.start()
        // A picked item's id is its display name from the provider.
        assertEquals("sky.png", app.pickWith("pick").getJSONObject("data").getJSONArray("items").getJSONObject(0)["id"])
        assertEquals("sky.png", app.call("WindyMediaPlugin", "getPicked").getJSONObject("data").getJSONArray("items").getJSONObject(0)["fileName"])
        // compressAll compresses what was picked.
        assertEquals("image", app.call("WindyMediaPlugin", "compressAll").getJSONObject("data").getJSONArray("items").getJSONObject(0)["kind"])
        assertEquals(true, app.call("WindyMediaPlugin", "removeFromPicked", """{"id":"sky.png"}""").getJSONObject("data")["success"])
        assertEquals(0, app.call("WindyMediaPlugin", "getPicked").getJSONObject("data").getJSONArray("items").length())
        // compressOne called without an id answers with an error object instead of data.
        assertEquals("Missing id", app.call("WindyMediaPlugin", "compressOne").getJSONObject("error")["message"])
        app.pickWith("pick")
        // clearAll empties the picked list, as removeFromPicked did above for a single item.
        app.call("WindyMediaPlugin", "clearAll")
        assertEquals(0, app.call("WindyMediaPlugin", "getPicked").getJSONObject("data").getJSONArray("items").length())
    }
}
