/*
 * Looks up an approximate location on a background thread from a fixed endpoint and passes it to
 * an IGeoIPTaskReceiver as a backup location. doInBackground ignores its parameters, calls
 * loadData and decodes the bytes. If the text is longer than 10 characters, parseResponse turns
 * its "ll" pair into a Location. onPostExecute passes that Location, or null, with a null name.
 */
package com.ralretix.widgets.tasks;

import android.location.Location;
import android.os.AsyncTask;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Other;
import com.ralretix.widgets.utils.Storage;
import com.ralretix.widgets.utils.URLs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoIPTask extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "GeoIPTask";

    private IGeoIPTaskReceiver updater;
    private Location location;

    private int mDataSize = 0;
    private byte[] mData = null;

    private int errCount;

    public GeoIPTask(IGeoIPTaskReceiver c) {
        updater = c;
        location = null;
    }

    /**
     * errCount counts a failed load and a decoding exception; the receiver learns of a failure
     * only through a null location.
     */
    @Override
    protected Integer doInBackground(String... params) {
        String str;
        errCount = 0;

        // read data
        if (!loadData("https://www.forecast-widgets.example/node/umisteni")) errCount++;

        // check results
        if (mData != null) {
            try {
                if (mData.length == mDataSize) {
                    str = new String(mData, "UTF_8");
                } else {
                    str = new String(Arrays.copyOf(mData, mDataSize), "UTF_8");
                }
            } catch (Exception e) {
                str = "";
                errCount++;
            }

            // Bodies of 10 characters or fewer are not parsed and leave location null.
            if (str.length() > 10) {
                // parse
                location = parseResponse(str);
            }
        }

        return errCount;
    }

    /**
     * Needs "ll" to be an array of exactly two numbers, latitude first: {"ll":[50.1,14.4]} gives
     * latitude 50.1 and longitude 14.4. A missing key, a value that is not a number, or a length
     * other than 2 returns null.
     */
    protected Location parseResponse(String jsonStr) {
        Location loc = new Location("geoip");
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray ary = json.getJSONArray("ll"); // latitude,longitude
            if (ary.length() != 2) return null;

            loc.setLatitude(ary.getDouble(0));
            loc.setLongitude(ary.getDouble(1));
        } catch (JSONException ignored) {
            return null;
        }
        return loc;
    }

    /**
     * Returns true only after an HTTP 200 body was read with Storage.readStreamToArray. Errors are
     * logged and give false, with mData null.
     */
    protected boolean loadData(String url) {
        MLog.LOGD(TAG,"loadData(): "+url);

        boolean done = false;
        InputStream is = null;
        mData = null;
        mDataSize = 0;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            // Cache headers allow a reply up to 7200 seconds old, or up to 7200 seconds stale.
            conn.setRequestProperty("Cache-Control", "max-age=7200, max-stale=7200");
            conn.setRequestProperty("Accept-Language", Other.getLangCode());
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            URLs.setAcceptHeader(updater.getContext(), conn, updater.getWidgetTypeI());

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                // read data - full stream
                mData = Storage.readStreamToArray(is);
                if (mData != null) {
                    mDataSize = mData.length;
                } else {
                    mDataSize = 0;
                }
                done = true;
            }
        } catch (Exception e) {
            MLog.LOGE(TAG,"HttpURLConnection: " + e);
        } finally {
            // Closes the stream and disconnects on every path, whether the read succeeded or not.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return done;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    /**
     * Runs on the main thread; location is null when loading, decoding or parsing failed.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // notify caller
        updater.receiveBackupLocation(location, null);
    }
}
