/*
 * Launch screen that prepares preferences and orientation and then decides whether a one-time
 * unpack is needed. If FirstInit reports the unpack done, it forwards straight to MainActivity.
 * Otherwise it starts FirstInit's task, which reports back through setMyProgress and
 * afterFirstInit. Success opens MainActivity and finishes this activity; failure leaves an error
 * message on screen. Leaving the screen cancels the task in onPause.
 */
package com.zentanex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentanex.android.R;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.util.Locale;
import java.util.MissingResourceException;

public class StartActivity  extends Activity
{
	private static String TAG = "StartActivity";

	ProgressBar mPBar;
	TextView mTextView1;
	TextView mTextView2;
	String mText1;
	
	FirstInit mFirstInit = null;

	public static final int MIN_ASSETS_VERSION = 12;
	int versionNumber = -1;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		MLog.LOGD( TAG, "onCreate() ===========================================================================" );

		versionNumber = Other.getAppVersion( this );
		
		MLog.LOGD( TAG, "versionNumber: " + versionNumber );

		// Defaults must be in place before the orientation is applied, because that call reads the
		// stored preference.
		initDefautPreferences();

		AnApp.setRequestedOrientation(this, PreferenceManager.getDefaultSharedPreferences( this ), false);

		setContentView(R.layout.init_screen);
		
		// Keeps the display awake during a possibly long unpack; afterFirstInit clears the flag on
		// failure.
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

		
		mPBar = (ProgressBar)findViewById( R.id.progress_bar );
		mTextView1 = (TextView)findViewById( R.id.infoText1 );
		mTextView2 = (TextView)findViewById( R.id.infoText2 );
		mText1 = getString( R.string.app_init_text1 );
		
		
		mFirstInit = new FirstInit( this );
		
		boolean done = mFirstInit.checkUnpackDone();
		
		doEveryTime();
		
		if( done ) runMain(false);
		else
		{
			// Locale tracking runs only on launches where the unpack has not completed yet.
			doOneTime();
			mFirstInit.runInitTask( 0 );
		}
	}

	private void initDefautPreferences()
	{
		MLog.LOGD( TAG, "initDefautPreferences()" );

		// With readAgain false, the XML defaults are applied only if they have not been applied
		// before.
		PreferenceManager.setDefaultValues( this, R.xml.preferences, false );
		SharedPreferences mSharedPrefs = PreferenceManager.getDefaultSharedPreferences( this );
		final String strUnitsInited = "UNITS_INIT";
		// UNITS_INIT marks the one-time unit choice. On the first run, a device set to a 12-hour
		// clock gets the alternative unit indexes below instead of the XML defaults.
		int unitsInit = mSharedPrefs.getInt( strUnitsInited, 0);
		if( unitsInit == 0 )
		{
			SharedPreferences.Editor e = mSharedPrefs.edit();
			unitsInit = 1;
			e.putInt( strUnitsInited, unitsInit );
			
			if( ! DateFormat.is24HourFormat( this ) )
			{
				e.putString( SettingsFragment.pref_tempUnit, "2" );
				e.putString( SettingsFragment.pref_precUnit, "4" );
				e.putString( SettingsFragment.pref_wavesHeightUnit, "3" );
				e.putString( SettingsFragment.pref_snowUnit, "4" );
				e.putString( SettingsFragment.pref_pressureUnit, "2" );
			}

			// commit writes synchronously, so the values are stored before the preferences are
			// read again below.
			e.commit();
		}

		Integer di = getStrInt( mSharedPrefs, SettingsFragment.pref_detailMapSource, 0 );

		MLog.LOGD(TAG, "mSharedPrefs.getString - SettingsFragment.pref_detailMapSource: " + di );

		// Map-source values above 1 are reset to "0": "2" becomes "0". An unparsable value reads
		// as 0 and is kept.
		if ( di >1)
		{
			MLog.LOGD( TAG, "put 0" );
			SharedPreferences.Editor e = mSharedPrefs.edit();
			e.putString( SettingsFragment.pref_detailMapSource, "0" );
			e.commit();
		}
	}

	/**
	 * A missing key reads as "", which fails to parse and yields defValue, as does any non-numeric
	 * string.
	 */
	public int getStrInt( SharedPreferences sp, String key, int defValue )
	{
		int v = defValue;
		String s =  sp.getString( key, "" );
		try {
			v = Integer.parseInt(s);
		}
		catch (NumberFormatException nfe) { }
		return v;
	}

	private void doEveryTime()
	{
		//Check for unsupported locale
		Locale locale = Locale.getDefault();
		String s = getResources().getString(R.string.ls);
		
		// The unsupported-locale event is sent only when the resource string ls is "0" and the
		// ISO3 language is not "eng".
		if( "0".equals(s) )
		{
			String lang3 = "???";
			// getISO3Language can throw MissingResourceException. lang3 then stays "???", which is
			// not "eng", so the locale is still reported.
			try {lang3 = locale.getISO3Language();} catch (MissingResourceException e) {}
			
			if( !lang3.equals( "eng" ) )
			{
				MLog.LOGW( TAG, "UNSUPPORTED LOCALE: " );
				
				String language = "???";
				String country = "???";
				try {
					language = locale.getISO3Language() + " (" + locale.getDisplayLanguage(Locale.US) + ")" ;
					country =  locale.getISO3Country() + " (" + locale.getDisplayCountry(Locale.US) + ")";
				} catch (MissingResourceException e) {}
				
				AnApp.trackEvent( "Unsupported Locale", language + " / " + country );
			}
		}
	}
	
	private void doOneTime()
	{
		Locale locale = Locale.getDefault();
		String language = "???";
		String country = "???";
		try {
			language = locale.getISO3Language() + " (" + locale.getDisplayLanguage(Locale.US) + ")" ;
			country =  locale.getISO3Country() + " (" + locale.getDisplayCountry(Locale.US) + ")";
		} catch (MissingResourceException e) {}
		
		AnApp.trackEvent( "Locale Language", language );
		AnApp.trackEvent( "Locale Country", country );
	}
	
	
	/**
	 * Called by FirstInit. A result of 0 means success. Any other value stops the progress display
	 * and shows an error, leaving this activity open.
	 */
	public void afterFirstInit( int res )
	{
		if( res == 0 ) runMain( true );
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			mPBar.setVisibility( View.INVISIBLE );
			mTextView1.setText( getString( R.string.app_init_error11 ) );

		}
	}
	
	/**
	 * Marks the launch as a new start for MainActivity. finish drops this screen so Back does not
	 * return to it.
	 */
	private void runMain( boolean afterTask )
	{
		Intent intent = new Intent( this, MainActivity.class );
		intent.putExtra( MainActivity.EXTRA_NEW_START, 1 );
		startActivity(intent);

		finish();
	}
	
	/**
	 * Shows the init text with the percentage appended, e.g. "… (40%)".
	 */
	public void setMyProgress(int prog)
	{
		mTextView1.setText(mText1 + " (" + Integer.toString( prog ) + "%)");
	}

	
	@Override
	public void onPause()
	{
		super.onPause();
        
        // Stops the unpack task when the screen is left.
        if( mFirstInit != null ) mFirstInit.cancel();
	}
}
