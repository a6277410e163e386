/*
 * Shows a web page in a WebView for a map point, a POI or the about page. onCreate reads the page
 * type, coordinates and an integer ICAO code from the launching intent. It builds the detail URL
 * from these values plus the language and the wind and temperature unit preferences, then loads
 * it. For point and POI pages, the favorites singleton is loaded so the star button can show and
 * toggle whether this point is a favorite, and onPause persists any change. The about page loads a
 * fixed page and hides the share and star buttons. A progress bar stays visible until the web
 * client reports that the page has finished.
 */
package com.zentanex;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentanex.android.R;
import com.zentanex.gui.ScreenGui;
import com.zentanex.utils.HttpCache;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

/**
 * Shows a web page for a map point, a POI or the about page. The page type comes from
 * EXTRA_MSG_TYPE.
 */
public class DetailActivity extends Activity implements View.OnClickListener {

	public static final String TAG = "DetailActivity";

	/**
	 * Intent extra keys the launching screen uses to pass the page type, coordinates and integer
	 * ICAO code.
	 */
	public static final String EXTRA_MSG_TYPE = "com.zentanex.extra_message1";
	public static final String EXTRA_MSG_AIRPORT_NAME = "com.zentanex.extra_message2";
	public static final String EXTRA_MSG_LON = "com.zentanex.extra_msg.lon";
	public static final String EXTRA_MSG_LAT = "com.zentanex.extra_msg.lat";
	public static final String EXTRA_MSG_ICAO = "com.zentanex.extra_msg.icao";

	/**
	 * Page types read from EXTRA_MSG_TYPE; onCreate falls back to atAbout when the extra is
	 * absent.
	 */
	public static final int atNA = 0;
	public static final int atWgsDetail = 1;
	public static final int atPoi = 2;
	public static final int atAbout = 3;

	int mType = atNA;

	TextView mTextView = null;

	WebView mWebView = null;
	ProgressBar mProgressBar = null;
    MyWebViewClient mWvClient = null;

	String mDetailUrl;
	float mLon;
	float mLat;
    int mIcaoI;
	String mIcao = null;

	AppState mAppState;
	SharedPreferences mSharedPrefs;
    private Typeface iconfont;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MLog.LOGW(TAG, "onCreate ===========================================================================");
		Intent intent;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        AnApp.setRequestedOrientation(this, sp, false);

        iconfont = ScreenGui.createIconFont(this);

        // Colors the status bar on API 21 and later, where setStatusBarColor exists; this requires
        // clearing the translucent flag and enabling system bar backgrounds.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff800000);

        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.detail_actionbar_v2);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        }
        // The buttons come from the action bar's custom layout, so each may be null when there is
        // no action bar; every use is guarded.
        backButton = (Button) findViewById(R.id.b_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
            backButton.setTypeface(iconfont);
            // Removing the transformation stops the button from altering its text, so the
            // icon-font letter is drawn as the intended glyph.
            backButton.setTransformationMethod(null);
        }

        shareButton = (Button) findViewById(R.id.b_share);
        starButton = (Button) findViewById(R.id.b_favorite);


        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Used here only to read the unit preferences through getStrInt.
        mAppState = new AppState(this, mSharedPrefs);
        setContentView(R.layout.activity_detail);
		intent = getIntent();
		mType = intent.getIntExtra(EXTRA_MSG_TYPE, atAbout);
		mLon = intent.getFloatExtra(EXTRA_MSG_LON, 0);
		mLat = intent.getFloatExtra(EXTRA_MSG_LAT, 0);
		// Missing coordinates or ICAO default to 0; the integer ICAO is turned into text for the
		// URL and the share link.
		mIcaoI = intent.getIntExtra(EXTRA_MSG_ICAO, 0);
        mIcao = Other.icaoIntToString(mIcaoI);

		mWebView = (WebView) findViewById(R.id.web_view);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Stays visible until MyWebViewClient.onPageFinished hides it.
		mProgressBar.setVisibility(View.VISIBLE);

		mWebView.getSettings().setJavaScriptEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Preference values index these arrays directly. The wind default 0 gives "m/s" and the
        // temperature default 1 gives "°C"; a stored index past the array end would throw.
        String[] windS = {"m/s", "mph", "km/h", "kt", "bft"};
        String [] tempS = {"K", "°C", "°F"};
        String windPar = windS[mAppState.getStrInt("pref_windSpeedUnit", 0)];
        int tempi = mAppState.getStrInt("pref_tempUnit", 1);
        String tempPar = tempS[tempi];
        MLog.LOGD(TAG, "tempi: " + tempi);

		switch (mType) {
			case atNA:
				break;
			case atWgsDetail:
			case atPoi:	{
                // Loads saved favorites once per process and checks whether this point is already
                // one; a match within 0.001 degrees sets the initial star state.
                mFavorites = Favorites.Get();
                mFavorites.load(mSharedPrefs);
                mFavItemIndex = mFavorites.findByWgs(mLon, mLat);
                mFavoriteState = mFavItemIndex >= 0;
                String lang = Other.getLangCode();
				// For example, lat 48.1, lon 11.5 and language "en" give
				// "...detail.html?lat=48.1&lon=11.5&lang=en". A POI page appends "&icao=...", and
				// every detail URL ends with "&wind=m/s&temp=°C" under the default units.
				mDetailUrl = Other.backendUrl("https://www.ralretix.com/detail.html?lat=" + mLat + "&lon=" + mLon + "&lang=" + lang);
				if (mType == atPoi)
					mDetailUrl += "&icao=" + mIcao;
                mDetailUrl += "&wind=" + windPar + "&temp=" + tempPar;

                MLog.LOGD(TAG, "DetailUrl: " + mDetailUrl);

                // The client is attached before loading so onPageFinished can hide the progress
                // bar for this page.
                mWvClient = new MyWebViewClient(this);
                mWebView.setWebViewClient(mWvClient);
                mWebView.loadUrl(mDetailUrl);

                if (shareButton != null) {
                    shareButton.setOnClickListener(this);
                    shareButton.setTypeface(iconfont);
                    shareButton.setTransformationMethod(null);
                }
                if (starButton != null) {
                    starButton.setOnClickListener(this);
                    starButton.setTransformationMethod(null);
                    // Shows one of two icon-font glyphs depending on whether the point is a
                    // favorite; onClick switches between the same two glyphs.
                    starButton.setText(mFavoriteState ? "o" : "u");
                    starButton.setTypeface(iconfont);
                }
            }
			break;
			case atAbout:
				mWebView.loadUrl(Other.backendUrl("https://community.ralretix.com/topic/4/about-zentanex"));
                mWvClient = new MyWebViewClient(this);
                mWebView.setWebViewClient(mWvClient);
                // The about page has no point to share or bookmark, so both buttons are hidden.
                if (shareButton != null) {
                    shareButton.setVisibility(View.INVISIBLE);
                }
                if (starButton != null) {
                    starButton.setVisibility(View.INVISIBLE);
                }
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
        AnApp.trackScreenView("Activity Detail");
	}

    @Override
    protected void onPause() {
        super.onPause();
        // mFavorites is set only for point and POI pages; save writes only when something changed.
        if (mFavorites != null)
            mFavorites.save(mSharedPrefs);
    }

	@Override
	public void onStop() {
		super.onStop();
		MLog.LOGD(TAG, "DetailActivity.onStop()");
        HttpCache.close();
	}


    Button backButton;
    Button shareButton;
    Button starButton;

    /**
     * Slot of this point in Favorites, or -1 when the point is not a favorite.
     */
    int mFavItemIndex = -1;
    Favorites mFavorites = null;
    boolean mFavoriteState = false;


    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == shareButton) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The link has the point in the path and a query of lat, lon and a fixed zoom of 9,
            // for example ".../48.1/11.5?48.1,11.5,9". A POI uses its ICAO text in the path
            // instead.
            String url = "https://www.ralretix.com/" + mLat + "/" + mLon + "?" + mLat + "," + mLon + ",9";
            String AnTrack = "Share detail";
            if (mType == atPoi) {
                url = "https://www.ralretix.com/" + mIcao + "?" + mLat + "," + mLon + ",9";
                AnTrack = "Share POI detail";
                AnApp.trackEvent("Share", AnTrack, mIcao);
            } else {
                AnApp.trackEvent("Share", AnTrack);
            }
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.menu_share)));
        } else if (v == starButton) {
            // addNew returns no index, so the slot is found again by coordinates. When all 30
            // slots are taken, addNew stores nothing and the index becomes -1, which clearItem
            // then ignores.
            mFavoriteState = !mFavoriteState;
            starButton.setText(mFavoriteState ? "o" : "u");
            if (mFavoriteState) {
                mFavorites.addNew("Favorite location", mLon, mLat, mIcaoI);
                mFavItemIndex = mFavorites.findByWgs(mLon, mLat);
            } else {
                // Only changes the slot flag; the change reaches preferences when onPause calls
                // save.
                mFavorites.clearItem(mFavItemIndex);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's home button behaves like the back button; every item is reported as
            // handled.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }


    /**
     * Hides the activity's progress bar when the page finishes loading.
     */
    class MyWebViewClient extends WebViewClient {
        DetailActivity mDAct = null;

        public MyWebViewClient(DetailActivity inAct) {
            mDAct = inAct;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        }
    }

}
