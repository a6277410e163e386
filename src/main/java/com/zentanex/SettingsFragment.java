/*
 * Shows the preference screen built from R.xml.preferences and keeps each list preference's
 * summary, plus the map-source icon, in step with the stored value. onCreate fills every summary
 * and the icon once, and between onResume and onPause the fragment listens for changes and
 * refreshes only the changed key. The key constants are shared with other classes; StartActivity,
 * for example, writes unit defaults under them. On pause, a set reset-history flag clears the
 * recents history and then switches itself off.
 */
package com.zentanex;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.zentanex.android.R;
import com.zentanex.search.Recents;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public static final String TAG = "SettingsFragment";


	public static final String pref_visualDetails = "pref_visualDetails";
	public static final String pref_showDayWeatherOnStartup = "pref_showDayWeatherOnStartup";
	public static final String pref_blurDayWeatherBg = "pref_blurDayWeatherBg";
	public static final String pref_showLatLonGrid = "pref_showLatLonGrid";
	public static final String pref_detailMapSource = "pref_detailMapSource";
	public static final String pref_resetHistory = "pref_resetHistory";
	
	
	public static final String pref_windSpeedUnit = "pref_windSpeedUnit";
	public static final String pref_precUnit = "pref_precUnit";
	public static final String pref_tempUnit = "pref_tempUnit";
	public static final String pref_snowUnit = "pref_snowUnit";
	public static final String pref_wavesHeightUnit = "pref_wavesHeightUnit";
	public static final String pref_pressureUnit = "pref_pressureUnit";
	
	public static final String pref_displayOrientation = "pref_displayOrientation";

        public static final String pref_historyQueryX = "pref_historyQueryX";
        public static final String pref_historyRankX = "pref_historyRankX";


	public static final String pref_historyQuery = "historyQuery";
    public static final String pref_historyRank = "historyRank";
	public static final String pref_historyTitle = "historyTitle";
	public static final String pref_historyType = "historyType";
	public static final String pref_historyTypeIco = "historyTypeIco";
	public static final String pref_historyCountry = "historyCountry";
	public static final String pref_historyRegion = "historyRegion";
	public static final String pref_historyIcao = "historyIcao";
	public static final String pref_historyLat = "historyLat";
	public static final String pref_historyLon = "historyLon";
    public static final String pref_historyBLat0 = "historyBLat0";
    public static final String pref_historyBLat1 = "historyBLat1";
    public static final String pref_historyBLon0 = "historyBLon0";
    public static final String pref_historyBLon1 = "historyBLon1";
	public static final String pref_historyStamp = "historyStamp";


	/**
	 * Keys whose stored value is an index string into a string array. onCreate runs setSummary on
	 * each, so summaries show on first display and not only after a change.
	 */
	public static final String[] listPrefKeys =  {
                                            pref_windSpeedUnit,
                                            pref_tempUnit,
                                            pref_precUnit,
                                            pref_wavesHeightUnit,
                                            pref_snowUnit,
                                            pref_pressureUnit,
                                            pref_detailMapSource,
                                            pref_visualDetails,
                                            pref_displayOrientation
                                          };


	private SharedPreferences mSPrefs;
	
	/**
	 * Icons for the map-source preference, picked by its stored value: "1" selects base_map_1.
	 */
	int[] baseMapsRI = {
			R.drawable.base_map_0,
			R.drawable.base_map_1,
			R.drawable.base_map_2,
	};


	@Override 
    public void onCreate(Bundle savedInstanceState) 
	{ 
        super.onCreate( savedInstanceState );

        addPreferencesFromResource(R.xml.preferences);
        
        mSPrefs = getPreferenceScreen().getSharedPreferences();
        
        // The orientation option is greyed out when Other.getDisplayDiagonal reports less than
        // 5.5.
        if( Other.getDisplayDiagonal( getActivity() ) < 5.5f )
  			disablePreference( mSPrefs, SettingsFragment.pref_displayOrientation );

        // Applies the stored orientation choice to the hosting activity.
        AnApp.setRequestedOrientation(getActivity(), mSPrefs, false);

    	setIcon(mSPrefs, pref_detailMapSource, baseMapsRI );
		for( String key: listPrefKeys ) setSummary( mSPrefs, key );
    } 
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Listening only between onResume and onPause keeps summary updates tied to the visible
		// screen and leaves no listener registered after the fragment stops.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

	@Override
	public void onPause() 
	{
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		
		// pref_resetHistory acts as a one-shot trigger. When it is set, the history is cleared on
		// leaving the screen and the flag is written back to false so the next pause does not
		// clear it again. The write happens after unregistering, so it does not re-enter
		// onSharedPreferenceChanged.
		if( mSPrefs.getBoolean( pref_resetHistory, false) )
		{
			Recents r = new Recents();
			r.clear( getPreferenceScreen().getSharedPreferences() );
			SharedPreferences.Editor ed = mSPrefs.edit();
			ed.putBoolean( pref_resetHistory, false);
	        ed.apply();
			MLog.LOGD(TAG, "RESET HISTORY!!!");
		}
	}
	
	
	
	/**
	 * Does nothing when the key is not on this screen.
	 */
	public void disablePreference( SharedPreferences sp, String key )
    {
	    Preference p = findPreference(key);
    	if( p != null ) p.setEnabled( false );
    }
	
	/**
	 * Parses the stored string as an index into imgRIs. A missing, non-numeric or negative value
	 * leaves the current icon in place, so "2" sets base_map_2 and "x" changes nothing.
	 */
	public void setIcon( SharedPreferences sp, String key, int[] imgRIs )
	{
		Preference p = findPreference(key);
		String s = sp.getString(key, null);
		
		int iconResId = 0;
		
		if( s != null )
		{
			int i = -1;
			try{ i = Integer.parseInt(s); } catch (NumberFormatException e) {}
			if( i >= 0 ) iconResId = imgRIs[i]; 
		}

		if( iconResId != 0 ) 
			p.setIcon( iconResId );
	}
	
	
	/**
	 * The summary becomes the entry at the parsed index of the array; for example, pref_tempUnit
	 * "2" shows the third entry of tempUnit_enum. A missing or unparsable value gives an empty
	 * summary.
	 */
	public void setSummary( SharedPreferences sp, String key, int arrayRI )
	{
		String sum = "";
		Resources res = getResources();
		
		Preference p = findPreference(key);

		String s = sp.getString(key, null);
		if( s != null )
		{
			int i = -1;
			try{ i = Integer.parseInt(s); } catch (NumberFormatException e) {}
			if( i >= 0 )
			{
				String[] sa = res.getStringArray( arrayRI );
				sum = sa[i]; 
			}
		}

		p.setSummary( sum );
	}
	
	/**
	 * Maps a key to the array that names its values. Precipitation, wave height and snow share
	 * lengthUnit_enum, so the same index shows the same unit name for all three. Returns true only
	 * for a known key; any other key leaves its summary untouched.
	 */
	public boolean setSummary( SharedPreferences sp, String key ) 
	{ 
		 int entriesRI = -1;

		 if (key.equals( pref_windSpeedUnit ) ) entriesRI = R.array.pref_windSpeedUnit_entries;
		 else if (key.equals( pref_tempUnit ) ) entriesRI = R.array.tempUnit_enum;
		 else if (key.equals( pref_precUnit ) ) entriesRI = R.array.lengthUnit_enum;
		 else if (key.equals( pref_wavesHeightUnit ) ) entriesRI = R.array.lengthUnit_enum;
		 else if (key.equals( pref_snowUnit ) ) entriesRI = R.array.lengthUnit_enum;
		 else if (key.equals( pref_pressureUnit ) ) entriesRI = R.array.pressureUnit_enum;
         else if (key.equals( pref_detailMapSource ) ) entriesRI = R.array.pref_detailMapSource_entries;
         else if (key.equals( pref_visualDetails ) ) entriesRI = R.array.pref_visual_details_entries;
         else if (key.equals( pref_displayOrientation ) ) entriesRI = R.array.pref_displayOrientation_entries;

		 if( entriesRI != -1 ) setSummary( sp, key, entriesRI );

		 return entriesRI != -1;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) 
	{
		// Rejects null or empty keys before the equals calls below.
		if( key == null || key.isEmpty() ) return;

		setSummary(sp, key);

		// The map source also needs its icon refreshed, besides the summary set above.
		if( key.equals( pref_detailMapSource  ) )
		{
			setIcon(sp, pref_detailMapSource, baseMapsRI );
		}
	}

}
