/*
 * Fetches and parses a reverse-geocoding JSON reply on a pool thread, then hands the name back to
 * its GeoReverse on the main thread. doInBackground downloads into mData, decodes the filled part
 * as UTF-8 and keeps the first comma-separated part of display_name. onPostExecute turns a null
 * result into code -1 and calls setFromTask before GeoReverse.onPostExecute. mData and mDataSize
 * are per-task state written by downloadData and read by doInBackground.
 */
package com.zentanex.search;

import android.os.AsyncTask;

import com.zentanex.utils.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoReverseTask extends AsyncTask<String, Integer, String> {
    public static final String TAG = "GeoReverseTask";

    private GeoReverse geoReverse;
    private int mDataSize = 0;
    private byte[] mData = null;

    public GeoReverseTask(GeoReverse inGeoReverse) {
        geoReverse = inGeoReverse;
    }

    @Override
    protected String doInBackground(String... params) {
        String locName = null;
        MLog.LOGD(TAG, "doInBackground");

        // The boolean result is not checked; only whether mData is non-null decides if parsing
        // runs, so bytes read before a failure are still decoded.
        downloadData(params[0]);
        if (mData != null) {
            String json = "";
            try {
                // Only the first mDataSize bytes hold data; a completely full buffer is decoded
                // without copying.
                if (mData.length == mDataSize) {
                    json = new String(mData, "UTF-8");
                } else {
                    json = new String(Arrays.copyOf(mData, mDataSize), "UTF-8");
                }
            } catch (Exception e) {
            }
            // Bodies of ten characters or fewer, including the empty string left by a failed
            // decode, keep locName null, which becomes retCode -1.
            if (json.length() > 10) {
                locName = parseJson(json);
            }
        }

        // Null means no usable body; an empty string means the body had no display_name or did not
        // parse. GeoReverse replaces both with coordinates.
        return locName;
    }

    /**
     * Reads until end of stream or until the 4000-byte buffer is full, so mDataSize is at most 4000. Any failure
     * leaves mData null or short and returns false.
     */
    protected boolean downloadData (final String urlString) {
        MLog.LOGD(TAG, "loadData(): " + urlString);
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        // Reset so a failed call never leaves data from an earlier download in place.
        mData = null;
        mDataSize = 0;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // The header value is fixed and does not follow the language code in the URL.
            connection.setRequestProperty("Accept-Language", "cs");

            connection.connect();
            // check for HTTP_OK (200)
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            input = connection.getInputStream();
            final int maxBuffSize = 4000;
            mData = new byte[maxBuffSize];
            int n;
            // Reading stops at 4000 bytes, so a longer reply is cut off and then fails to parse as
            // JSON, giving an empty name.
            while (mDataSize < maxBuffSize && (n = input.read(mData, mDataSize, maxBuffSize - mDataSize)) > 0) {
                mDataSize += n;
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
            }
            if (connection != null)
                connection.disconnect();
        }
        return true;
    }

/**
 * Returns an empty string when the JSON does not parse or display_name is missing or empty; a
 * display_name of "A, B, C" gives "A".
 */
private String parseJson(String json) {
    MLog.LOGD(TAG, "parseJson = " + json);
    String ret = "";
    try {
        JSONObject jo = new JSONObject(json);
        String display_name = getString(jo, "display_name");
        MLog.LOGD(TAG, "display_name = " + display_name);
        if (!display_name.isEmpty()) {
            // keep only the first part of the name, up to the first comma
            int index = display_name.indexOf(",");
            // index > 0 rather than >= 0, so a name starting with a comma is kept whole instead of
            // becoming empty.
            if (index > 0) {
                ret = display_name.substring(0, index);
            } else {
                ret = display_name;
            }
        } else {
            getString(jo, "error");
        }
    } catch (JSONException jsone) {
        jsone.printStackTrace();
    }
    return ret;
}

    /**
     * Turns a missing key or a null object into an empty string so callers can test with isEmpty
     * instead of null.
     */
    private String getString(JSONObject jo, String name) {
        String s = null;
        if (jo != null) {
            try {
                s = jo.getString(name);
            } catch (JSONException e) {
                s = null;
            }
        }
        if (s == null)
            return "";
        return s;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Only null maps to -1; an empty name still counts as success here.
        int retCode = result == null ? -1 : 0;
        // setFromTask must run before onPostExecute so the listener receives the final name.
        geoReverse.setFromTask(retCode, result);
        geoReverse.onPostExecute();
    }

}
