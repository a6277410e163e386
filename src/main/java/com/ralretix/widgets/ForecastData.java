/*
 * Turns a JSON forecast string into header, current-conditions, time-zone, per-day summary and
 * per-time-step fields kept in package-private state. setFromJson reads the required "header",
 * "celestial", "summary" and "data" objects and the optional "now" object. It fills each value
 * through helpers that return a default, then sorts the day and segment arrays by timestamp. Any
 * JSONException stops parsing and sets wasException, leaving whatever was filled so far, and
 * isValid is the check to make afterwards before reading days or segments.
 */
package com.ralretix.widgets;

import com.ralretix.widgets.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastData {

	public static final String TAG = "ForecastData";
	
	SimpleDateFormat sdf0;
	/**
	 * Set only by the catch in setFromJson and cleared at the start of each parse; while true,
	 * isValid reports false.
	 */
	boolean wasException;


	//--- header ---
	long updateTs;
	float origLat;
	float origLon;
	String refTime;
	
	//--- now ---
	float nowTemp;
	float nowWind;
	int nowIcon;
	float nowWindDir;
	
	//--- celestial ---
	long timeZoneOffsetMS;
	String timeZoneName;
	String timeZoneOffsetFormatted;
	
	
	//--- summary ---
	DayForecastData days[];
	
	//--- data ---
	ForecastDataSegment segments[];

	boolean fromCache;
	boolean oldData;
	
	
	
	
	public ForecastData() {
		wasException = false;

		
		
		fromCache = false;
		oldData = false;
		timeZoneOffsetMS = 0;
		timeZoneName = "noname";
		timeZoneOffsetFormatted = "";
		
		updateTs = 0;
		origLat = 0;
		origLon = 0;
		refTime = null;
		
		nowTemp = 0;
		nowWind = 0; 
		nowIcon = 0;
		nowWindDir = 0;
		
		days = null;
		segments = null;
	}

	
	// ************
	// * helper
	// ************
	
	private String getString(JSONObject obj, String key, String def)
	{
		// Falls back to def when obj is null or obj.getString throws, so a missing key never
		// aborts the surrounding parse.
		String val = null;
		
		if (obj != null)
		{
			try
			{
				val = obj.getString(key);
			}
			catch (JSONException e)
			{
				val = null;
			}
		}
		
		if (val == null)
		{
			val = def;
		}
		return val;
	}
	
	
	/**
	 * This helper and the getDouble and getInt helpers below follow getString's rule: def is kept
	 * when obj is null or the lookup throws.
	 */
	private boolean getBoolean(JSONObject obj, String key, boolean def)
	{
		boolean val = def;
		if (obj != null)
		{
			try
			{
				val = obj.getBoolean(key);
			}
			catch (JSONException e)
			{				
			}
		}
		return val;
	}


	private double getDouble(JSONObject obj, String key, double def)
	{
		double val = def;
		if (obj != null)
		{
			try
			{
				val = obj.getDouble(key);
			}
			catch (JSONException e)
			{				
			}
		}
		return val;
	}
	
	
	private int getInt(JSONObject obj, String key, int def)
	{
		int val = def;
		
		if (obj != null)
		{
			try
			{
				val = obj.getInt(key);
			}
			catch (JSONException e)
			{				
			}
		}
		return val;
	}	

	// ************
	// * get
	// ************
	
	
	public boolean isValid()
	{
		// A missing refTime parses to "" rather than null. After setFromJson, this is false only
		// when an exception was thrown or the summary held no day object.
		return (!wasException && refTime != null && days != null && days.length > 0 && segments != null);
	}
	
	public void log()
	{
		{
			MLog.LOGD(TAG, "NOW: valid: " + isValid() + ", temp: " + nowTemp + ", wind: " + nowWind + ", " + nowWindDir + ", icon: " + nowIcon);
		}		
	}
	
	
	
	// ************
	// * parser
	// ************
	String origJson; 
	public void setFromJson(String json)
	{
		MLog.LOGD(TAG, "setFromJson(): " + json);
		// Stored before parsing, so the raw text is kept even when the JSON turns out malformed.
		origJson = json;
		
		// Cleared first so a failure from an earlier call does not mark this parse invalid.
		wasException = false;

		sdf0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		sdf0.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		try
		{
			// Malformed text throws here and jumps straight to the catch before any parsed field
			// is changed.
			JSONObject root = new JSONObject(json);

			//--- header ---			
			JSONObject header = root.getJSONObject("header");
			// Read as a double and cast, so a value written with a fraction or exponent is still
			// accepted.
			updateTs = (long)getDouble(header, "updateTs", 0);
			refTime = getString(header, "refTime", "");
			MLog.LOGD(TAG,  " >>>>> now time >>> TS: " + (new Date()).getTime());
			origLat = (float)getDouble(header, "origLat", 0);
			origLon = (float)getDouble(header, "origLon", 0);

			//--- now ---
			MLog.LOGD(TAG, "::::::::::::::: has now? " + root.has("now"));
			// The "now" block is optional; when it is absent, the now fields keep their values
			// from the constructor or an earlier call. When it is present, a missing "icon"
			// defaults to 1.
			if (root.has("now"))
			{
				JSONObject now = root.getJSONObject("now");
				nowTemp = (float)getDouble(now, "temp", 0);
				nowWind = (float)getDouble(now, "wind", 0);
				nowIcon = getInt(now, "icon", 1);
				nowWindDir = (float)getDouble(now, "windDir", 0);
			}

			//--- celestial ---
			JSONObject celestial = root.getJSONObject("celestial");
			// TZoffset is given in hours; for example 1.5 becomes 1.5 * 3,600,000 = 5,400,000 ms.
			timeZoneOffsetMS = (long)(getDouble(celestial, "TZoffset", 0) * (60 * 60 * 1000));
			timeZoneName = getString(celestial, "TZname", "noname");
			timeZoneOffsetFormatted = getString(celestial, "TZoffsetFormatted", "");

			//--- summary ---
			{
				JSONObject summary = root.getJSONObject("summary");
				// The length counts every key, including ones whose value is not an object, so the
				// array may be oversized until copyOf trims it. With three keys of which one holds
				// a number, three slots are made, two are filled, and the array is cut to two.
				int daysCnt = summary.length();
				// Reset so a summary with no keys leaves days null and isValid false instead of
				// keeping a previous parse's days.
				days = null;
				if (daysCnt > 0)
				{
					days = new DayForecastData[daysCnt];
					
					int idx = 0;					
					Iterator<String> iter = summary.keys();
					while (iter.hasNext())
					{
						String key = iter.next();
						Object obj = summary.get(key);
						if (obj instanceof JSONObject)
						{
							JSONObject summaryDay = summary.getJSONObject(key);
							DayForecastData day = new DayForecastData();
							// Assigned in key-iteration order before the sort, so after sorting a
							// day's index may not equal its array position.
							day.index = idx;
							day.timestamp = (long)getDouble(summaryDay, "timestamp", 0);
							day.dateStr = getString(summaryDay, "date", "");
							day.icon = getInt(summaryDay, "icon2", 0);
							day.tempMin = getInt(summaryDay, "tempMin", 0);
							day.tempMax = getInt(summaryDay, "tempMax", 0);
							day.precProb = getInt(summaryDay, "precipitation", 0);
							day.precMm = (float)getDouble(summaryDay, "mm", 0);
							day.predictability = getInt(summaryDay, "predictability", 5);
							day.rain = getInt(summaryDay, "rain", 0);
							day.snow = getInt(summaryDay, "snow", 0);
							day.warning = getString(summaryDay, "warning", "");
							day.segments = getInt(summaryDay, "segments", 0);
							
							days[idx] = day;
							++idx;
						}
					}
					days = Arrays.copyOf(days, idx);

					// Orders days by ascending timestamp; the explicit comparisons avoid the long
					// overflow a subtraction-based comparator could hit.
					java.util.Arrays.sort(days,  new Comparator<DayForecastData>(){				
						@Override
						public int compare(DayForecastData one, DayForecastData another) {
							if (one.timestamp > another.timestamp)
							{
								return 1;
							}
							else if (one.timestamp < another.timestamp)
							{
								return -1;
							}							
							return 0;
						}});
				}
			}			
			if (days != null)
			{
				for (int i=0; i<days.length; ++i)
				{
					days[i].log();
				}
			}

			
			// Cleared before "data" is read, so a missing or broken "data" object leaves segments
			// null rather than stale.
			segments = null;
			
			
			//--- data ---
			JSONObject data = root.getJSONObject("data");
			JSONArray ts = data.getJSONArray("ts");
			// The "ts" array fixes the segment count, and every later array is cut to this count.
			// If an array is shorter, the trailing segments keep their constructor defaults; for
			// example, 48 timestamps and 40 temperatures leave segments 40 to 47 at temp 0.
			int cnt = ts.length();
			segments = new ForecastDataSegment[cnt];
			for (int i=0; i<cnt; ++i)
			{
				segments[i] = new ForecastDataSegment();
				segments[i].index = i;
				// A timestamp that cannot be read as a number throws here and fails the whole
				// parse.
				segments[i].ts = ts.getLong(i);
			}
			
			
			
			// The temp, wind, snow and mm arrays are required, since getJSONArray throws when they
			// are missing; the arrays after them are read only when present.
			JSONArray temp = data.getJSONArray("temp");
			int n = Math.min(cnt, temp.length());			
			for (int i=0; i<n; ++i)
			{
				// optDouble gives 0 for an element that is missing or cannot be converted, so one
				// bad entry does not fail the parse.
				segments[i].temp = (float)temp.optDouble(i, 0);
			}
			
			JSONArray wind = data.getJSONArray("wind");
			n = Math.min(cnt, wind.length());			
			for (int i=0; i<n; ++i)
			{
				segments[i].wind = (float)wind.optDouble(i, 0);
			}

			
			JSONArray snow = data.getJSONArray("snow");
			n = Math.min(cnt, snow.length());
			for (int i=0; i<n; ++i)
			{
				segments[i].snow = snow.optInt(i, 0);
			}			
			
			JSONArray mm = data.getJSONArray("mm");
			n = Math.min(cnt, mm.length());
			for (int i=0; i<n; ++i)
			{
				segments[i].mm = (float)mm.optDouble(i, 0);
			}			
			
			MLog.LOGD(TAG, "::::::::::::::: has isDay? " + data.has("isDay"));
			if (data.has("isDay"))
			{
				JSONArray isDay = data.getJSONArray("isDay");
				n = Math.min(cnt, isDay.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].isDay = (float)isDay.optDouble(i, 0);
				}
			}
			
			MLog.LOGD(TAG, "::::::::::::::: has moonPhase? " + data.has("moonPhase"));
			if (data.has("moonPhase"))
			{
				JSONArray moonFase = data.getJSONArray("moonPhase");
				n = Math.min(cnt, moonFase.length());
				for (int i=0; i<n; ++i)
				{
					// Defaults to 1, the same value the segment constructor sets.
					segments[i].moonPhase = moonFase.optInt(i, 1);
				}
			}
			
			
			
			MLog.LOGD(TAG, "::::::::::::::: has day? " + data.has("day"));
			if (data.has("day"))
			{
				JSONArray arr = data.getJSONArray("day");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].day = arr.optString(i, "??");
				}
			}
			
			

			MLog.LOGD(TAG, "::::::::::::::: has hour? " + data.has("hour"));
			if (data.has("hour"))
			{
				JSONArray arr = data.getJSONArray("hour");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].hour = arr.optInt(i, 0);
				}
			}

			MLog.LOGD(TAG, "::::::::::::::: has icon? " + data.has("icon"));
			if (data.has("icon"))
			{
				JSONArray arr = data.getJSONArray("icon");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].icon = arr.optInt(i, 0);
				}
			}
			
			MLog.LOGD(TAG, "::::::::::::::: has icon2? " + data.has("icon2"));
			if (data.has("icon2"))
			{
				JSONArray arr = data.getJSONArray("icon2");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].icon2 = arr.optInt(i, 0);
				}
			}
			
			MLog.LOGD(TAG, "::::::::::::::: has gust? " + data.has("gust"));
			if (data.has("gust"))
			{
				JSONArray arr = data.getJSONArray("gust");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].gust = (float)arr.optDouble(i, 0);
				}
				
			}

			MLog.LOGD(TAG, "::::::::::::::: has wind gust? " + data.has("windDir"));
			if (data.has("windDir"))
			{
				JSONArray arr = data.getJSONArray("windDir");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].windDir = (float)arr.optDouble(i, 0);
				}
			}
			
			MLog.LOGD(TAG, "::::::::::::::: has rain? " + data.has("rain"));
			if (data.has("rain"))
			{
				JSONArray arr = data.getJSONArray("rain");
				n = Math.min(cnt, arr.length());
				for (int i=0; i<n; ++i)
				{
					segments[i].rain = arr.optInt(i, 0);
				}
			}



			// Sorting happens only after every array is copied in, because array values are
			// matched to timestamps by their original position; index keeps that position after
			// reordering.
			java.util.Arrays.sort(segments, new Comparator<ForecastDataSegment>(){
				
				@Override
				public int compare(ForecastDataSegment one, ForecastDataSegment another) {
					if (one.ts > another.ts)
					{
						return 1;
					}
					else if (one.ts < another.ts)
					{
						return -1;
					}
					return 0;
				}
			});
								
		}
		catch (JSONException e)
		{
			// Fields parsed before the failing call keep their new values; only wasException marks
			// the result as unusable.
			wasException = true;
			e.printStackTrace();
		}
		
		// Runs after both success and failure, so the log shows isValid either way.
		log();
	}
}
