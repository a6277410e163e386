/*
 * Decides which step is needed next to show a weather forecast and starts it. update() walks a
 * fixed chain: a geo-IP hash younger than one hour, then a valid location, then a location name,
 * then a valid forecast. The first missing link starts the step that fills it, and the Geoip and
 * GeoReverse callbacks call update() again. Location is kept as integer thousandths of a degree,
 * and any change of coordinates or ICAO code bumps a request number, clears the name and
 * invalidates the forecast. Pending UI actions wait as boolean flags until the chain is complete.
 */
package com.zentanex.weather;

import com.zentanex.MainActivity;
import com.zentanex.search.GeoReverse;
import com.zentanex.search.Geoip;
import com.zentanex.search.SearchItem;
import com.zentanex.utils.MLog;

import java.util.concurrent.atomic.AtomicInteger;

public class WeatherUpdater implements GeoReverse.GeoReverseOnFinishListener, Geoip.GeoipOnFinishListener
{

static final String TAG = "WeatherUpdater";

private MainActivity actMain = null; 
private DayForecast forecast = null;

/**
 * One-shot requests that stay set until update() or initNewMyLocation can satisfy them, and are
 * cleared there.
 */
private boolean openRequest = false;
private boolean visibleRequest = false;
private boolean startPosRequest = false;
private boolean requestMapLocationUpdate = false;

/**
 * Set whenever a new name should be pushed to the search UI. update() consumes it once a name
 * exists.
 */
private boolean requestLocationNameSet = false;
/**
 * Incremented on each location change, so a number captured earlier fails isRequestNumValid once
 * the location has moved on.
 */
private AtomicInteger locationRequestNum = new AtomicInteger(0);
private int locationMode = 0;           // 0 = my, 1 = map/search
/**
 * When the device location was last taken. It is only used in mode 0, where a fix older than
 * 180000 ms (three minutes) counts as invalid.
 */
private long lastLocationEpochTimeMS = 0;
private boolean locationValid = false;

/**
 * Result of the last successful geo-IP lookup. Its coordinates are the fallback when no device fix
 * is usable.
 */
private String mHash;
private int mLatKGI;
private int mLonKGI;
private long lastGeoipEpochTimeMS = 0;

/**
 * Current location in thousandths of a degree. For example, 14.4378 is stored as 14437 and read
 * back as about 14.437.
 */
private int mLonK = 0;
private int mLatK = 0;
private String mIcao = null;
private String mLocationName = null;
private GeoReverse geoReverse;



public WeatherUpdater(MainActivity inMainActivity,  DayForecast inForecast)
{
	actMain = inMainActivity;
	forecast = inForecast;
	
	geoReverse = new GeoReverse();
	geoReverse.setGeoReverseOnFinishListener(this);
}



public String getLocationName()
{
	return mLocationName;
}

public void setOpenRequest()
{
	openRequest = true;
	update();
}

public void setStartPosRequest()
{
	startPosRequest = true;
}

public void setVisibleRequest()
{
	MLog.LOGW(TAG, "setVisibleRequest()");
	
	visibleRequest = true;
}

int updateRequestNumber()
{
	return locationRequestNum.incrementAndGet();
}

int getRequestNumber() {
	return locationRequestNum.get();
}

boolean isRequestNumValid(int compareValue) {
	return (locationRequestNum.get() == compareValue);
}

public boolean isGeoipHashValid()
{
	// True only for a non-empty hash obtained less than 3600000 ms (one hour) ago.
	return (mHash != null && !mHash.isEmpty() && (System.currentTimeMillis() - lastGeoipEpochTimeMS) < 3600000L);
}

@Override
public void onGeoipFinish(int retCode, String hash, int lonK, int latK)
{
	MLog.LOGW(TAG, "onGeoipFinish");
	
	// A failed lookup keeps the previous values but still reruns update(). That starts another
	// lookup if the old hash has expired.
	if (retCode == 0)
	{
		mHash = hash;
		mLonKGI = lonK;
		mLatKGI = latK;
		lastGeoipEpochTimeMS = System.currentTimeMillis();
	}
	update();
}

boolean isLocationValid()
{
	if (locationMode == 0) {
		return (System.currentTimeMillis() - lastLocationEpochTimeMS) < 180000L;
	} else {
		return locationValid;
	}
}


void initNewMyLocation()
{
	if (locationMode == 0) {
		// In map/search mode nothing is read here, but update() is still called below.
		boolean available = actMain.getMyLocation().tryLocation();
		int lonK2, latK2;
		if (available) {
			lonK2 = actMain.getMyLocation().getLonK();
			latK2 = actMain.getMyLocation().getLatK();
			
			// A device fix at exactly 0,0 is treated as unusable and replaced by the geo-IP
			// position.
			if (lonK2 == 0 && latK2 == 0) {
				MLog.LOGE(TAG, "ZERO LON LAT ... USING GEOIP LOCATION <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
				lonK2 = mLonKGI;
				latK2 = mLatKGI;
			}
		} else {
			MLog.LOGE(TAG, "USING GEOIP LOCATION <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
			lonK2 = mLonKGI;
			latK2 = mLatKGI;
		}
		
		// Stamping the time makes isLocationValid true for the next three minutes, so the update()
		// below moves on instead of returning here.
		lastLocationEpochTimeMS = System.currentTimeMillis();
		setNewLocationK(lonK2, latK2, null);
		
		if (requestMapLocationUpdate) {
			requestMapLocationUpdate = false;
			// Reads mLonK and mLatK after setNewLocationK, so the map flies to the position just
			// chosen.
			actMain.getZentanexView().flyToTargetMapPosAndZoom(mLonK * 0.001f, mLatK * 0.001f, 8.8f, 0, true);
		}
	}
	

	update();
}

boolean isLocationNameValid()
{
	return (mLocationName != null);
}

@Override
public void onGeoReverseFinish(int retCode, String inLocationName)
{
	MLog.LOGW(TAG, "onGeoReverseFinish: " + inLocationName);

	mLocationName = inLocationName;
	requestLocationNameSet = true;
	update();
}


public void afterBuildDayForecast()
{
	setVisibleRequest();
}

public void onResume()
{
	// A forecast that was open is hidden at once and reopened through setOpenRequest, which
	// replays the open sequence via update().
	if (forecast.isOpened())
	{
		forecast.hideInstantly();
		setOpenRequest();
	}
	
	update();
}

void showForecastProgressBar(boolean show)
{
	if (forecast != null) {
		forecast.showForecastProgressBar(show);
	}
}

public void update()
{
	MLog.LOGW(TAG, ".....update()");

	
	// Gives up once the forecast has recorded more than three errors. No new step of any kind is
	// started from here.
	if (forecast.getErrors() > 3) // stop after 4 errors
	{
		MLog.LOGE(TAG, "forecast.getErrors() = "+forecast.getErrors());
		return;
	}
	
	if (isGeoipHashValid())
	{
		boolean locValid = isLocationValid();
		if (locValid)
		{
			// Runs once: the first time a valid location is known, the map and the app's
			// here-position are moved to it.
			if (startPosRequest) {
				MLog.LOGE(TAG, "///////////////////////>>>>>>>>>>>>>> loc valid && startPosRequest");
				actMain.getZentanexView().setZoomAndWgsPos(mLonK * 0.001f, mLatK * 0.001f, 5.0f);
				actMain.getAppState().setHerePos(mLonK * 0.001f, mLatK * 0.001f, true);
				actMain.updateHerePosData();
				startPosRequest = false;
			}
			
			boolean locNameValid = isLocationNameValid();
			if (locNameValid)
			{
				if (requestLocationNameSet)
				{
					actMain.getSearch().setLocationName(mLocationName);
					requestLocationNameSet = false;
				}
				
				if (forecast.isValid())
				{
					// An open request implies a visible request, so opening always makes the
					// forecast visible first.
					if (openRequest) 
					{
						visibleRequest = true;
					}
					
					if (visibleRequest) 
					{
						visibleRequest = false;
						// The visible request is consumed even when a search query in progress
						// prevents showing the forecast.
						if (!forecast.isSearchQueryInProgress()) {
							forecast.setDayForecastVisible(true);
						}
					}
					
					if (openRequest)
					{
						openRequest = false;
						if (! actMain.getScreenGui().isScreenHelpOn()) {
							forecast.startAnimation(true);
						}
					}
				}
				else
				{
					// Coordinates are converted back to degrees; for example, 14437 becomes about
					// 14.437.
					forecast.runTask(mHash, mLonK * 0.001f, mLatK * 0.001f, mIcao);
				}
			}
			else { // run new location name...
												
				geoReverse.runTask(mLonK * 0.001f, mLatK * 0.001f);
			}
		}
		else  // not valid, try My location
		{
			initNewMyLocation();
		}
	}
	else
	{
		MLog.LOGW(TAG, "////////////////////////////// isGeoipHashValid() = false");
		
		actMain.getGeoip().runTask();
	}
}


public void setLocation(SearchItem si)
{
	if (si != null) {
		showForecastProgressBar(true);
		// Mode 1 makes isLocationValid depend on locationValid, which setNewLocationK sets.
		locationMode = 1;
		setNewLocationK(si.lon, si.lat, si.icao);
		// The search item's title replaces the name that setNewLocationK cleared, so update()
		// skips reverse geocoding.
		mLocationName = si.title;
		requestLocationNameSet = true;
		setVisibleRequest();
		update();
	}
}


public void setMyLocation() {
	showForecastProgressBar(true);
	locationMode = 0;
	// Zero makes the device location look stale, forcing initNewMyLocation on the next update()
	// pass.
	lastLocationEpochTimeMS = 0;
	requestMapLocationUpdate = true;
	requestLocationNameSet = true;
	setVisibleRequest();
	update();
}


public void requestWeatherForLocation(float inLon, float inLat)
{
	showForecastProgressBar(true);
	locationMode = 1;
	setNewLocation(inLon, inLat, null);
	setVisibleRequest();
	update();
}

private boolean setNewLocation(float inLon, float inLat, String inIcao)
{ 
	// The cast truncates toward zero; for example, -1.2345 becomes -1234 and 0.0009 becomes 0.
	return setNewLocationK((int) (inLon * 1000), (int) (inLat * 1000), inIcao);
}

private boolean setNewLocationK(int inLonK, int inLatK, String inIcao)
{
	// Returns true when the coordinates and ICAO code are unchanged. Two null codes count as
	// equal, but a null and a non-null code do not.
	boolean same = false;
	if (inLonK == mLonK && inLatK == mLatK) {same = true;}
	if (same)
	{
		if (inIcao != null && mIcao != null) {
			same = inIcao.equals(mIcao);
		} else {
			same = (inIcao == null && mIcao == null);
		}
	}
	if (! same)
	{
		// Only a real change bumps the request number and invalidates the forecast, so repeating
		// the same location keeps the current forecast and name.
		updateRequestNumber();
		
		mLonK = inLonK;
		mLatK = inLatK;
		mIcao = inIcao;
		mLocationName = null;
		locationValid = true;
		forecast.invalidate();
	}
	return same;
}

}
