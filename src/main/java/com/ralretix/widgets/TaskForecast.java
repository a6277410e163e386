/*
 * Downloads forecast JSON in the background and builds a ForecastData from it for the
 * ForecastUpdater that created the task. doInBackground counts problems in errCount: a failed
 * download, a decoding error and a body of ten characters or fewer each add one. onPostExecute
 * reports success only when the count is zero.
 */
package com.ralretix.widgets;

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

public class TaskForecast extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "DayForecastTask";
    private ForecastUpdater updater = null;
    private ForecastData fdata = null;
    private int errCount = 0;

    private int mDataSize = 0;
    private byte[] mData = null;

    public TaskForecast(ForecastUpdater upd) {
        updater = upd;
        fdata = null;
    }

    @Override
    protected Integer doInBackground(String... params) {
        errCount=0;
        boolean ldRes = loadData(params[0]);
        // A failed download leaves mData null, so the decoding block is skipped and the count
        // stays at 1.
        if (!ldRes)
            errCount++;

        String s="";
        if (mData != null) {
            try {
                if (mData.length == mDataSize)
                    s = new String(mData, "UTF_8");
                else {
                    byte[] result = Arrays.copyOf(mData, mDataSize);
                    s = new String(result, "UTF_8");
                }
            } catch (Exception e) {
                errCount++;
            }

            // An HTTP 200 body of 10 characters or fewer counts as a failure, since no fdata is built.
            if (s.length() > 10) {
                // fdata is created only here, after a body longer than ten characters was decoded.
                fdata = new ForecastData();
                fdata.setFromJson(s);
            } else
                errCount++;
        }
        // 0 means success; any positive count means failure.
        return errCount;
    }


    protected boolean loadData(String dataUrl)  {
        MLog.LOGD(TAG, "loadData(): " + dataUrl);
        boolean ret = false;

        HttpURLConnection urlConnection = null;
        InputStream stream = null;
        mData= null;
        mDataSize=0;
        try {
            urlConnection = (HttpURLConnection) new URL(dataUrl).openConnection();
            // Accepts a cached forecast up to 7200 seconds old, and a stale one up to 7200 seconds
            // past expiry.
            urlConnection.setRequestProperty("Cache-Control", "max-age=7200, max-stale=7200");
            urlConnection.setRequestProperty("Accept-Language", Other.getLangCode());
            URLs.setAcceptHeader(updater.context, urlConnection, updater.getWidgetTypeI());
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = urlConnection.getInputStream();
                // mDataSize mirrors the array length, so doInBackground decodes the whole array.
                mData = Storage.readStreamToArray(stream);
                if (mData != null)
                    mDataSize = mData.length;
                else
                    mDataSize = 0;
                // True only means a 200 response was received, not that the body was non-empty.
                ret = true;
            }
        } catch (Exception e) {
            MLog.LOGE(TAG, "HttpURLConnection: " + e);
        } finally {
            if (stream!=null) {
                try {
                    stream.close();
                } catch (IOException e) {/* ignore */}
            }
            if (urlConnection!=null)
                urlConnection.disconnect();
        }
        return ret;
    }


    @Override
        protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Passes fdata, which is null whenever no body was parsed.
        updater.onPostExecute(result == 0, fdata);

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
