/*
 * Fetches a hash and a latitude/longitude pair as JSON from a fixed endpoint on a pool thread,
 * then reports them to its Geoip on the main thread. doInBackground downloads into mData, parses
 * it and stores mHash and the coordinates in fields. onPostExecute passes those fields with the
 * result code to Geoip.onPostExecute. Coordinates are ints in thousandths of a degree.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoipTask extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "GeoipTask";

    private Geoip geoip;
    private int mDataSize = 0;
    private byte[] mData = null;
    /**
     * Written by parseJson on the pool thread and read in onPostExecute; AsyncTask makes values
     * set in doInBackground visible there.
     */
    private String mHash;
    private int mLonK;
    private int mLatK;

    public GeoipTask(Geoip inGeoip) {
        geoip = inGeoip;
    }

    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground");

        // Reads the response into a 16000-byte buffer. On any download failure mHash stays null and the
        // coordinates stay 0.
        downloadData(params[0]);
        // The download result is not checked; a non-null mData alone decides whether parsing runs.
        if (mData != null) {
            String json = "";
            try {
                if (mData.length == mDataSize) {
                    json = new String(mData, "UTF-8");
                } else {
                    json = new String(Arrays.copyOf(mData, mDataSize), "UTF-8");
                }
            } catch (Exception e) {
            }
            // Result codes: -1 for no usable body, -2 for JSON that does not parse, 0 once the
            // object parsed.
            if (json.length() > 10) {
                return parseJson(json);
            }
        }

        return -1;
    }

    protected boolean downloadData (final String urlString) {
        MLog.LOGD(TAG, "loadData(): " + urlString);
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        mData = null;
        mDataSize = 0;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // check for HTTP_OK (200)
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            input = connection.getInputStream();
            final int maxBuffSize = 16000;
            mData = new byte[maxBuffSize];
            int n;
            while (mDataSize < maxBuffSize
                    && (n = input.read(mData, mDataSize, maxBuffSize - mDataSize)) != -1) {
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

    private Integer parseJson(String json) {
        MLog.LOGW(TAG, "parseJson(): " + json);
        Integer ret = -2;
        try {
            JSONObject jo = new JSONObject(json);
            mHash = getString(jo, "hash");
            // Set as soon as the object parses, so a missing hash (stored as an empty string) or a
            // failure reading "ll" below still reports 0, with the coordinates left at 0.
            ret = 0;

            MLog.LOGW(TAG, "................................hash = " + mHash);
            // The array holds latitude first, then longitude.
            JSONArray ja = jo.getJSONArray("ll");
            double lat = ja.getDouble(0);
            double lon = ja.getDouble(1);
            // The cast truncates toward zero: 50.08759 becomes 50087 and -14.4219 becomes -14421.
            mLatK = (int)(lat * 1000.0);
            mLonK = (int)(lon * 1000.0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Turns a missing key or a null object into an empty string.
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
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Longitude is passed before latitude, matching the listener's parameter order.
        geoip.onPostExecute(result, mHash, mLonK, mLatK);
    }

}
