/*
 * Tracks the device's coarse position through Android's LocationManager, keeping the latest
 * longitude and latitude from the last known fix and from later updates. init registers a listener
 * and is called on resume; release unregisters it on pause. mEnabled records whether init
 * succeeded, and mAvailable whether a fix has arrived without the provider being disabled since. A
 * position counts as usable only when both hold.
 */
package com.zentanex;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zentanex.utils.MLog;

import java.util.Iterator;
import java.util.List;

public class MyLocation {

	public static final String TAG = "MyLocation";
	
	private MainActivity mMainAct;
	private double mLon;
	private double mLat;
	private boolean mFirstInitCalled = false;
	private boolean mEnabled = false;
	private boolean mAvailable = false;
	private LocationManager mLocMan = null;
	private LocationListener mLocListener;
	private String mLocProvider = LocationManager.NETWORK_PROVIDER;
	
	public MyLocation(MainActivity inMainActivity) {
		mMainAct = inMainActivity;
	}
	
	/**
	 * Degrees times 1000, truncated toward zero: 12.3456 gives 12345 and -12.3456 gives -12345.
	 * Before any fix, both values are 0.
	 */
	public int getLonK()  {return (int)(mLon * 1000.0);}
	public int getLatK()  {return (int)(mLat * 1000.0);}
	
	public boolean isLocationAvailable() {
		return mEnabled && mAvailable;
	}
	
	public boolean tryLocation() {
		// Retries init only after an earlier init has run and failed; before the first init, it
		// just reports availability.
		if (mFirstInitCalled && !mEnabled) {
			init();
		}
		return isLocationAvailable();
	}
	
	public void onResume() {
		init();
	}
	
	public void onPause() {
		release();
	}
	
	public void init() {
		mFirstInitCalled = true;
		
		try {
			// The best coarse provider is chosen only when mLocMan is first created, and may be a
			// disabled one. Later calls keep mLocMan and reuse that provider.
			String locProvider = mLocProvider;
			
			if (mLocMan == null) {
				mLocMan = (LocationManager) mMainAct.getSystemService(Context.LOCATION_SERVICE);
				
				List<String> list = mLocMan.getAllProviders();
				MLog.LOGD(TAG, "LIST OF LOCATION PROVIDERS:");
				Iterator<String> iter = list.iterator();
				while (iter.hasNext()) MLog.LOGD(TAG, iter.next());
				
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				locProvider = mLocMan.getBestProvider(criteria, false);
				if (locProvider != null) mLocProvider = locProvider;
				MLog.LOGD(TAG, "provider = " + locProvider);
			}
			
			// A new listener is made on every call, and release removes the one stored here.
			mLocListener = new MyLocationListener();
			
			// Updates come at most once every 1000 ms, and only after the device moves 500 m.
			mLocMan.requestLocationUpdates(locProvider, 
					1000,		// minimal time for update in milliseconds
					500.0f, 	// minimal distance change in meters
					mLocListener);
			
			// Seeds the position from the last known fix, if there is one.
			updateLocation(mLocMan.getLastKnownLocation(locProvider));
			
			mEnabled = true;
			MLog.LOGD(TAG, "LOCATION INITIALIZED...");
		} catch (Exception e) {
			MLog.LOGE(TAG, "LOCATION NOT INITIALIZED ////////////////////////");
			MLog.LOGE(TAG, "Exception: " + e);
			// Any exception leaves location disabled until tryLocation or the next onResume calls
			// init again.
			mEnabled = false;
		}
	}
	
	public void release() {
		try {
			// Exceptions are swallowed, including the one thrown when init never created mLocMan.
			mLocMan.removeUpdates(mLocListener);
		} catch (Exception e) {
		}
	}
	
	 private void updateLocation(final Location inLocation) {
		 if (inLocation != null) {
			 mLon = inLocation.getLongitude();
			 mLat = inLocation.getLatitude();
			 mAvailable = true;

			 MLog.LOGV(TAG, "LOCATION: " + mLon + ", " + mLat + "; " + inLocation.getAccuracy());
		 }
	 }

	 public class MyLocationListener implements LocationListener
	 {
	     @Override
	     public void onLocationChanged(Location inLocation) {
	         updateLocation(inLocation);
	     }

	     @Override
	     public void onProviderDisabled(String provider) {
	    	 // Losing the provider marks the position unavailable; a later fix sets it available
	    	 // again.
	    	 mAvailable = false;
	     }

	     @Override
	     public void onProviderEnabled(String provider) {
	     }

	     @Override
	     public void onStatusChanged(String provider, int status, Bundle extras) {
	     }
	 }
	    
}
