/*
 * Downloads a time-zone record on a background thread and passes it to an ICelestialTaskReceiver
 * on the main thread. doInBackground calls loadData, which fills mData and mDataSize from an HTTP
 * 200 reply, and then decodes those bytes. If the text is longer than 10 characters, parseJson
 * builds the CelestialData kept in celestial. onPostExecute reports success as result 0 together
 * with celestial, which stays null when nothing was parsed.
 */
package com.ralretix.widgets.tasks;

import android.os.AsyncTask;

import com.ralretix.widgets.domain.celestial.model.CelestialData;
import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Other;
import com.ralretix.widgets.utils.URLs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class CelestialTask extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "TaskCelestial";

    private ICelestialTaskReceiver updater = null;

    private CelestialData celestial;

    private int mDataSize = 0;
    private byte[] mData = null;

    private int errCount;

    public CelestialTask(ICelestialTaskReceiver c) {
        updater = c;
        celestial = null;
    }

    /**
     * Returns 0 once a body longer than 10 characters has been handed to parseJson, even if
     * parsing then threw. Returns -1 when loading failed or the body was too short. The boolean
     * from loadData is not used; a null mData already marks failure.
     */
    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);

        // read data
        loadData(params[0]);

        // Any exception while decoding with the charset named "UTF_8" leaves this empty, so the
        // method returns -1.
        String jsonStr = "";

        // check results
        if (mData != null) {
            try {
                // A body shorter than the buffer is trimmed with Arrays.copyOf: 5000 bytes read
                // give mDataSize 5000, and only those 5000 are decoded. A buffer filled to 16000
                // is decoded as it is.
                if (mData.length == mDataSize) {
                    jsonStr = new String(mData, "UTF_8");
                } else {
                    jsonStr = new String(Arrays.copyOf(mData, mDataSize), "UTF_8");
                }
            } catch (Exception ignored) {
            }

            if (jsonStr.length() > 10) {
                // parse
                parseJson(jsonStr);

                return 0;
            }
        }

        return -1;
    }

    /**
     * Resets mData and mDataSize first, so failure always shows as a null mData. Returns true only
     * after an HTTP 200 body was read. A non-200 status leaves mData null, and any exception,
     * including one in the middle of a read, sets it back to null.
     */
    protected boolean loadData(String url) {

        InputStream is = null;
        mData = null;
        mDataSize = 0;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            // Lets caches answer with a copy up to 2,500,000 seconds old.
            conn.setRequestProperty("Cache-Control", "max-age=2500000");
            conn.setRequestProperty("Accept-Language", Other.getLangCode());
            // Both timeouts are 60 seconds; going past one throws, and the catch below turns that
            // into a false return.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            URLs.setAcceptHeader(updater.getContext(), conn, updater.getWidgetTypeI());

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                // read data - full stream, up to the buffer size
                mData = new byte[16000];
                mDataSize = 0;
                int read;
                int cnt = 16000;
                do {
                    // Reads into the space after mDataSize, and cnt counts the room left. The loop
                    // ends at end of stream (-1) or once 16000 bytes are stored; anything after
                    // that is never read.
                    read = is.read(mData, mDataSize, cnt);

                    if (read > 0) {
                        mDataSize += read;
                        cnt -= read;
                    } else {
                        //EOS
                    }
                } while (read != -1 && cnt > 0);
            } else {
                return false;
            }
        } catch (Exception ignored) {
            mData = null;
            return false;
        } finally {
            // Runs on every path, including the early non-200 return, so the stream and the
            // connection are released.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return true;
    }

    private void parseJson(String jsonStr) {
        MLog.LOGD(TAG, "parseJson = " + jsonStr);

        // celestial is created before parsing, so a JSON error still leaves a non-null object,
        // which the receiver gets with result 0.
        celestial = new CelestialData();

        try {
            JSONObject jobj = new JSONObject(jsonStr);

            celestial.setTzName(jobj.optString("TZname"));
            // For example, a missing key gives 1000 and valid false, while "TZoffset": 2 gives 2.0
            // and valid true.
            celestial.setTzOffset((float) jobj.optDouble("TZoffset", 1000)); //invalid if no TZoffset
            celestial.setValid(celestial.getTzOffset() < 15); //tz offset +-14 hours; 15 is suitable max
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
     * Runs on the main thread after doInBackground; taskDone is true only for result 0.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // notify caller
        updater.receiveCelestialData(result == 0, celestial);
    }
}
