/*
 * Downloads a radar manifest as JSON on a background thread and delivers the parsed RadarMinifest
 * to the RadarUpdater on the UI thread. loadData fills mData and mDataSize from a GET request that
 * sends cache, language and Accept headers. doInBackground then decodes those bytes to text and
 * builds a RadarMinifest from it. onPostExecute passes errCount and the manifest to the updater.
 * errCount is reset to 0 and never changed, so the caller learns of a failure only through a null
 * manifest.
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

public class TaskMinifestRadar extends AsyncTask<String, Integer, Integer> {

	public static final String TAG = "TaskMinifestRadar";
	private int errCount;		
	private RadarUpdater updater;
	private RadarMinifest minifest;
	
	/**
	 * Holds the last response body between loadData and doInBackground; both are reset at the
	 * start of each load.
	 */
	private int mDataSize = 0;
	private byte[] mData = null;
	
	@Override
	protected Integer doInBackground(String... urls) {
		this.errCount = 0;
		this.loadData(urls[0]);

		if (this.mData!=null)
		{
			// Decodes only the first mDataSize bytes of mData.
			String jsonString = Storage.bytesToString(mData, mDataSize);
	    	// Texts of 10 characters or fewer are not parsed; for example a 2-character "{}"
	    	// leaves minifest null.
	    	if (jsonString.length()>10) {
				this.minifest = new RadarMinifest();
				this.minifest.initFromJson(jsonString);
	    	}
		}
		return this.errCount;
	}

	
	public TaskMinifestRadar(RadarUpdater updater) {
		super();
		this.updater = updater;
		this.minifest = null;
	}

	/**
	 *	Return true if http request is ok and return data. Return false on http problem 
	 * @param urlString
	 */
	protected boolean  loadData(String urlString)  {
		MLog.LOGD(TAG, "loadData(): "+urlString);
	    InputStream is = null;
	    URL            url;

	    // Clearing these first means a failed request leaves mData null, so doInBackground skips
	    // parsing.
	    this.mData = null;
	    this.mDataSize = 0;

	    HttpURLConnection urlConnection = null;
	    try {
	        url = new URL(urlString);
	        urlConnection = (HttpURLConnection) url.openConnection();

	        // The manifest may come from a cache up to 57600 seconds (16 hours) old, or up to 7200
	        // seconds stale.
	        urlConnection.setRequestProperty("Cache-Control", "max-age="+3600*16+", max-stale="+7200 );
	        urlConnection.setRequestProperty("Accept-Language", Other.getLangCode());
	        URLs.setAcceptHeader(this.updater.context, urlConnection, this.updater.getWidgetTypeI());

	        if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK) {
		        is = urlConnection.getInputStream();
		        this.mData = Storage.readStreamToArray(is);
		        if (this.mData!=null) {
			        this.mDataSize = this.mData.length;
		        }
		        else {
		        	this.mDataSize = 0;
		        }
		        return true;
	        } else {
	        	return false;
	        }
	    } catch (Exception eek) {
	        MLog.LOGE(TAG, "HttpURLConnection: " + eek);
	        return false;
	    } finally {
	        if (is != null) {
	            try { is.close(); } catch (IOException e) { }
	        }
	        if (urlConnection != null) urlConnection.disconnect();
	     }
	}
	
	protected void onPostExecute(Integer errCount)
	{
		super.onPostExecute(errCount);
		// The manifest is null when the request failed, returned no data, or the text was too
		// short to parse.
		this.updater.onPostExecuteMinifest(errCount, this.minifest);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
						
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
	}

}
