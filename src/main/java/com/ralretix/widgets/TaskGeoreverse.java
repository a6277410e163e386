/*
 * Looks up a place name over HTTP in the background and reports it to the BaseUpdater through
 * onPostExecuteGeoreverse. loadData reads the full body into a growing byte array. doInBackground
 * decodes the filled part and, when it exceeds ten characters, has parseJson pick a name from the
 * top-level fields of the JSON object.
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
     location name (first non-empty of suburb, city, county, district, country)
 */
public class TaskGeoreverse extends AsyncTask<String, Integer, Integer> {
    public static final String TAG =  "TaskGeoreverse";
    private BaseUpdater updater = null;
    private int errCount = 0;
    private String locName = null;

    private int mDataSize = 0;
    private byte[] mData = null;

    public TaskGeoreverse(BaseUpdater upd) {
        updater = upd;
        locName = null;
    }

    /**
     * Turns a missing key or a null object into an empty string, so the chain in parseJson needs
     * only isEmpty checks.
     */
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



    /**
     * Reads only top-level fields; e.g. {"city":"A","country":"B"} has no suburb, so the result is
     * "A". If the text is not valid JSON the result is "", and doInBackground still reports
     * success with that empty name.
     */
    private String parseJson(String jsonStr) {
        MLog.LOGD(TAG, "parseJson = " + jsonStr);

        String ret = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            String suburb = getString(json, "suburb");
            String city = getString(json, "city");
            String county = getString(json, "county");
            String district = getString(json, "district");
            String country = getString(json, "country");
            if (!suburb.isEmpty())   ret = suburb;
            else if (!city.isEmpty())  ret = city;
            else if (!county.isEmpty())  ret = county;
            else if (!district.isEmpty())  ret = district;
            else if (!country.isEmpty())  ret = country;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected Integer doInBackground(String... params) {
        MLog.LOGD(TAG, "doInBackground : " + params[0]);

        loadData(params[0]);

        String jsonStr="";
        Integer ret=-1;
        // A single pass; break gives an early exit when nothing was downloaded.
        while(true) {
            if (mData == null)
                break;

            if (mData.length == mDataSize) {
                try {
                    jsonStr = new String(mData, "UTF_8");
                } catch (Exception e) {
                    jsonStr = "";
                }
            } else {
                // The trimmed copy keeps the unfilled tail of the buffer out of the text.
                byte[] result = Arrays.copyOf(mData, mDataSize);
                try {
                    jsonStr = new String(result, "UTF_8");
                } catch (Exception e) {
                }
            }
            // Short bodies leave locName null and ret at -1.
            if (jsonStr.length() > 10) {
                locName = parseJson(jsonStr);
                ret=0;
            }
            break;
        }

        return ret;
    }


    protected boolean loadData(String dataUrl)  {
        // Initial 16000-byte buffer, grown when full; mDataSize tells doInBackground how much was filled.
        int BUFFER = 16 * 1000;
        boolean ret = false;

        HttpURLConnection urlConnection = null;
        InputStream stream = null;
        mData= null;
        mDataSize=0;
        try {
            urlConnection = (HttpURLConnection) new URL(dataUrl).openConnection();
            // Accepts cached answers up to 2500000 seconds old, with the language code from
            // Other.getLangCode and the Accept header that URLs sets for this widget type.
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
                    // Growth runs before the read so that read never gets a zero length; e.g.
                    // after 16000 bytes the buffer doubles to 32000 and the next read fills from
                    // offset 16000.
                    if (nReadPos == 0) {
                        mData = Arrays.copyOf(mData, mData.length * 2);
                        nReadPos = mData.length - mDataSize;
                    }
                    nRead = stream.read(mData, mDataSize, nReadPos);
                    if (nRead > 0) {
                        mDataSize += nRead;
                        nReadPos -= nRead;
                    }
                    // Only end of stream ends the loop.
                    if (nRead == -1)
                        break;
                }
                ret = true;
            }
        } catch (Exception e) {
            // Any exception, even after part of the body arrived, drops everything read.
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
        // A result of 0 is the only success; locName may then be "", and it is null on failure.
        updater.onPostExecuteGeoreverse(result == 0, locName);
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
