/*
 * Runs at most one GeoipTask at a time and forwards its result to a listener. runTask sets
 * inProgress and starts the task; calls made while it is set are dropped, not queued. The flag is
 * cleared in onPostExecute only after the listener returns, so a runTask call from inside the
 * listener is also ignored.
 */
package com.zentanex.search;

import android.os.AsyncTask;

import com.zentanex.utils.Other;

public class Geoip {
	public static final String TAG = "Geoip";
	
	private GeoipOnFinishListener listener = null;
    private boolean inProgress;

    public Geoip() {
		inProgress = false;
	}
    

    public interface GeoipOnFinishListener {
        public void onGeoipFinish(int result, String hash, int lon, int lat);
    }    

    public void setListener(GeoipOnFinishListener inListener) {
    	listener = inListener;
    }
    
    public void runTask() {
    	if(!inProgress) {
    		inProgress = true;
    		GeoipTask gt = new GeoipTask(this);
    		gt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Other.backendUrl("https://node.ralretix.com/node/geoip")); 
    	}
    }    
    
    public void onPostExecute(int result, String hash, int lon, int lat) {	
    	if(listener != null) {
    		listener.onGeoipFinish(result, hash, lon, lat);
    	}
    	inProgress = false;
    }
    
    
}
