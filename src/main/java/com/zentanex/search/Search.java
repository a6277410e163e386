/*
 * Connects the search box and its search and delete buttons to place lookups. Each text change
 * bumps an atomic counter and shows matching recent items through the DayForecast at once. For
 * queries of two or more characters it also starts a SearchTask against the backend, which reports
 * back through onSearchResult; results are shown only while their counter value is still the
 * latest. init must run before the text and click handlers can fire, and the recents created in
 * the constructor are persisted through loadRecents and saveRecents.
 */
package com.zentanex.search;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zentanex.MainActivity;
import com.zentanex.android.R;
import com.zentanex.dayforecast.DayForecast;
import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Search implements TextWatcher , View.OnClickListener, SearchTask.OnSearchResultListener 
{
	static final String TAG = "Search";

	private MainActivity actMain;
	private DayForecast forecast;
	private Recents recents;
	
	private EditText etSearch;
	private Button bSearch, bDelete;
	private RelativeLayout parent;
	
	/**
	 * Shared with background SearchTasks through getCounter, so an atomic value keeps the latest
	 * query number visible across threads.
	 */
	private AtomicInteger searchCounter = new AtomicInteger(0);

	public Search( MainActivity inMainActivity, DayForecast inForecast )
	{
		actMain = inMainActivity;
		forecast = inForecast;
		
		recents = new Recents();
	}
	
	public Recents getRecents(){ return recents; };
	public void loadRecents( SharedPreferences sp )
	{
		recents.load( sp );
	}
	public void saveRecents( SharedPreferences sp )
	{
		recents.save( sp );
	}
		
	public void init( RelativeLayout weatherParentView )
	{
		parent = weatherParentView;
		
		etSearch = (EditText) parent.findViewById( R.id.sbEtSearch );
		etSearch.addTextChangedListener(this);
		
		bSearch = (Button) parent.findViewById( R.id.sbBSearch );
		bSearch.setTypeface( actMain.getScreenGui().getIconfont() );
		bSearch.setOnClickListener(this);

		bDelete = (Button) parent.findViewById( R.id.sbBDelete );
		bDelete.setTypeface( actMain.getScreenGui().getIconfont() );
		bDelete.setOnClickListener(this);
	}

	public void setLocationName( String name )
	{
		MLog.LOGD( TAG, "setLocationName: " + name );
		// Calls made before init find no EditText and do nothing.
		if( etSearch != null )
		{
			// detach the watcher so setting the text does not start a search
			 etSearch.removeTextChangedListener( this );
			etSearch.setText(name);
			 etSearch.addTextChangedListener( this );

			 MLog.LOGD( TAG, "setLocationName <<<<" );
		}
	}
	
    public void updateHistory( SearchItem si )
    {
		recents.addItem( si, -1 );
    }

    /**
     * Null or empty text gives an empty string; otherwise the text is lowercased and trimmed, so "
     * Prague " becomes "prague" and text of only spaces becomes empty.
     */
    public static String filterSearchText( String text )
    {
        String ret = "";
        if( text != null && text.length() > 0 )
        {
            ret = text.toLowerCase().trim();
        }
        return ret;
    }

	/**
	 * Number of recent items to show, indexed by query length capped at 9: two characters give 4,
	 * six give 1, and an empty query gives 8.
	 */
	static int[] mixRatio = { 8, 8, 4, 4, 3, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 , 1};
	static public float[] searchResutsOpacity = {1.0f, 1.0f, 1.0f, 0.9f, 0.7f, 0.6f, 0.4f, 0.2f, 0.1f};
	
	public void onSearchChanged( String text )
	{
		forecast.setSearchQueryInProgress( true );
		
		// Bumped on every change, even when no request follows, so any task still running for
		// older text no longer matches and its result is dropped.
		int searchCounterNow = searchCounter.incrementAndGet();
		
		int d = 0;
		String sq = "";
		if( text != null )
		{
		    sq = filterSearchText( text );
		    d = sq.length();
		}
		
		if( d >= 2 )
		{
			ArrayList<SearchItem> list = getRecents( sq, d );
			
		    forecast.setRecentsSearchList( list, sq );
			
			String sqe;
			
			try 
			{
				// URLEncoder turns spaces into "+", which are swapped for "%20" because the query
				// goes into the URL path: "new york" becomes "new%20york".
				sqe = URLEncoder.encode( sq, "UTF-8");
				sqe = sqe.replace( "+", "%20" );
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
				sqe = sq;
			}
			
			Log.i( TAG, "onSearchChanged: '" + text+"'; '"+ sq+"'; '"+ sqe +"'" );

			String url = Other.backendUrl("https://node.ralretix.com/search/get/v1.0/" + sqe);

			String lang = Other.getLangCode();
			// The language parameter is added only for codes of at least two characters.
			if( lang != null && lang.length() >= 2 )
				url += "?lang=" + lang;

			url += actMain.getWeatherUpdater().getHashString();
			  
			Log.i( TAG, url );
			// The task carries this counter value so both the task and onSearchResult can tell
			// whether a newer query started since.
			SearchTask dt = new SearchTask( this, searchCounterNow, sq );
			// The thread pool lets tasks overlap instead of queuing behind one another on
			// AsyncTask's serial default executor.
			dt.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, url );
		}
		else
		{
	        if( d == 0 )
	        {
	            // With an empty query the recents list is shown unfiltered, up to 8 items.
	            ArrayList<SearchItem> list = getRecents( null, 0 );
	            
	            forecast.setRecentsSearchList( list, sq );
	        }
	        else
	        {
	            // A single character filters recents but is too short for a backend request; up to
	            // 8 items are shown.
	            ArrayList<SearchItem> list = getRecents( sq, 1 );
	            
	            forecast.setRecentsSearchList( list, sq );
	        }
		}

	}
	
	private ArrayList<SearchItem> getRecents( String query, int querySize )
	{
		int maxResults = mixRatio[ Math.min( querySize, 9 ) ];
		return getRecents().search( query, maxResults );
	}

	public void onDeleteSearch()
	{
		// Clearing the text fires onTextChanged, which runs onSearchChanged with an empty query
		// and so shows the recents list.
		etSearch.setText( null );
	}
	
	@Override
	public void onSearchResult( int retCode, int inSearchCode, ArrayList<SearchItem> list, String query ) 
	{
		// only the result of the latest query is shown
		if( forecast != null 
			&& retCode == 0 
			&& searchCounter.get() == inSearchCode )
		{
			forecast.updateSearchList( list, query );
		}
	}
	
	@Override
	final public int getCounter()
	{  
		// Read by SearchTask before it sends its request.
		return searchCounter.get(); 
	}
	
	/**
	 * Parallel arrays matched by index: a type name found in searchItemTypes gives the glyph at
	 * the same position in searchItemTypeGlyps.
	 */
	static String[] searchItemTypes = {"aerodrome","peak","hotel","railway","bus_stop","station","restaurant"};
    static String[] searchItemTypeGlyps = {"Q","P","V","S","R","S","W"};
	
    public static String getSearchResultIcon( String searchItemTypeName )
    {
        // Matching ignores case, so "Hotel" gives "V"; null, empty or unknown types give null.
        if( searchItemTypeName != null && !searchItemTypeName.isEmpty() )
        {
            int size = searchItemTypes.length;
            for(int i = 0 ; i < size ; i++)
            {
                if( searchItemTypeName.equalsIgnoreCase( searchItemTypes[i] ) )
                    return searchItemTypeGlyps[i];
            }
        }
        return null;
    }

	public void onClickMyLocation() 
	{
		forecast.showSoftKeyboard( false );
		forecast.collapseSearchBox(null);
		actMain.getWeatherUpdater().setMyLocation();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Runs on every keystroke; SearchTask's delay and counter check keep rapid typing from
		// sending a request per character.
		onSearchChanged( s.toString() );
	}

	@Override
	public void afterTextChanged(Editable s) 
	{
		
	}

	@Override
	public void onClick(View v) 
	{
		if( v == bDelete )
		{
			// Deleting reopens the keyboard and clears the text, which in turn refreshes the list.
			forecast.showSoftKeyboard( true );
			onDeleteSearch();
		}
		else 
		if( v == bSearch )
		{
			// Re-running the current text bumps the counter again, so the button restarts the
			// search even without a text change.
			onSearchChanged( etSearch.getText().toString() );
		}
	}
}
