/*
 * Downloads coverage data in the background and passes the raw JSON text, unparsed, to the
 * BaseUpdater's onPostExecuteCoverage. loadData reads the whole response into a byte array that
 * doubles whenever it fills. doInBackground decodes the used bytes and keeps them only if the text
 * is longer than ten characters. onPostExecute then reports success together with that string, or
 * null.
 */
package com.ralretix.widgets;

import android.os.AsyncTask;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.URLs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/* Return:
     coverage data as JSON string
 */
public class TaskCoverage extends AsyncTask<String, Integer, Integer> {
    public static final String TAG =  "TaskCoverage";
    private BaseUpdater updater = null;
    private int errCount = 0;
    private float[] coverage = null;

    private int mDataSize = 0;
    private byte[] mData = null; //from InputStream
    private String jsonStr = null; //decoded from mData

    public TaskCoverage(BaseUpdater upd) {
        updater = upd;
        coverage = null;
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

    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);
        // Cleared first so that every failure path ends with null being passed on.
        jsonStr = null;

        loadData(params[0]);

        String s="";
        Integer ret=-1;
        // A single pass; break gives an early exit when nothing was downloaded.
        while(true) {
            if (mData == null)
                break;

            if (mData.length == mDataSize) {
                try {
                    s = new String(mData, "UTF_8");
                } catch (Exception e) {
                    s = "";
                }
            } else {
                // Trim to the bytes actually read from the buffer, e.g. 5000 of 64000.
                byte[] result = Arrays.copyOf(mData, mDataSize);
                try {
                    s = new String(result, "UTF_8");
                } catch (Exception e) {
                }
            }
            // Text of ten characters or fewer counts as no data, so jsonStr stays null and ret
            // stays -1.
            if (s.length() > 10) {
                jsonStr = s;
                ret=0;
            }
            break;
        }

        return ret;
    }

    /**
     * Returns true only after a 200 response was read to its end; doInBackground ignores this
     * value and checks mData instead.
     */
    protected boolean loadData(String dataUrl)  {
        // A buffer of 64000 bytes, grown when full; the reads fill it from offset mDataSize.
        int BUFFER = 64 * 1000;
        boolean ret = false;

        HttpURLConnection urlConnection = null;
        InputStream stream = null;
        mData= null;
        mDataSize=0;
        try {
            urlConnection = (HttpURLConnection) new URL(dataUrl).openConnection();
            // Accepts cached copies up to 1000000 seconds old, plus the Accept header that URLs
            // sets for this widget type.
            urlConnection.setRequestProperty("Cache-Control", "max-age=1000000");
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
                    // Growth example: after 64000 bytes the buffer becomes 128000 long with 64000
                    // free, and the next read continues at offset 64000.
                    if (nReadPos == 0) {
                        mData = Arrays.copyOf(mData, mData.length * 2);
                        nReadPos = mData.length - mDataSize;
                    }
                    // End of stream is tested after the growth step, so the loop stops only on -1
                    // and never on a full buffer.
                    if (nRead == -1)
                        break;
                }
                ret = true;
            }
        } catch (Exception e) {
            // An exception, even after part of the body arrived, drops all of it.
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
        // A result of 0 is the only success; the string is null whenever the result is -1.
        updater.onPostExecuteCoverage(result == 0, jsonStr);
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
