/*
 * Holds one place found by the backend or kept in the recents. Its position is stored as integer
 * thousandths of a degree, its optional bounds give a zoom level, and two items count as the same
 * place by code or by position.
 */
package com.zentanex.search;

import com.zentanex.utils.MLog;
import com.zentanex.utils.Units;

public class SearchItem 
{
	static final String TAG = "SearchItem";
	public String query, icao, title, country, region, type, typeIco;
	public int lat, lon, rank;
	public boolean history = false;
	public long timestamp;
	
	// bounds of the found place in degrees
	public double lat0, lon0, lat1, lon1;
    
    /**
     * Keeps the longest query seen: "pr" then "prague" leaves "prague", and a later "pra" does not
     * shorten it; null or empty input is ignored.
     */
    public void updateQuery( String q )
    {
        if( q != null && !q.isEmpty() )
        {
            if( query == null )
                query = q;
            else
            if( query.length() < q.length() )
                query = q;
        }
    }
    
	/**
	 * Joins lat and lon with a comma, e.g. 50088 and 14421 give "50088,14421".
	 */
	public String getWgsKey()
	{
		return  "" + lat + "," + lon  ;
				
	}
    
	/**
	 * Items match on a case-insensitive icao code when both have one, otherwise on identical
	 * integer coordinates; si must not be null.
	 */
	public boolean equals( SearchItem si )
	{
	    boolean ret = false;
	    if( icao != null && si.icao != null
	            && icao.equalsIgnoreCase( si.icao ) )
	    {
	        ret = true;
	    }
	    else
	    {
            String k1 = getWgsKey();
            String k2 = si.getWgsKey();
            if( k1 != null && k2 != null )
            {
                if( k1.equalsIgnoreCase( k2 ) )
                    ret = true;
            }
	    }
		return ret;
	}
	
	public float getTargetZoomFromBounds()
	{
		MLog.LOGE( "SearchItem", "getTargetZoomFromBounds >>>>>>>>>>>>>>>>>>" );
		float z = 8.8f;
		MLog.LOGW( TAG, "bounds: " + lon0   + ", " + lon1 + "; " + lat0 + ", " + lat1 );
		// SearchTask sets lon1 to 1E06 when bounds are missing, so such items keep the default
		// zoom of 8.8.
		if( lon1 < 100000.0 )
		{
			float d, y0, y1, x0, x1, zy, zx;	
			y0 = (float)Units.latDegToYUnit( lat0 );
			y1 = (float)Units.latDegToYUnit( lat1 );
			x0 = (float)Units.lonDegToXUnit( lon0 );
			x1 = (float)Units.lonDegToXUnit( lon1 );
			d = Math.abs( y0 - y1 );
			// A span over 0.5 is replaced by 1 minus it, so 0.9 counts as 0.1.
			if( d > 0.5f )
				d = 1.0f - d;
			if( d > 0.002f )  //run away to infinity for zero value!
			{
				// Zoom is 1 plus log2 of 1/span: a span of 0.01 gives about 7.6, and 0.25 gives 3,
				// which is raised to 4 below; the smallest of the axis zooms and 8.8 wins.
				zy = 1.0f + (float)( Math.log( 1.0/d ) / Math.log(2.0) );
				if( zy < z )
					z = zy;
			}

			d = Math.abs( x0 - x1 );
			if( d > 0.5f )
				d = 1.0f - d;
			
			if( d > 0.002f )
			{
				zx = 1.0f + (float)( Math.log( 1.0/d ) / Math.log(2.0) );
				if( zx < z )
					z = zx;
			}
			
			if( z < 4.0 ) z = 4.0f;
		}
		MLog.LOGE( "SearchItem", "zoom = " + z );
		return z;
	}
    
	public void Log()
	{
		android.util.Log.d( TAG, ""+ title + "; " + country + "; " + region + "; " + typeIco + "; " + "[" + lon + ", " + lat + "]" );
	}
}
