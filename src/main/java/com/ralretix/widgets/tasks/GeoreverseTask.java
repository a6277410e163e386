/*
 * Turns a reverse-geocoding reply into a single place name on a background thread and passes it to
 * an IGeoreverseTaskReceiver. doInBackground calls loadData, which reads the HTTP 200 body with
 * Storage.readStreamToArray into mData, and then decodes it. Text longer than 10 characters goes
 * to parseJson, which picks the most specific non-empty name field. onPostExecute reports result 0
 * as success together with locName.
 */
package com.ralretix.widgets.tasks;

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

import org.json.JSONException;
import org.json.JSONObject;

public class GeoreverseTask extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "TaskGeoreverse";

    private IGeoreverseTaskReceiver updater = null;

    private String locName;

    private int mDataSize = 0;
    private byte[] mData = null;

    private int errCount;

    public GeoreverseTask(IGeoreverseTaskReceiver c) {
        updater = c;
        locName = null;
    }

    /**
     * Returns 0 as soon as a body of more than 10 characters is parsed, even if parseJson found no
     * name and gave "". A loading or decoding failure, or a shorter body, returns -1 and leaves
     * locName null.
     */
    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);

        // read data
        loadData(params[0]);

        // A decoding exception is ignored and leaves this empty, so the length check fails.
        String jsonStr = "";

        // check results
        if (mData != null) {
            try {
                if (mData.length == mDataSize) {
                    jsonStr = new String(mData, "UTF_8");
                } else {
                    jsonStr = new String(Arrays.copyOf(mData, mDataSize), "UTF_8");
                }
            } catch (Exception ignored) {
            }

            if (jsonStr.length() > 10) {
                // parse
                locName = parseJson(jsonStr);

                return 0;
            }
        }

        return -1;
    }

    /**
     * Returns true only for HTTP 200. doInBackground does not read the boolean; it relies on mData
     * being null after a non-200 reply or an exception.
     */
    protected boolean loadData(String url) {

        boolean done = false;
        InputStream is = null;
        mData = null;
        mDataSize = 0;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            // Caches may reuse a reply up to 2,500,000 seconds old.
            conn.setRequestProperty("Cache-Control", "max-age=2500000");
            conn.setRequestProperty("Accept-Language", Other.getLangCode());
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            URLs.setAcceptHeader(updater.getContext(), conn, updater.getWidgetTypeI());

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // InputStream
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
            MLog.LOGE(TAG, "HttpURLConnection: " + e);
        } finally {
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

    /**
     * For example, {"city":"A","country":"B"} has no suburb, so getString gives "" for it and "A"
     * is chosen. Malformed JSON is caught and "" is returned.
     */
    private String parseJson(String jsonStr) {
        MLog.LOGD(TAG, "parseJson = " + jsonStr);

        String locName = "";
        try {
            JSONObject jobj = new JSONObject(jsonStr);

            String suburb = getString(jobj, "suburb");
            String city = getString(jobj, "city");
            String county = getString(jobj, "county");
            String district = getString(jobj, "district");
            String country = getString(jobj, "country");
            // first non-empty name, from the most specific one
            if (!suburb.isEmpty()) {
                locName = suburb;
            } else if (!city.isEmpty()) {
                locName = city;
            } else if (!county.isEmpty()) {
                locName = county;
            } else if (!district.isEmpty()) {
                locName = district;
            } else if (!country.isEmpty()) {
                locName = country;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return locName;
    }

    /**
     * Returns "" instead of null when json is null or the field is missing, so parseJson can call
     * isEmpty on every value.
     */
    private String getString(JSONObject json, String field) {
        String result = null;
        try {
            if (json != null) {
                result = json.getString(field);
            }
        } catch (JSONException ignored) {
        }
        return result != null ? result : "";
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
     * Runs on the main thread; taskDone is true only for result 0, and locName may still be ""
     * then.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // notify caller
        updater.receiveGeoreverseData(result == 0, locName);
    }
}
