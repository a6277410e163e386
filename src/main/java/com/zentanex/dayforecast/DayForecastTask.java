/*
 * Downloads a forecast on a background thread. doInBackground fetches the URL given as the first
 * parameter into a growing byte buffer, decodes it as UTF-8 and parses the JSON data array into
 * DayWeather entries created through the DayForecast. Download, decoding and JSON failures all add
 * to errCount during one run. onPostExecute then runs on the UI thread, hands the success flag and
 * the parsed list to DayForecast.onPostExecute, and drops the list reference.
 */
package com.zentanex.dayforecast;

import android.os.AsyncTask;

import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads one forecast JSON document and parses it into DayWeather entries. The Integer result
 * is the download and parse error count, and 0 is reported as success.
 */
public class DayForecastTask extends AsyncTask<String, Integer, Integer> {

    public final static String TAG = "DayForecastTask";

    private int mDataSize = 0;
    private byte[] mData = null;
    private DayForecast forecast;
    /**
     * Exists only from parseString to onPostExecute; it is null when no body was parsed.
     */
    private ArrayList<DayForecast.DayWeather> mList = null;
    private int errCount;

    public DayForecastTask(DayForecast inForecast) {
        forecast = inForecast;
    }

    /**
     * Must only be called after parseString has created mList; days are appended in JSON array
     * order.
     */
    public DayForecast.DayWeather newWeatherDay() {
        DayForecast.DayWeather wd = forecast.getNewWeatherDay();
        mList.add(wd);
        return wd;
    }


    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);
        // A failed download adds to errCount, so it is not reported as success.
        errCount = 0;
        if (!loadData(params[0]))
            errCount++;
        // A non-200 response leaves mData null, giving a count of 1. A read that fails partway
        // keeps the bytes received so far, and these are still parsed on top of the download error
        // already counted.
        if (mData != null) {
            String dataStr = "";
            try {
                // The buffer is usually larger than the data, so it is trimmed to mDataSize before
                // decoding; a decoding exception leaves dataStr empty, which the length check
                // below counts as an error.
                if (mData.length == mDataSize)
                    dataStr = new String(mData, "UTF-8");
                else
                    dataStr = new String(Arrays.copyOf(mData, mDataSize), "UTF-8");
            }
            catch (Exception e) {}

            // Bodies of 10 characters or fewer are not parsed, mList stays null and an error is counted.
            if (dataStr.length() > 10) {
                parseString(dataStr);
            } else {
                errCount++;
            }
        }
        return errCount;
    }

    protected boolean loadData(String path) {
        MLog.LOGD(TAG, "loadData(): " + path);
        mData = null;
        mDataSize = 0;
        // The buffer starts at BUFF_SIZE bytes and grows whenever it is full, until read
        // reports the end of the stream.
        final int BUFF_SIZE = 8000;

        boolean result = true;

        URL url = null;
        HttpURLConnection urlConn = null;
        BufferedInputStream in = null;
        OutputStream out = null;
        try {
            url = new URL(path);
            urlConn = (HttpURLConnection) url.openConnection();
            // By HTTP semantics the request accepts cached responses up to 1800 seconds old, or up
            // to 1800 seconds past expiry.
            urlConn.setRequestProperty ("Cache-Control", "max-age=1800, max-stale=1800");
            urlConn.setRequestProperty("Accept-Language", Other.getLangCode());
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                in = new BufferedInputStream(urlConn.getInputStream());
                mData = new byte[BUFF_SIZE];
                mDataSize = 0;
                while (true) {
                    // Example: a 20000-byte body fills 8000 bytes, doubles to 16000, fills that,
                    // doubles to 32000, then reads the last 4000 bytes before read returns -1.
                    if (mDataSize == mData.length)
                        mData = Arrays.copyOf(mData, mData.length * 2);
                    int n = in.read(mData, mDataSize, mData.length - mDataSize);
                    if (n > 0)
                        mDataSize += n;
                    if (n <= 0)
                        break;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            MLog.LOGE(TAG, "HttpURLConnection: " + e);
            result = false;
        } finally {
            // Runs on every path, including errors; failures while closing are ignored.
            try {
                if (out!=null) out.close();
                if (in!=null) in.close();
            } catch (IOException e) {
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return result;
    }

    private void parseString(String jString) {
        MLog.LOGD(TAG, jString);

        // The list is made before parsing, so when the JSON is rejected onPostExecute gets an
        // empty list rather than null.
        mList = new ArrayList<>();
        JSONArray ja;
        try {
            final JSONObject jObj = new JSONObject(jString);
            // A document without a header object fails here and yields no days; the header's
            // content is not otherwise read.
            jObj.getJSONObject("header");
            ja = jObj.getJSONArray("data");
            int c = ja.length();
            MLog.LOGW(TAG, "JSONArray: " + c);
            if (c > 0) {
                for (int i = 0; i < c; ++i) {
                    // An element that is not an object throws and ends the loop, keeping the days
                    // already added and counting one error.
                    JSONObject o = ja.getJSONObject(i);

                    DayForecast.DayWeather wd = this.newWeatherDay();
                    // Missing or unconvertible fields fall back to the defaults given here (-1 for
                    // icon, 0 or false elsewhere), so one bad field does not drop the day.
                    wd.tempMin = getInt(o,"tempMin", 0);
                    wd.tempMax = getInt(o,"tempMax", 0);
                    wd.icon = getInt(o,"icon", -1);
                    wd.precipitation = getInt(o,"precipitation", 0);
                    wd.rain = getBoolean(o, "rain", false);
                    wd.snow = getBoolean(o, "snow", false);
                    wd.mm = (float) getDouble(o, "mm", 0.0);
                    wd.wind = (float) getDouble(o, "wind", 0.0);
                    wd.windDir = (float) getDouble(o, "windDir", 0.0);
                    wd.day = getString(o,"day");
                    wd.timestamp = getDouble(o, "timestamp", 0.0);

                    wd.time = getString(o, "time");
                    wd.time2 = getString(o, "time2");
                    wd.time3 = getString(o, "time3");

                    wd.predictability = getInt(o, "predictability", 0);

                    wd.Log();
                }
            }
        } catch (JSONException e) {
            errCount++;
            MLog.LOGE(TAG, "JSONException: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Gives an empty string for a missing key, so the text fields are never set to null.
     */
    private String getString(JSONObject jo, String name) {
        String res = null;
        try {
            if (jo != null)
                res = jo.getString(name);
        } catch (JSONException e) {
        }
        if (res == null)
            res = "";
        return res;
    }

    private int getInt(JSONObject jo, String name, int def) {
        int res = def;
        try {
            if (jo != null)
                res = jo.getInt(name);
        } catch (JSONException e) {
        }
        return res;
    }

    private boolean getBoolean(JSONObject jo, String name, boolean def) {
        boolean res = def;
        try {
            if (jo != null)
                res = jo.getBoolean(name);
        } catch (JSONException e) {
        }
        return res;
    }

    private double getDouble(JSONObject jo, String name, double def) {
        double res = def;
        try {
            if (jo != null)
                res = jo.getDouble(name);
        } catch (JSONException e) {
        }
        return res;
    }

    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

    }

    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Success means zero errors; the list is passed as built, or null when there was no body
        // or a body of 10 characters or fewer.
        forecast.onPostExecute(result == 0, mList);
        mList = null;
    }
}
