/*
 * Fetches a coverage reply on a background thread and passes the raw text, unparsed, to an
 * ICoverageTaskReceiver. doInBackground calls loadData, which reads an HTTP 200 body into a
 * 64000-byte buffer, and then decodes it. Only text longer than 10 characters is kept in jsonStr.
 * onPostExecute reports result 0 as success together with jsonStr, which is null on any failure.
 */
package com.ralretix.widgets.tasks;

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

public class CoverageTask extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "TaskCoverage";

    private ICoverageTaskReceiver updater = null;

    private String jsonStr;

    private int mDataSize = 0;
    private byte[] mData = null;

    public CoverageTask(ICoverageTaskReceiver c) {
        updater = c;
    }

    /**
     * Clears jsonStr first, so the receiver gets null unless this run produced a body of more than
     * 10 characters. The result is then 0, and -1 otherwise.
     */
    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);
        jsonStr = null;

        // read data
        loadData(params[0]);

        String str = "";

        // check results
        if (mData != null) {
            // A decoding exception leaves str empty, which fails the length check and gives -1.
            try {
                // For example, 30000 bytes read give mDataSize 30000, and only that prefix is
                // decoded; a buffer filled to 64000 is decoded whole.
                if (mData.length == mDataSize) {
                    str = new String(mData, "UTF_8");
                } else {
                    str = new String(Arrays.copyOf(mData, mDataSize), "UTF_8");
                }
            } catch (Exception e) {
                // nothing
            }

            if (str.length() > 10) {
                jsonStr = str;
                return 0;
            }
        }
        return -1;
    }

    /**
     * mData is null after a non-200 status or any exception, which is how doInBackground sees a
     * failure; true is returned only after an HTTP 200 body was read.
     */
    protected boolean loadData(String url) {

        InputStream is = null;
        mData = null;
        mDataSize = 0;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            // Allows cached copies up to 1,000,000 seconds old; no Accept-Language header is set
            // here.
            conn.setRequestProperty("Cache-Control", "max-age=1000000");
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            URLs.setAcceptHeader(updater.getContext(), conn, updater.getWidgetTypeI());

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                // read data - full stream, up to the buffer size
                mData = new byte[64000];
                mDataSize = 0;
                int read;
                int cnt = 64000;
                do {
                    // cnt shrinks by each read, so reading stops at end of stream or once 64000
                    // bytes are stored; longer bodies are cut at that point.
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
        updater.receiveCoverage(result == 0, jsonStr);
    }
}
