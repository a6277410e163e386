/*
 * Reports a chosen search result to a backend. putQueryInfo builds a query string from the
 * SearchItem and its list position, URL-encodes it, passes it through Other.backendUrl, and starts
 * a one-shot AsyncTask on the thread pool. The task makes the request and only logs the outcome,
 * and onPostExecute does nothing with the returned status.
 */
package com.zentanex.search;

import android.os.AsyncTask;

import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

public class SendQuery {
	static final String TAG = "SendQuery";
	
	static final String url0 = "https://search.example/search/put/v1.0";

	public void putQueryInfo(SearchItem si, int pos) {
		String param;
		if (si != null) {
			// lat and lon are scaled by 0.001 for sending, e.g. a stored 50087 is sent as about
			// 50.087.
			param = "?q=" + si.query + "&name=" + si.title +
					"&lat=" + si.lat * 0.001f + "&lon=" + si.lon *  0.001f +
					"&type=" + si.type + "&lang=" + Other.getLangCode() +
					"&country=" + si.country + "&region=" + si.region +
					"&counter=" + si.rank + "&position=" + pos;
			// Bounds are added only when lon1 is below 100000.
			if (si.lon1 < 100000.0) {
				param += "&bounds=[\"" + si.lat0 + "\",\"" + si.lat1 + "\",\"" + si.lon0 + "\",\"" + si.lon1 + "\"]";
			}
			try {
				// The whole parameter string, including its ? and & separators, is encoded as one
				// piece and appended to url0.
				param = Other.backendUrl(url0 +  URLEncoder.encode(param, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If encoding fails, no request is sent.
				return;
			}
			SendQueryTask dt = new SendQueryTask(this);
			dt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { param });
		}
	}
	
	class SendQueryTask extends AsyncTask<String, Integer, Integer> {
		public SendQueryTask(SendQuery inParent) {
		}
		@Override
		protected Integer doInBackground(String... params) {
			HttpURLConnection connection = null;
			InputStream input = null;
			// -1 means failure or an exception, and 0 means an HTTP 200 response.
			int ret = -1;
			try {
				URL url = new URL(params[0]);
				MLog.LOGW(TAG, url.toString());
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				int rc = connection.getResponseCode();
				if (rc == HttpURLConnection.HTTP_OK) {
					ret = 0;
				} else {
					MLog.LOGE(TAG, "connection.getResponseCode(): " + rc);
					input = connection.getErrorStream();
					// At most 16000 characters of the error body are taken, in a single read call,
					// so a longer body can be cut short.
					String s = readInputStreamAsStringUtf8(input, 16 * 1000);
					MLog.LOGE(TAG, "connection.getErrorStream(): " + s);
				}
			} catch (Exception e) {
				MLog.LOGE(TAG, "Exception: " + e);
			} finally {
				if (input != null) {
					try { input.close(); } catch (IOException e2) { }
				}
				if (connection != null) {
					connection.disconnect();
				}
			} 
			return new Integer(ret);
		}
		
	    public String readInputStreamAsStringUtf8(InputStream stream, int len) {
	    	InputStreamReader reader = null;
	    	char[] buffer;
	    	int dataSize = 0;
	    	
	    	try {
				reader = new InputStreamReader(stream, "UTF-8");
			} 
	    	catch (UnsupportedEncodingException e) {
	    		MLog.LOGE(TAG, "Exception: " + e);
	    		e.printStackTrace();
			}
	    	
	    	buffer = new char[len];
			try {
				dataSize = reader.read(buffer);
	    	} catch (IOException e) {
	    		MLog.LOGE(TAG, "IOException: " + e);
	    		e.printStackTrace();
			}
			
	    	if (dataSize > 0) {
	    		return new String(Arrays.copyOf(buffer, dataSize));
	    	}
	    	// Returns null when nothing was read.
	    	return null; 
	    }
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}
	}
}
