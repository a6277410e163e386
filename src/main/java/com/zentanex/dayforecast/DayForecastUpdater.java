/*
 * Drives the day forecast through a chain of prerequisites, with update() advancing one step per
 * call. The steps are an error guard, a geoip hash, a current location, the start map position, a
 * location name from reverse geocoding, and finally forecast data, which is then shown or fetched.
 * Geoip and reverse geocoding finish asynchronously and call update() again, as do the public
 * setters, so the chain moves on as each piece arrives. One-shot request flags record what to do
 * once the prerequisites hold and are cleared when acted on. Coordinates are kept as integer
 * thousandths of a degree.
 */
package com.zentanex.dayforecast;

import com.zentanex.MainActivity;
import com.zentanex.search.GeoReverse;
import com.zentanex.search.Geoip;
import com.zentanex.search.SearchItem;
import com.zentanex.utils.MLog;

import java.util.concurrent.atomic.AtomicInteger;

public class DayForecastUpdater implements
        GeoReverse.GeoReverseOnFinishListener,
        Geoip.GeoipOnFinishListener {


    private MainActivity actMain;
    private DayForecast forecast;
    private GeoReverse geoReverse;
    private int geoReverseRequestNum = 0;
    static final String TAG = "DayForecastUpdater";

    private boolean openRequest = false;
    private boolean visibleRequest = false;

    private boolean startPosRequest = false;

    private boolean requestMapLocationUpdate = false;
    private boolean requestLocationNameSet = false;

    /**
     * Increases with every location change, so a reverse-geocoding answer for an older location
     * can be recognised and ignored.
     */
    private AtomicInteger locationRequestNum = new AtomicInteger(0);

    private int locationMode = 0;// 0: my location, 1: chosen location
    private long lastLocationEpochTimeMS = 0;
    private boolean locationValid = false;

    private long lastGeoipEpochTimeMS = 0;

    //location
    private int mLonK = 0;
    /**
     * Example: 14.4378 degrees becomes 14437 through setNewLocation's cast and is sent out again
     * as 14.437 by multiplying by 0.001.
     */
    private int mLatK = 0;
    /**
     * Coordinates from the last successful geoip lookup, used when the device gives no usable fix.
     */
    private int mLonKGI;
    private int mLatKGI;
    private String mIcao = null;

    private String mLocationName = null;
    private String mHash;

    public DayForecastUpdater(MainActivity inMainActivity, DayForecast inForecast) {

        actMain = inMainActivity;
        forecast = inForecast;
        geoReverse = new GeoReverse(actMain);
        geoReverse.setGeoReverseOnFinishListener(this);
    }

    /**
     * Yields "/" plus the hash, or an empty string, for the forecast request.
     */
    public String getHashString() {
        String res = "";
        if (mHash != null && ! mHash.isEmpty())
            res = "/" + mHash;
        return res;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setOpenRequest() {
        openRequest = true;
        update();
    }

    public void setStartPosRequest() {
        startPosRequest = true;
    }

    public void setVisibleRequest() {
        MLog.LOGW(TAG, "setVisibleRequest()");
        visibleRequest = true;
    }

    int updateRequestNumber() {
        return locationRequestNum.incrementAndGet();
    }

    int getRequestNumber() {
        return locationRequestNum.get();
    }

    boolean isRequestNumValid(int num) {
        return locationRequestNum.get() == num;
    }

    public boolean isGeoipHashValid() {
        // A hash stays valid for one hour after the last successful lookup: 60*60*1000 = 3,600,000
        // ms.
        return mHash != null && !mHash.isEmpty()
                && (System.currentTimeMillis() - lastGeoipEpochTimeMS < 60*60*1000);
    }

    @Override
    public void onGeoipFinish(int res, String hash, int lonk, int latk) {
        MLog.LOGW(TAG, "onGeoipFinish");
        // A failed lookup keeps the previous hash and time; update() still runs and may start
        // another geoip task if the hash is stale.
        if (res == 0) {
            mHash = hash;
            mLonKGI = lonk;
            mLatKGI = latk;
            lastGeoipEpochTimeMS = System.currentTimeMillis();
        }
        update();
    }

    boolean isLocationValid() {
        boolean res = false;
        // In my-location mode a fix counts for three minutes (180,000 ms), and setMyLocation
        // zeroes the time to force a new one; in chosen mode the flag set by setNewLocationK
        // decides.
        if (locationMode == 0) {
            // my location
            res = System.currentTimeMillis() - lastLocationEpochTimeMS < 3*60*1000;
        }
        else {
            res = locationValid;
        }
        return  res;
    }

    void initNewMyLocation() {
        if (locationMode == 0) {
            boolean r = actMain.getMyLocation().tryLocation();
            int lon = 0;
            int lat = 0;
            if (r) {
                lon = actMain.getMyLocation().getLonK();
                lat = actMain.getMyLocation().getLatK();
                // A 0,0 result is treated as no fix and replaced by the geoip coordinates, just as
                // a failed tryLocation is.
                if (lon == 0 && lat == 0) {
                    MLog.LOGE(TAG, "ZERO LON LAT ... USING GEOIP LOCATION " +
                            "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                    lon = mLonKGI;
                    lat = mLatKGI;
                }
            }
            else {
                lon = mLonKGI;
                lat = mLatKGI;
            }
            // The time is stamped even on the geoip fallback, so that position also counts as
            // valid for three minutes.
            lastLocationEpochTimeMS = System.currentTimeMillis();
            setNewLocationK(lon, lat, null);

            if (requestMapLocationUpdate) {
                requestMapLocationUpdate = false;
                // Set only by setMyLocation: the map flies once to the new position at zoom 8.8
                // with a marker.
                actMain.getZentanexView().flyToTargetMapPosAndZoom((float) mLonK * 0.001f,
                        (float) mLatK * 0.001f, 8.8f, 0, true);
            }
        }
        update();
    }

    boolean isLocationNameValid() {
        return mLocationName != null;
    }

    @Override
    public void onGeoReverseFinish(int res, String name) {
        MLog.LOGW(TAG, "onGeoReverseFinish: " + name);
        // An answer for a location that has since changed is discarded, but update() still runs so
        // a lookup for the current location can start.
        if (!isRequestNumValid(geoReverseRequestNum)) {
            update();
            return;
        }
        mLocationName = name;
        requestLocationNameSet = true;
        update();
    }

    public void afterBuildDayForecast(){
        setVisibleRequest();
    }

    public void onResume() {
        if (forecast.isOpened()) {
            // Hides the open forecast at once and requests reopening, which shows and animates it
            // again once the data is valid.
            forecast.hideInstantly();
            setOpenRequest();
        }
        update();
    }

    void showForecastProgressBar(boolean show) {
        if (forecast != null) {
            forecast.showForecastProgressBar(show);
        }
    }

    public void update() {
        // The chain stops here while the forecast reports more than three errors.
        if (forecast.getErrors() > 3) {
            MLog.LOGE(TAG, "forecast.getErrors() = " + forecast.getErrors());
        } else {
            if (!isGeoipHashValid()) {
                MLog.LOGW(TAG, "////////////////////////////// isGeoipHashValid() = false");
                actMain.getGeoip().runTask();
            } else {

                boolean loc = isLocationValid();
                if (loc) {

                    // On the first valid location after setStartPosRequest, the map is placed at
                    // zoom 5 and the here position is set, once.
                    if (startPosRequest) {
                        MLog.LOGE(TAG, "///////////////////////>>>>>>>>>>>>>> loc valid && startPosRequest");
                        //init position on map
                        actMain.getZentanexView().setZoomAndWgsPos((float) mLonK * 0.001f, (float) mLatK * 0.001f, 5);
                        actMain.getAppState().setHerePos((float) mLonK * 0.001f, (float) mLatK * 0.001f, true);
                        actMain.updateHerePosData();
                        startPosRequest = false;
                    }

                    boolean ln = isLocationNameValid();
                    if (ln) {

                        if (requestLocationNameSet) {
                            actMain.getSearch().setLocationName(mLocationName);
                            requestLocationNameSet = false;
                        }

                        boolean valid = forecast.isValid();
                        if (valid) {
                            // An open request implies making the forecast visible; visibleRequest
                            // is cleared even when a search query in progress blocks showing it.
                            if (openRequest)
                                visibleRequest = true;

                            if (visibleRequest) {
                                visibleRequest = false;
                                if (!forecast.isSearchQueryInProgress()) {
                                    forecast.setDayForecastVisible(true);
                                }
                            }
                            if (openRequest) {
                                openRequest = false;
                                // openRequest is cleared even when the help screen suppresses the
                                // animation, so the animation is not replayed later.
                                if (!actMain.getScreenGui().isScreenHelpOn()) {
                                    forecast.startAnimation(true);
                                }
                            }
                        } else {
                            // Missing or stale data triggers a fetch for the current position with
                            // the hash path and ICAO code; DayForecast handles its completion.
                            forecast.runTask(getHashString(), (float) mLonK * 0.001f, (float) mLatK * 0.001f, mIcao);
                        }
                    } else {
                        // Records the current request number so onGeoReverseFinish can tell
                        // whether the location changed meanwhile.
                        geoReverseRequestNum = getRequestNumber();
                        geoReverse.runTask((float) mLonK * 0.001f, (float) mLatK * 0.001f);
                    }
                } else {
                    initNewMyLocation();
                }
            }
        }
    }

    public void setLocation(SearchItem item) {
        if (item != null) {
            showForecastProgressBar(true);
            locationMode = 1;
            setNewLocationK(item.lon, item.lat, item.icao);
            mLocationName = item.title;
            requestLocationNameSet = true;
            setVisibleRequest();
            update();
        }
    }

    public void setMyLocation() {
        showForecastProgressBar(true);
        locationMode = 0;
        // With the fix time zeroed, isLocationValid is false, so update() fetches a fresh device
        // location.
        lastLocationEpochTimeMS = 0;
        requestMapLocationUpdate = true;
        requestLocationNameSet = true;
        setVisibleRequest();
        update();
    }

    public void requestWeatherForLocation(float lon, float lat) {
        showForecastProgressBar(true);
        locationMode = 1;
        setNewLocation(lon,lat, null);
        setVisibleRequest();
        update();
    }

    private boolean setNewLocation(float newLon, float newLat, String newIcao) {
        // The cast truncates toward zero: -0.0009 and 0.0009 both become 0.
        int iLon = (int)(1000.0f * newLon);
        int iLat = (int)(1000.0f * newLat);
        return setNewLocationK(iLon, iLat, newIcao);
    }

    private boolean setNewLocationK(int iLon, int iLat, String newIcao) {
        // r means unchanged: the same coordinates and the same ICAO code, with two nulls counting
        // as equal; the method returns true when nothing changed.
        boolean r = (iLon == mLonK && iLat == mLatK);
        if (r) {
            if (newIcao != null && mIcao != null)
                r = newIcao.equals(mIcao);
            else if (newIcao == null && mIcao == null)
                r = true;
            else
                r = false;
        }
        if (! r) {
            // A real change bumps the request number, clears the old name and invalidates the
            // forecast, so update() looks up a new name and fetches new data.
            updateRequestNumber();
            mLonK = iLon;
            mLatK = iLat;
            mIcao = newIcao;
            mLocationName = null;
            locationValid = true;
            forecast.invalidate();
        }
        return r;
    }

}
