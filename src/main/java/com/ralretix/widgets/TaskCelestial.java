/*
 * Fetches time-zone data over HTTP in the background and hands the parsed result to the
 * BaseUpdater that created the task. doInBackground downloads the URL given as the first parameter
 * into a byte buffer and decodes it as text. If the body is longer than ten characters, it parses
 * the TZname and TZoffset fields into a CelestialData. onPostExecute then calls
 * onPostExecuteCelestial with a success flag and that object, which stays null when nothing usable
 * arrived.
 */
package com.ralretix.widgets;

import android.os.AsyncTask;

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

/* Return:
     celestial data (time zone name and offset)
 */
public class TaskCelestial extends AsyncTask<String, Integer, Integer> {
    public static final String TAG =  "TaskCelestial";
    private BaseUpdater updater = null;
    private int errCount = 0;
    private CelestialData celestial = null;

    private int mDataSize = 0;
    private byte[] mData = null;

    public TaskCelestial(BaseUpdater upd) {
        updater = upd;
        celestial = null;
    }

    private String getString(JSONObject json, String name) {
        String value  = null;
        if (json != null) {
            try {
                value = json.getString(name);
            } catch (JSONException e) {
            }

        }
        if (value == null)
            return "";
        return value;
    }

    private void parseJson(String jsonStr) {
        MLog.LOGD(TAG, "parseJson = " + jsonStr);

        celestial = new CelestialData();
        try {
            JSONObject json = new JSONObject(jsonStr);
            celestial.tzName = json.optString("TZname");
            // A missing TZoffset reads as 1000, so valid is false; an offset of 2.0 gives valid
            // true, and 15 or above counts as invalid.
            celestial.tzOffset = (float) json.optDouble("TZoffset", 1000.);
            celestial.valid = (celestial.tzOffset < 15.f);

        } catch (JSONException e) {
            // The CelestialData already exists, so on a parse error the updater still receives an
            // object whose fields were not filled from the text.
            e.printStackTrace();
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);
        // The boolean result is not used; success is judged by whether mData was left non-null.
        loadData(params[0]);
        String jsonStr="";
        Integer ret=-1;
        // Runs at most once; the loop only gives the null check an early exit through break.
        while(true) {
            if (mData == null)
                break;

            // When the read stopped short of the buffer size, only the first mDataSize bytes are
            // decoded, so unfilled zero bytes stay out of the text.
            if (mData.length == mDataSize) {
                try {
                    jsonStr = new String(mData, "UTF_8");
                } catch (Exception e) {
                    jsonStr = "";
                }
            } else {
                byte[] result = Arrays.copyOf(mData, mDataSize);
                try {
                    jsonStr = new String(result, "UTF_8");
                } catch (Exception e) {
                    jsonStr = "";
                }
            }
            // Bodies of ten characters or fewer leave ret at -1, so the updater sees a failure.
            if (jsonStr.length() > 10) {
                parseJson(jsonStr);
                ret=0;
            }
            break;
        }
        return ret;
    }

    protected boolean loadData(String dataUrl)  {
        // Fixed 16000-byte buffer: the loop stops at end of stream or once the buffer is full, so
        // bytes past 16000 are not read.
        int BUFFER = 16 * 1000;
        boolean ret = false;

        HttpURLConnection urlConnection = null;
        InputStream stream = null;
        mData= null;
        mDataSize=0;
        try {
            urlConnection = (HttpURLConnection) new URL(dataUrl).openConnection();
            urlConnection.setRequestProperty("Cache-Control", "max-age=2500000");
            urlConnection.setRequestProperty("Accept-Language", Other.getLangCode());
            URLs.setAcceptHeader(updater.context, urlConnection, updater.getWidgetTypeI());
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = urlConnection.getInputStream();

                int nReadPos = BUFFER;
                mData = new byte[BUFFER];
                mDataSize=0;

                while (true) {
                    int nRead = 0;
                    nRead = stream.read(mData, mDataSize, nReadPos);
                    if (nRead > 0) {
                        mDataSize += nRead;
                        nReadPos -= nRead;
                    }
                    if (nRead == -1 || nReadPos == 0)
                        break;
                }
                ret = true;
            }
        } catch (Exception e) {
            // Any exception, even partway through reading, discards everything read so far.
            mData = null;
            mDataSize = 0;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {/* ignore */}
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return ret;
    }


    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the main thread; a result of 0 is the only success value.
        updater.onPostExecuteCelestial(result == 0, celestial);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
