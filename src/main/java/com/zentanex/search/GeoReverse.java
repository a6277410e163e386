/*
 * Looks up a place name for a coordinate pair by starting a GeoReverseTask and handing the result
 * to a listener. runTask stores the coordinates and launches the task. The task, on the main
 * thread, calls setFromTask and then onPostExecute, which fires the listener. When the lookup
 * yields no name, the listener gets the coordinates formatted as text instead.
 */
package com.zentanex.search;

import android.os.AsyncTask;

import com.zentanex.MainActivity;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.util.Locale;

public class GeoReverse {
	public static final String TAG = "GeoReverse";
	
	/**
	 * Used only for the fallback text in setFromTask; each runTask call overwrites them.
	 */
	private float mLon;
	private float mLat;
	
    String locationName;
    MainActivity actMain;
    
    private GeoReverseOnFinishListener listener = null;
    private int retCode;

    public GeoReverse(MainActivity inMainActivity) {
    	actMain = inMainActivity;
	}
    

    public interface GeoReverseOnFinishListener {
        public void onGeoReverseFinish(int result, String name);
    }    

    public void setGeoReverseOnFinishListener(GeoReverseOnFinishListener inListener) {
    	listener = inListener;
    }
    
    public void runTask(float lon, float lat) {
    	locationName = "";
    	mLon = lon;
    	mLat = lat;
    	GeoReverseTask gt = new GeoReverseTask(this);
		// Latitude comes before longitude in the path.
		String url = Other.backendUrl("https://node.ralretix.com/search/reverse/" + lat + "/" + lon + "/" +   Other.getLangCode());
    	MLog.LOGW(TAG, "GeoReverse: runTask: " + url);
    	gt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }    
    
    /**
     * inRetCode is -1 when the task got no result and 0 otherwise, as set in
     * GeoReverseTask.onPostExecute.
     */
    public void setFromTask(int inRetCode, String inLocationName) {
    	retCode = inRetCode;
    	locationName = inLocationName;
    	
    	if((locationName == null) || locationName.isEmpty()) {
    		// Locale.US keeps the decimal point a dot, so lat 50.1234 and lon 14.5 give "50.123,
    		// 14.500".
    		locationName = String.format(Locale.US, "%.3f, %.3f", mLat, mLon);
    	}
    }
    
    public void onPostExecute() {
    	MLog.LOGW(TAG, "GeoReverse: onPostExecute: " + locationName);
    	// The listener is optional; without one the result is only logged.
    	if(listener != null) {
    		listener.onGeoReverseFinish(retCode, locationName);
    	}    	   	
    }
    
    
}
