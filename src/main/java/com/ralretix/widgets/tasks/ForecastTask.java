/*
 * Downloads forecast text on a background thread, maps it to ForecastData and passes it to an
 * IForecastTaskReceiver. doInBackground counts problems in errCount: a failed loadData, a decoding
 * exception, or no ForecastData when nothing else went wrong. loadData reads the HTTP 200 body
 * with Storage.readStreamToArray into mData and sets mDataSize to its length. onPostExecute
 * reports success only when the count is 0.
 */
package com.ralretix.widgets.tasks;

import android.os.AsyncTask;

import com.ralretix.widgets.domain.forecast.model.ForecastData;
import com.ralretix.widgets.infrastructure.forecast.mapper.ForecastMapper;
import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Other;
import com.ralretix.widgets.utils.Storage;
import com.ralretix.widgets.utils.URLs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class ForecastTask extends AsyncTask<String, Integer, Integer> {
    public static final String TAG = "DayForecastTask";

    private IForecastTaskReceiver updater = null;

    private ForecastData fdata;

    private int mDataSize = 0;
    private byte[] mData = null;

    private int errCount;

    public ForecastTask(IForecastTaskReceiver c) {
            updater = c;
            fdata = null;
    }

    /**
     * Returns the number of problems seen. A non-200 reply gives 1 from loadData and leaves mData
     * null. A 200 reply whose mapping returns null gives 0 at first and then 1 from the final
     * check.
     */
    @Override
    protected Integer doInBackground(String... params) {
        String str;
        errCount = 0;

        // read data
        if (!loadData(params[0])) errCount++;

        // check results
        if (mData != null) {
            // When mData is non-null, mDataSize equals mData.length, so this first branch is the
            // one taken.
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

            // A body of 10 characters or fewer is not parsed, so fdata stays null.
            if (str.length() > 10) {
                // parse
                fdata = ForecastMapper.INSTANCE.mapToForecastData(str, null);
            }
        }

        // Makes success require a ForecastData: with no earlier error but fdata null, errCount
        // becomes 1.
        if (errCount == 0 && fdata == null) errCount++;

        return errCount;
    }

    /**
     * Returns true only for HTTP 200. Exceptions are logged and give false, and mData stays null
     * unless readStreamToArray returned.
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
            // Caches may serve a copy up to 7200 seconds old, or up to 7200 seconds stale.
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
     * Runs on the main thread; fdata may be null whenever result is non-zero.
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // notify caller
        updater.receiveForecastData(result == 0, fdata);
    }
}
