/*
 * Main screen activity. In onCreate it builds the map view, GUI, forecast, search and location
 * helpers, wiring each to the ones it depends on, and it keeps their state in step with the
 * activity lifecycle. receivedFromRenderThread dispatches numeric codes coming from the render
 * side to the view, app state and GUI. Once the renderer reports creation, it pushes the saved map
 * position and preference values back to it. Preferences and app state are saved in onPause and
 * reloaded in onResume, and onStop closes the HTTP cache and sends analytics.
 */
package com.zentanex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zentanex.dayforecast.DayForecast;
import com.zentanex.dayforecast.DayForecastUpdater;
import com.zentanex.gui.DrawerMenu;
import com.zentanex.gui.ScreenGui;
import com.zentanex.search.Geoip;
import com.zentanex.search.Search;
import com.zentanex.utils.HttpCache;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

public class MainActivity extends Activity {
	
	private static String TAG = "ActMain";
	
	/**
	 * Intent extra: a value of 1 marks a fresh start, which requests the start position and may
	 * also open the day forecast.
	 */
	public static final String EXTRA_NEW_START = "com.zentanex.MainActivity.1";
	
	private SharedPreferences mSharedPrefs = null;
	
	private AppState mAppState = null;
	private MyLocation mLocation = null;
	private ZentanexViewLib mWVLib;
	private ZentanexView zentanexView;
	private ScreenGui screenGui = null;
	private DrawerMenu drawerMenu = null;
	private Favorites mFavorites = null;
	private DayForecast forecast;
	private DayForecastUpdater weatherUpdater = null;
	private Geoip geoip = null;
	private Search search;

	
	public ZentanexViewLib getZentanexViewLib() { return mWVLib; }
	
	public SharedPreferences getMySharedPrefs() { return mSharedPrefs; }
	
	public AppState getAppState() { return mAppState; }
	
	public DayForecast getDayForecast() { return forecast; }
	
	public Search getSearch() { return search; }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		MLog.LOGE(TAG, "onCreate() ===========================================================================");

		HttpCache.install(this, 50L);
		
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		AnApp.setRequestedOrientation(this, getMySharedPrefs(), false);
		
		boolean newStart = (getIntent().getIntExtra(EXTRA_NEW_START, 0) == 1);
		
		// Favorites and app state are loaded from shared preferences before the view and GUI are
		// built.
		mFavorites = Favorites.Get();
		mFavorites.load(mSharedPrefs);
		mAppState = new AppState(MainActivity.this, mSharedPrefs);
		getAppState().loadAll(getMySharedPrefs());
		mLocation = new MyLocation(this);
		mWVLib = new ZentanexViewLib(this);
		zentanexView = new ZentanexView(getApplication(), this);
		// The GUI must exist before the forecast and search are attached to its weather layout and
		// map screen.
		setScreenGui(new ScreenGui(this));
		getScreenGui().setStatusBarHeight(getStatusBarHeight());
		getScreenGui().onCreate(zentanexView);
		geoip = new Geoip();
		// forecast is created before Search and DayForecastUpdater, because both take it in their
		// constructors.
		forecast = new DayForecast(this);
		
		search = new Search(this, forecast);
		
		forecast.setParent(getScreenGui().getWeatherLayout());
		forecast.addBackgroudView(getScreenGui().getMapScreenGui());
		
		getSearch().init(getScreenGui().getWeatherLayout());
		
		weatherUpdater = new DayForecastUpdater(this, forecast);
		// The updater is registered as geoip's listener, so geoip results go to the weather
		// updater.
		geoip.setListener(weatherUpdater);
		
		if (newStart) {
			weatherUpdater.setStartPosRequest();

			// If the preference is unset, it defaults to true, so the forecast opens on startup.
			if (getAppState().getBool("pref_showDayWeatherOnStartup", true)) {
				weatherUpdater.setOpenRequest();
			}
		}
		
		checkConnection();
	}
	
	/**
	 * With no network it shows a short message; otherwise it passes null to the info text.
	 */
	void checkConnection() {
		if (isNetworkAvailable() == false) {
			getScreenGui().showInfoText("No internet connection.", Toast.LENGTH_SHORT);
			
		} else {
			getScreenGui().showInfoText(null, Toast.LENGTH_SHORT);
		}
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = 
	          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Returns false when there is no active network or when the active network is not
	    // connected.
	    return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
	}
	
	// A method to find height of the status bar
	public int getStatusBarHeight() {
	    int result = 0;
	    try {
		    // Looks up the platform's status bar dimension by name. The result stays 0 when the
		    // resource is missing or the lookup throws.
		    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		    if (resourceId > 0) {
		        result = getResources().getDimensionPixelSize(resourceId);
		    }
	    } catch (Exception e) {}
	    return result;
	}
	
	
	@Override
	public void onRestoreInstanceState(Bundle b) {
		MLog.LOGD(TAG, "onRestoreInstanceState");
		super.onRestoreInstanceState(b);
		// App state is restored after the superclass has restored view state, and saved in the
		// matching order below.
		mAppState.onRestore(b);
	}	
	
	@Override
	public void onSaveInstanceState(Bundle b) {
		MLog.LOGD(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(b);
		mAppState.onSave(b);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		MLog.LOGD(TAG, TAG + ".onStop()");
		
		HttpCache.close();
		HttpCache.sendAnalytics(); 
	}
	
	public ZentanexView getZentanexView() { return zentanexView; }
	public MyLocation getMyLocation() { return mLocation; }
	public Geoip getGeoip() { return geoip; }
	public DayForecastUpdater getWeatherUpdater() { return weatherUpdater; }
	
	public 	void receivedFromRenderThread(final int icode, int I1, int I2, 
			float F1, float F2, float F3, float F4, int I3, int I4) {
		
		// Dispatches on the code sent by the render side; unknown codes are ignored. The meaning
		// of the remaining int and float arguments depends on the code.
		switch (icode) {
			case 1000:
				// Marks the view ready; the rest of this case runs only when the saved app state
				// is valid.
				zentanexView.setReady(true);
				MLog.LOGD(TAG, "egcOnCreated >>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				if (mAppState.isValid) {
					zentanexView.initZoomAndMercatorPos(mAppState.m_mapPosX, mAppState.m_mapPosY, mAppState.m_zoomLevel);
					// Sends code 550 with two preference integers and two toggles, each encoded as
					// 10.0f when on and 0.0f when off. Blur and the grid both default to on.
					zentanexView.sendToRenderThread(550, 
							getAppState().getStrInt("pref_detailMapSource", 0),
							getAppState().getStrInt("pref_visualDetails", 1),
							getAppState().getBool("pref_blurDayWeatherBg", true)? 10.0f : 0.0f, 
							getAppState().getBool("pref_showLatLonGrid", true)? 10.0f : 0.0f, 0.0f, 0.0f);
					mFavorites.sendToRenderThread(zentanexView);
					// The non-short-circuit & evaluates both forecast checks; blur is on only when
					// the forecast is both opened and visible.
					setBlurEffect(getDayForecast().isOpened() & getDayForecast().isDayForecastVisible());
					screenGui.updateMeteoState();
					
					// flushQueue runs last, after the position, preference, favorites and blur
					// messages have been sent.
					zentanexView.flushQueue();
				}
				break;

			case 120:
				// F1 and F2 are passed as lon and lat, in that order.
				startDetailActivity(DetailActivity.atWgsDetail, F1, F2, 0);
				break;

			case 140:
				// Only the lowest bit of I1 is used.
				getScreenGui().showProgressBar(I1 & 1);
				break;
				
			case 500: {
				if (mAppState.isValid) {
					// I1 selects the update: 0 stores zoom F3 with position F1, F2, and 2 stores a
					// WGS rectangle. Other values are ignored, and so is everything when the state
					// is not valid.
					switch (I1) {
					case 0:
						mAppState.setZoomAndPos(F3, F1, F2);
						break;
					case 2:
						mAppState.setWgsRect(F1, F2, F3, F4);
						break;
					}
				}
				}
				break;
				
			case 910:
				updateHerePosData();
				break;
				
			case 125:
				// The code is ignored if the GUI has not been created yet.
				if (screenGui != null) {
					screenGui.setDetailInfo(I1, I2, F1, F2, F3, F4, I3);
				}
				break;

			case 130:
				if (screenGui != null) {
					screenGui.setAirportInfo(I1, I2, I3, I4, F1, F2, F3, F4);
				}
				break;
				
			case 900:
				checkConnection();
				break;
				
			case 150:
				getScreenGui().switchColorMapScale(I1);
				break;
		}
	}
	
	
	
	public void updateHerePosData() {
		
		// Nothing is sent until the app state holds a valid here position.
		if (mAppState.isHereValid()) {
			zentanexView.needUpdateHerePosData(mAppState.getHereX(), mAppState.getHereY(), mAppState.isHereExact());
		}
	}

	
	public void setBlurEffect(boolean isOn) {
		getZentanexView().sendToRenderThread(560, isOn ? 1 : 0, 0, 
				0.0f, 0.0f, 0.0f, 0.0f);
	}
	
	
	/**
	 * airportName stays null unless inType is atPoi; then it is "" when airportICAO is 0.
	 */
	public void startDetailActivity(int inType, float lon, float lat, int airportICAO) {
		String airportName = null;
		if (inType == DetailActivity.atPoi) {
			airportName = "";
			if (airportICAO != 0) {
				airportName = Other.icaoIntToString(airportICAO);
			}
		}
		// Every extra is always set: the ICAO integer is passed as well as the name, and the name
		// may be null.
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra(DetailActivity.EXTRA_MSG_TYPE, inType);
		intent.putExtra(DetailActivity.EXTRA_MSG_AIRPORT_NAME, airportName);
		intent.putExtra(DetailActivity.EXTRA_MSG_LON, lon);
		intent.putExtra(DetailActivity.EXTRA_MSG_LAT, lat);
		intent.putExtra(DetailActivity.EXTRA_MSG_ICAO, airportICAO);
		startActivity(intent);
	}

	public void startSettingsActivity() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}
	

	public void startUrlActivity(String inUri) {
		Uri uri = Uri.parse(inUri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the view and stops location updates, then saves app state and recent searches to
		// shared preferences.
		if (zentanexView != null) zentanexView.onPause();
		getScreenGui().onPause();
		mLocation.onPause();
		getAppState().saveAll(getMySharedPrefs());
		getSearch().saveRecents(getMySharedPrefs());
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		AnApp.trackScreenView("Activity Main");
		AnApp.setRequestedOrientation(this, getMySharedPrefs(), true);
		// Reloads the preferences and recents saved in onPause and restarts location updates, then
		// resumes the GUI, the view and the weather updater.
		getAppState().loadPrefs(getMySharedPrefs());
		getSearch().loadRecents(getMySharedPrefs());
		mLocation.onResume();
		getScreenGui().onResume();
		if (zentanexView != null) {
			zentanexView.onResume();
		}
		weatherUpdater.onResume();
	}

	public ScreenGui getScreenGui() {
		return screenGui;
	}

	public void setScreenGui(ScreenGui screenGui) {
		this.screenGui = screenGui;
	}

	public void hideForecastIfNotValid() {
		if (forecast.isOpened() && !forecast.isValid()) {
			forecast.hideInstantly();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open day forecast with an animation. Only when the forecast is
		// closed does the activity handle back normally.
		if( getDayForecast().isOpened() )
			getDayForecast().startAnimation(false);
		else 
			super.onBackPressed();
	}
}
