/*
 * Sends an error report as JSON to a backend endpoint without blocking the caller. run builds the
 * payload and starts the task on the thread pool. The payload holds the message, the module name,
 * the device's ANDROID_ID as the session name, and fixed target, platform and version fields.
 * doInBackground POSTs it and reads the response body back as text.
 */
package com.ralretix.widgets;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.ralretix.widgets.core.app.network.DynamicHostRetrofitKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskSedlina extends AsyncTask<String, Void, String> {

    /**
     * A JSONException while building the payload ends the call silently, and nothing is sent.
     */
    public static void run(String module, String msg, Context context) {
        TaskSedlina tsk = new TaskSedlina();
        JSONObject json = new JSONObject();
        try {
            json.put("target", "widget");
            json.put("platform", "android");
            json.put("msg", msg);
            json.put("module", module);
            json.put("sessionName",  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            json.put("ver", "1.1");

            // The thread-pool executor lets reports run alongside other AsyncTasks instead of
            // queuing behind them.
            tsk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DynamicHostRetrofitKt.backendUrl("https://node.example/") + "sedlina/err", json.toString() );
        } catch (JSONException e) {
        }
    }


    @Override
    protected String doInBackground(String... strings) {
        String result = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        String dataUrl = strings[0];
        String data = strings[1];
        try {
            conn = (HttpURLConnection) new URL(dataUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            // Both timeouts are 60000 ms, so a stalled server can hold a pool thread for up to a
            // minute per phase.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);

            byte[] outputInBytes = data.getBytes("UTF-8");
            os = conn.getOutputStream();
            os.write(outputInBytes);
            os.close();

            // When getInputStream throws, the error body is read for non-200 statuses. If no
            // stream is obtained, setting up the reader fails and the outer catch leaves the
            // result null.
            try {
                is = conn.getInputStream();
            } catch (IOException e) {
                // read the error body instead
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    is = conn.getErrorStream();
                }
            }
            BufferedReader br= new BufferedReader(new InputStreamReader((is)));

            StringBuilder jres= new StringBuilder();
            String line;
            while ((line = br.readLine()) != null)
                jres.append(line).append('\r');
            br.close();
            result = jres.toString();
        } catch (Exception e) {
        } finally {
            if(conn != null)
                conn.disconnect();
        }

        // Null on any failure.
        return result;
    }

}
