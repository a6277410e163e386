/*
 * Saves, loads and deletes files in the app's internal files directory, as text or as bytes.
 * Errors are logged and turned into null, false or a skipped write rather than thrown. Writes in
 * MODE_PRIVATE replace any existing contents.
 */
package com.ralretix.widgets.utils

import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object Storage {
    /**
     * Yields Unit after a write and the Int from Log.d after an IOException, so the Any result
     * only shows which branch ran.
     */
    fun saveInnerTextFile(context: Context, fileName: String, text: String): Any {
        return try {
            val outputStreamWriter = OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE))
            outputStreamWriter.use { it.write(text) }
        } catch (e: IOException) {
            Log.d("STORAGE", "File write failed: $e")
        }
    }

    fun loadInnerTextFile(context: Context, fileName: String): String? {
        var stream: FileInputStream? = null
        var data: String? = null

        try {
            stream = context.openFileInput(fileName)
            val sb = StringBuilder()
            val br = BufferedReader(InputStreamReader(stream))
            var line: String? = ""
            // readLine drops line endings and each line gets '\n' back, so a non-empty result
            // always ends in a newline.
            while ((br.readLine().also { line = it }) != null) {
                sb.append(line).append('\n')
            }
            br.close()
            // Set only after the whole file is read, so any failure returns null.
            data = sb.toString()

            Log.d("loadInnerTextFile", "File '$fileName': $sb")
        } catch (e: Exception) {
            Log.w("loadInnerTextFile", "Exception: $e")
        }

        // br.close() already closed the stream on success; this close covers the failure path.
        if (stream != null) {
            try {
                stream.close()
            } catch (e: Exception) {
                Log.w("loadInnerTextFile", "Exception: $e")
            }
        }

        return data
    }


    fun deleteFile(context: Context, fileName: String): Boolean {
        // Builds the same directory that openFileOutput writes to; delete returns false when
        // nothing was removed.
        val path = context.filesDir.absolutePath + "/"
        val fileToDelete = File(path + fileName)
        return fileToDelete.delete()
    }

    @JvmStatic
    fun readStreamToArray(stream: InputStream): ByteArray = stream.readBytes()

    /** Returns null when the file is missing or cannot be read. */
    fun loadInnerFile(context: Context, fileName: String): ByteArray? {
        return try {
            context.openFileInput(fileName).use { it.readBytes() }
        } catch (e: Exception) {
            Log.w("loadInnerFile", "Exception: $e")
            null
        }
    }

    fun saveInnerFile(context: Context, fileName: String, data: ByteArray?) {
        // A null array writes nothing and leaves any existing file untouched.
        if (data == null) return
        try {
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(data) }
        } catch (e: IOException) {
            Log.d("STORAGE", "File write failed: $e")
        }
    }
}
