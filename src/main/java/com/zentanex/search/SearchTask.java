/*
 * Runs one backend search off the UI thread. doInBackground first waits 400 ms and then compares
 * its search code with the listener's counter, so only the newest query reaches the network. It
 * then reads up to 8000 characters of UTF-8 text, and parseString turns the JSON "data" array into
 * SearchItems in mList. onPostExecute hands the result code (0 once a response was parsed,
 * otherwise -1), the search code, mList and the query back to the listener on the UI thread.
 */
package com.zentanex.search;

import android.os.AsyncTask;
import android.util.Log;

import com.zentanex.utils.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTask  extends AsyncTask<String, Integer, Integer> 
{
	public static final String TAG = "SearchTask"; 
	
	private int mDataSize = 0;
	private byte[] mData = null;

	private String mQuery = null;
	private int mSearchCode;
	
	/**
	 * Filled by parseString on the background thread and passed to the listener afterwards; each
	 * task owns its own list.
	 */
	private ArrayList<SearchItem> mList = new ArrayList<SearchItem>();
	
	/**
	 * getCounter lets the task check, before sending, whether its search is still the latest;
	 * onSearchResult receives the outcome.
	 */
	public interface OnSearchResultListener 
	{
		public void onSearchResult( int retCode, int inSearchCode, ArrayList<SearchItem> list, String query );
		public int getCounter();
	  }
	 
	private OnSearchResultListener listener;
	

	public SearchTask( OnSearchResultListener inListener, int inSearchCode, String query )
	{
		listener = inListener;
		mSearchCode = inSearchCode;
		mQuery = query;
	}

    @Override
    protected Integer doInBackground( String... sUrl )
    {
    	MLog.LOGD( TAG, "doInBackground" );
    	Integer ret = -1;
    	
		try {
			// The pause acts as a debounce: each keystroke during it starts a newer search, so
			// this one fails the counter check below.
			Thread.sleep( 400 );
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// skip the request if a newer query was started meanwhile
		int c = listener.getCounter();
    	if( c == mSearchCode )
    	{
			String json = loadDataAsStringUtf8( sUrl[0] );
			// Responses of 10 characters or fewer, or none at all, leave the result at -1; a
			// longer response gives 0 even if parsing later fails and mList stays empty or
			// partial.
			if( json != null && json.length() > 10 )
    		{
				parseString( json );
    			ret = 0;
    		}
    	}
		else
		{
			android.util.Log.d( TAG,"!stopped before request!" );
		}
    	return ret;
    } 
    
  //------------------------------------------------------------------------------
	protected  String loadDataAsStringUtf8( String urlString )
	{
		Log.i( TAG, "loadDataAsStringUtf8() : " + urlString );
	
		String ret = null;
	
	    HttpURLConnection connection = null;
	    InputStream input = null;
	    try 
	    {
	    	URL url = new URL(urlString);
	    	Log.i( TAG, "Url: " + url );

			Log.i( TAG, "connection = (HttpURLConnection)url.openConnection();");
	    	connection = (HttpURLConnection)url.openConnection();

	    	// Connect and read each wait at most 20 seconds; any exception, including the
	    	// IOException getInputStream throws for HTTP error statuses, is logged and leaves the
	    	// result null.
	    	connection.setConnectTimeout( 20000 );
	    	connection.setReadTimeout( 20000 );
	    	connection.setInstanceFollowRedirects( true );

			Log.i( TAG, "connection.connect();");
	    	connection.connect();

		    Log.i( TAG, "input = connection.getInputStream();");
			input = connection.getInputStream();

			Log.i( TAG, "ret = readInputStreamAsStringUtf8( input, 8000 );");
			// Reads at most 8000 chars; any text beyond that is not
			// kept.
			ret = readInputStreamAsStringUtf8( input, 8000 );
			Log.w( TAG, "json: " + ret );
		} 
	    catch (Exception e) 
	    {
	    	MLog.LOGE( TAG, "Exception: " + e );
	    } 
	    finally 
	    {
	        // Closing happens on every path, so a failed read still releases the stream and
	        // connection.
	        if (input != null ) 
	        {
	            try 
	            {
	                input.close();
	            }
	            catch (IOException e) 
	            {
	                // Do nothing.
	            }
	        }
	        if (connection != null)
	        { 
	        	connection.disconnect();
	
	        }
	    }
	    return ret;
	}

	//------------------------------------------------------------------------------
	protected boolean loadData( String urlString )
	{
		MLog.LOGD( TAG, "loadData()" );
		int outputFlag = 0;
		mData  = null;
		mDataSize = 0;
		
	    InputStream input = null;
	    OutputStream output = null;
	    HttpURLConnection connection = null;
	    
	    try 
	    {
	    	URL url = new URL(urlString);
	        connection = (HttpURLConnection) url.openConnection();
	        
	        connection.setConnectTimeout( 20000 );
	        
 	        connection.setReadTimeout( 20000 );
	        connection.setDoInput( true );
	        connection.setInstanceFollowRedirects( true );
	        connection.connect();

	        // Expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
	        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) 
	        	return false;
	        
	        input = connection.getInputStream();
	        
	        // The body goes into a fixed 16000-byte buffer filled by one read call; mDataSize
	        // holds what that call returns.
	        mData = new byte[16000];
	        mDataSize = input.read( mData );
	        Log.w( TAG, "mDataSize = " + mDataSize );
	    } 
	    catch ( Exception e ) 
	    {
	    	MLog.LOGE( TAG, "HttpURLConnection: "+e );
	    	e.printStackTrace();
	        return false;
	    }
	    finally 
	    {
	        try 
	        {
	            if( outputFlag != 0  ) 
	            	output.close();
	            if( input != null ) 
	            	input.close();
	        } 
	        catch (IOException ignored) 
	        {
	        }
	        
	        if (connection != null)
	        	connection.disconnect();
	    }
	    return true;
	}
	
		
//——————————————————————————————————————————————————————————————————————

	public String readInputStreamAsStringUtf8( InputStream stream, int len )
	{
		int dataSize = 0;
		Reader reader = null;
		try 
		{
			reader = new InputStreamReader( stream, "UTF-8" );
		} 
		catch (UnsupportedEncodingException e) 
		{
			MLog.LOGE( TAG, "Exception: " + e );
			e.printStackTrace();
		}
        char[] buffer = new char[ len ];
        try 
        {
            int n;
            // Reading stops at len characters or when read reports end of stream; a 3000-character
            // body gives a 3000-character string, and a 9000-character one gives only its first
            // 8000.
            while( dataSize < len && ( n = reader.read( buffer, dataSize, len - dataSize ) ) > 0 )
                dataSize += n;
        } 
        catch (IOException e) 
        {
        	// An IOException throws away anything read so far, so the caller gets null.
        	dataSize = 0;
        	MLog.LOGE( TAG, "IOException: " + e );
			e.printStackTrace();
		}
        // The buffer is cut to the characters read; zero characters give null.
        return dataSize > 0 
        		? new String( Arrays.copyOf(buffer, dataSize) )
				: null;
	}
	
	
	public void logMap( String name, Map<String, List<String>> map )
	{
		
		MLog.LOGE( TAG, name + " >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" );
		MLog.LOGE( TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" );
	}
	
        @Override
        protected void onPreExecute() 
        {
        	super.onPreExecute();
        }
       
          @Override
          protected void onProgressUpdate( Integer... progress ) 
          {
              super.onProgressUpdate( progress );
          }
          
          @Override
          protected void onPostExecute( Integer result )  
          { 
              // Runs on the UI thread after doInBackground, so the listener can update views
              // directly.
              super.onPostExecute( result );
              if( listener != null )
            	  listener.onSearchResult( result, mSearchCode, mList, mQuery );
          }  
           
          private String getString( JSONObject jo, String name )
          {
        	  // A missing key, a value that can't be read as a string, or a null object gives
        	  // null.
        	  String s = null;
        	  if( jo != null )
        	  	try{ s = jo.getString( name ); } catch( JSONException e ){}
        	  if( s == "null" )
        		  s = null;
          	  return s;
          }
         
          private double getDouble( JSONObject jo, String name )
          {
        	  // A missing or non-numeric value gives 0.0, so an item without lat or lon ends up at
        	  // 0.
        	  double d = 0.0;
        	  if( jo != null )
        		try{ d = jo.getDouble( name ); }catch( JSONException e ){}
          	  return d;
          }
        
         
          private void parseString( String json )
          {
          	Log.i( TAG, "parseString JSON: " + json );

          	// Cleared first, so only the items from this response are reported.
          	mList.clear();

			try {
			JSONObject joRoot = new JSONObject( json );
			// The root must contain a "header" object and a "data" array; if either is missing,
			// the JSONException ends parsing with mList empty.
			joRoot.getJSONObject("header");
			JSONArray ja = joRoot.getJSONArray("data");
			JSONObject jo;
			SearchItem si;

			final int size = ja.length();

			MLog.LOGE( TAG, "JSONArray: " + size );

			if( size > 0 )
			{
				// A malformed entry throws out of the loop, so items added before it stay in mList
				// and the rest are skipped.
				for( int i = 0 ; i < size ; i++ )
				{
					jo = ja.getJSONObject( i );
					si = new SearchItem();
					si.query = null;

					// Degrees are stored as rounded thousandths: 50.0875 becomes 50088.
					si.lat = (int)Math.round( getDouble( jo, "lat" ) * 1000.0 );
					si.lon = (int)Math.round( getDouble( jo, "lon" ) * 1000.0 );
					si.icao = getString( jo, "icao" );
					si.title = getString( jo, "title" );
					si.country =  getString( jo, "country" );
					si.region =  getString( jo, "region" );

					si.type =  getString( jo, "type" );
					si.typeIco = Search.getSearchResultIcon( si.type );
                    try
                    {
                        JSONArray bounds = jo.getJSONArray( "bounds" );
                        // The array order is lat0, lat1, lon0, lon1; with fewer than four values
                        // all bounds stay 0.0 and are still used for zoom.
                        if( bounds.length() >= 4 )
                        {
                            si.lat0 = bounds.getDouble( 0 );
                            si.lat1 = bounds.getDouble( 1 );
                            si.lon0 = bounds.getDouble( 2 );
                            si.lon1 = bounds.getDouble( 3 );
                        }
                    }
                    catch( JSONException e )
                    {
                    	MLog.LOGD(TAG, "NO BOUNDS!" );
                    	// marks the bounds as missing for getTargetZoomFromBounds()
                    	si.lon1 = 1E06;
                    }
					mList.add( si );
					si.Log();
				}
			}
			}
			catch( JSONException e )
			{
				e.printStackTrace();
			}
		}
}
