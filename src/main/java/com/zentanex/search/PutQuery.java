/*
 * Sends details of a chosen search result to a backend as a fire-and-forget GET request.
 * putQueryInfo builds and encodes the parameter string and starts a PutQueryTask on the thread
 * pool. The task only logs the outcome; nothing is returned to the caller.
 */
package com.zentanex.search;

import android.os.AsyncTask;

import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

public class PutQuery {
    static final String TAG = "PutQuery";

    public void putQueryInfo(SearchItem si, int pos) {
        if (si == null) {
            return;
        }
        // Values are joined without escaping; lat and lon are stored in thousandths of a degree
        // and scaled by 0.001f, so 50087 becomes about 50.087.
        String url = "?q=" + si.query + "&name=" + si.title + "&lat=" + si.lat * 0.001f + "&lon=" + si.lon * 0.001f + "&type=" + si.type + "&lang=" + Other.getLangCode() + "&country=" + si.country + "&region=" + si.region + "&counter=" + si.rank + "&position=" + pos;

        // Recents.load puts 1E09 into bounds that were never saved, so this threshold leaves out
        // the bounds for such items.
        if (si.lon1 < 100000.0) {
            url += "&bounds=[\"" + si.lat0 + "\",\"" + si.lat1 + "\",\"" + si.lon0 + "\",\"" + si.lon1 + "\"]";
        }

        try {
            // The whole parameter string, including its ?, & and = signs, is encoded as one piece
            // and appended directly to the path; URLEncoder also turns spaces into +.
            url = Other.backendUrl("https://node.ralretix.com/search/put/v1.0" + URLEncoder.encode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, no request is sent.
            return;
        }
        PutQueryTask dt = new PutQueryTask(this);
        dt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    class PutQueryTask extends AsyncTask<String, Integer, Integer> {

        /**
         * The parent is not kept.
         */
        public PutQueryTask(PutQuery inParent) {
        }

        /**
         * A single read call returns at most len chars and may return fewer than the stream holds;
         * null for an empty read or an IOException. A null stream makes the reader constructor
         * throw, which doInBackground's catch absorbs.
         */
        public String readInputStreamAsStringUtf8(final InputStream stream, final int len) {
            Reader reader = null;
            try {
                reader = new InputStreamReader(stream, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                MLog.LOGE(TAG, "Exception: " + e);
                e.printStackTrace();
            }
            final char[] buffer = new char[len];
            int dataSize = 0;
            try {
                dataSize = reader.read(buffer);
            } catch (IOException e) {
                MLog.LOGE(TAG, "IOException: " + e);
                e.printStackTrace();
                return null;
            }
            if (dataSize > 0) {
                return new String(Arrays.copyOf(buffer, dataSize));
            }
            return null;
        }

        @Override
        protected Integer doInBackground(String... params) {

            // Stays -1 for any non-200 code or exception.
            int ret = -1;
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                MLog.LOGW(TAG, url.toString());
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                final int rc = connection.getResponseCode();
                // On success the response body is not read.
                if (rc == HttpURLConnection.HTTP_OK) {
                    ret = 0;
                } else {
                    MLog.LOGE(TAG, "connection.getResponseCode(): " + rc);
                    input = connection.getErrorStream();
                    final String s = readInputStreamAsStringUtf8(input, 16000);
                    MLog.LOGE(TAG, "connection.getErrorStream(): " + s);
                }
            } catch (Exception e) {
                MLog.LOGE(TAG, "Exception: " + e);
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // The result reaches only onPostExecute, which does nothing further with it.
            return new Integer(ret);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

    }
}
