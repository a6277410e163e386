/*
 * Downloads one image on a background thread and hands the filled record back to the RadarUpdater
 * on the UI thread. doInBackground keeps the record and passes it to loadData, which issues a GET
 * with cache and Accept headers and stores the body and its length in the record. It then turns
 * the stored size into an error count of 0 or 1. onPostExecute passes that count and the same
 * record to the updater.
 */
package com.ralretix.widgets;

import android.os.AsyncTask;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Storage;
import com.ralretix.widgets.utils.URLs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TaskLoadImage extends AsyncTask<ImageRecord, Integer, Integer> {

	public static final String TAG = "DayForecastTask";
	private int errCount;		
	private RadarUpdater updater;
	private ImageRecord	imageRecord;

	public TaskLoadImage(RadarUpdater updater) {
		super();
		this.updater = updater;
		this.imageRecord = null;
	}
	
	@Override
	protected Integer doInBackground(ImageRecord... urls) {
		this.errCount = 0;
	    this.imageRecord = urls[0];
		this.loadData(urls[0]);
		// Bodies under 100 bytes count as one error. The boolean from loadData is not read, so the
		// result rests on dataSize alone: a 4000-byte image gives 0 and a 40-byte reply gives 1.
		if (this.imageRecord.dataSize<100) {
			this.errCount++;
		}
        return this.errCount;
	}
/**
 *	Return true if http request is ok and return data. Return false on http problem 
 * @param rec
 */
	protected boolean  loadData(ImageRecord rec)  {
		MLog.LOGD(TAG, "loadData(): "+rec.url);
		// With no URL, data is cleared and no request is made, but dataSize keeps its earlier
		// value.
		if (rec.url==null) {
			rec.data = null;
			return false;
		}
	    InputStream    stream;
	    URL            url;
	    HttpURLConnection urlConnection = null;
	    stream = null;
	    try {
	        url = new URL(rec.url);
	        urlConnection = (HttpURLConnection) url.openConnection();

	        // Asks caches for a copy up to 86400 seconds (one day) old, or up to 7200 seconds
	        // stale.
	        urlConnection.setRequestProperty("Cache-Control", "max-age="+3600*24+", max-stale="+7200 );
	        URLs.setAcceptHeader(this.updater.context, urlConnection, this.updater.getWidgetTypeI());
	        
	     
	        if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK) {
		        stream = urlConnection.getInputStream();
		        rec.data = Storage.readStreamToArray(stream);
		        // A null read result is stored as size 0, so doInBackground reports it as an
		        // error.
		        if (rec.data!=null) {
		        	rec.dataSize = rec.data.length;
		        }
		        else
		        {
		        	rec.dataSize = 0;
		        }
		        return true;
	        } else {
	        	return false;
	        }
	    } catch (Exception eek) {
	        MLog.LOGE(TAG, "HttpURLConnection: " + eek);
	        return false;
	    } finally {
	        if (stream != null) {
	            try { stream.close(); } catch (IOException e) { }
	        }
	        if (urlConnection != null) urlConnection.disconnect();
	     }
	}
	
	protected void onPostExecute(Integer errCount)
	{
		MLog.LOGD(TAG, "onPostExecute: "+errCount);
		super.onPostExecute(errCount);
		this.updater.onPostExecuteLoadImage(errCount, this.imageRecord);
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
