/*
 * Downloads one ImageRecord's bytes over HTTP on AsyncTask's background thread and hands the same
 * record to the receiver on the main thread. onPostExecute passes it on whether or not the
 * download worked, so the receiver must judge the data itself.
 */
package com.ralretix.widgets.tasks

import android.os.AsyncTask
import android.util.Log
import com.ralretix.widgets.models.ImageRecord
import com.ralretix.widgets.utils.Storage
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

private const val CACHE_CONTROL = "Cache-Control"
private const val CACHE_CONTROL_VALUE = "max-age=86400, max-stale=7200"

class LoadImageTask(private val updater: ILoadImageTaskReceiver, private val appVersion:Int) : AsyncTask<ImageRecord?, Int, ImageRecord>() {

    companion object {
        const val TAG: String = "LoadImageTask"
    }

    private fun loadData(image: ImageRecord): Boolean {
        Log.d(TAG, "loadData(): ${image.url}")

        // A null URL clears data. A non-200 response or an exception returns false and leaves data
        // as it was.
        if (image.url == null) {
            image.data = null
            return false
        }
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null

        try {
            val url = URL(image.url)
            urlConnection = url.openConnection() as HttpURLConnection

            // Each request carries the cache header, 60-second connect and read timeouts, and the
            // Accept value from setAcceptHeader.
            urlConnection.setRequestProperty(CACHE_CONTROL, CACHE_CONTROL_VALUE)
            urlConnection.connectTimeout = 60000
            urlConnection.readTimeout = 60000
            setAcceptHeader(urlConnection, updater.getWidgetTypeId())

            if (urlConnection.responseCode != HttpURLConnection.HTTP_OK) {
                return false  //server responded with error
            }

            inputStream = urlConnection.inputStream

            image.data = Storage.readStreamToArray(inputStream)
            image.dataSize = image.data?.size ?: 0
            return true
        }
        catch (e: Exception) {
            Log.e(TAG, "HttpURLConnection: $e")
        }
        finally {
            // Closing and disconnecting run on every path, including the early returns.
            try {
                inputStream?.close()
            } catch (ignored: IOException) {
            }
            urlConnection?.disconnect()
        }

        return false
    }

    private fun setAcceptHeader(urlConnection: HttpURLConnection, wid:Int) {
        Log.d(TAG, "setAcceptHeader")
        // The value joins the app version with the receiver's widget type id.
        val s = "application/json binary/${appVersion}wid7AI${wid}"
        Log.d(TAG, "Accept: $s")
        urlConnection.setRequestProperty("Accept", s)
    }


    override fun doInBackground(vararg params: ImageRecord?): ImageRecord {
        val image = params[0]

        if (image != null) {
            loadData(image)
        }

        // A null parameter still yields a new empty record, so onPostExecute never passes null.
        return image ?: ImageRecord()
    }

    override fun onPostExecute(result: ImageRecord) {
        Log.d(TAG, "onPostExecute: $result")
        super.onPostExecute(result)
        updater.receiveImage(result)
    }

}
