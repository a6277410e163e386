/*
 * Downloads a weather forecast over HTTP on a background thread, parses the JSON "data" array into
 * WeatherDay objects and hands the list back to the DayForecast on the UI thread. doInBackground
 * runs loadData, decodes the buffered bytes and calls parseString, which builds mList through
 * newWeatherDay. Both the download and the parse add to errCount when they fail. onPostExecute
 * reports success only when errCount is zero, then drops its reference to the list.
 */
package com.zentanex.weather;

import android.os.AsyncTask;

import com.zentanex.utils.MLog;
import com.zentanex.utils.Other;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherTask  extends AsyncTask<String, Integer, Integer>
{
	public static final String TAG = "WeatherTask";
	
	private DayForecast forecast;

	/**
	 * The raw response body and its valid length. Each loadData call resets them, and they stay
	 * null and 0 when the request fails.
	 */
	private int mDataSize = 0;
	private byte[] mData = null; 
	/**
	 * Failures counted in one run: one for a failed download and one for a JSON error, so it
	 * ranges from 0 to 2.
	 */
	private int errCount;
	/**
	 * Days parsed in the current run. It is created by parseString, so it stays null when no body
	 * was parsed, and that null is what onPostExecute passes on.
	 */
	private ArrayList<DayForecast.WeatherDay> mList = null;
	
	public WeatherTask(DayForecast inForecast)
	{
		forecast = inForecast;
	}
	
	/**
	 * Requires mList to exist, which holds only while parseString runs. Each day is obtained from
	 * the forecast and also recorded here in parse order.
	 */
	public DayForecast.WeatherDay newWeatherDay()
	{
		DayForecast.WeatherDay wd = forecast.getNewWeatherDay();  
		mList.add(wd);
		return wd;
	}
	
	@Override
	protected Integer doInBackground(String... param)
	{
		MLog.LOGD(TAG,"doInBackground : " +  param[0]);
		
		errCount = 0;
		
		if (!loadData(param[0])) {
			errCount++;
		}
		// A failed download leaves mData null, so parsing is skipped and the result reflects only
		// the download error.
		if (mData != null) 
		{
			String strResult = "";
			try {
				// After loadData, mDataSize equals the array length, so the copy branch only
				// matters if the two ever differ.
				if (mData.length == mDataSize) {
					strResult = new String(mData, "UTF_8");
				} else {
					strResult = new String(Arrays.copyOf(mData, mDataSize), "UTF_8");	
				}
			} catch (Exception e) {
			}

			// Bodies of 10 characters or fewer are not parsed and add no error. That includes the
			// empty string left when decoding throws. The run then counts as a success with a null
			// list.
			if (strResult.length() > 10) {
				parseString(strResult);
			}
		}		
		return errCount;
	}
	
	protected boolean loadData(String pathToUrl)
 	{	
		MLog.LOGD(TAG, "loadData(): " + pathToUrl);
		
		mData = null;	
		mDataSize = 0;
		
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try
		{	URL url = new URL(pathToUrl);
			connection = (HttpURLConnection) url.openConnection();

			// Lets HTTP caches answer with a response up to 1800 seconds old, and accept it even
			// when it is stale by up to 1800 seconds more.
			connection.setRequestProperty("Cache-Control", "max-age=1800, max-stale=1800");
			connection.setRequestProperty("Accept-Language", Other.getLangCode() );


			// Any status other than 200 returns false with mData still null. The finally block
			// still closes the stream and disconnects.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{	input = connection.getInputStream();
				// Reads until the end of the stream, so the whole body is kept.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[5000];
				int n;
				while ((n = input.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				mData = bos.toByteArray();
				mDataSize = mData.length;
			}
			else
				return false;
		} 
		catch (Exception e) 
		{	MLog.LOGE(TAG, "HttpURLConnection: "+e);
			return false;
		} 
		finally
		{	try
			{	if (output != null)
				output.close();
				if (input != null)
				input.close();
			} 
			catch (IOException ignored) 
			{
			}
			if (connection != null) connection.disconnect();
		}
		return true;
 	}
	
	private void parseString(String json)
	{
		
		MLog.LOGD(TAG, json);
		
		// A fresh list for each parse, so days from an earlier run are never mixed in.
		mList = new ArrayList<DayForecast.WeatherDay>();
		
	    try {
	        JSONObject joRoot = new JSONObject(json);
	        
	        // throws if the header is missing
	        joRoot.getJSONObject("header");
	        
	        // Each array element becomes one WeatherDay. A missing field falls back to its default
	        // instead of aborting. A non-object element throws and ends the loop, leaving the days
	        // already added in mList.
	        JSONArray ja = joRoot.getJSONArray("data");
	        int size = ja.length();
	        MLog.LOGW(TAG, "JSONArray: " +  size);
	        if (size > 0) {
	        for(int i = 0; i <  size; i++){
	            JSONObject jo = ja.getJSONObject(i);
	            
	            DayForecast.WeatherDay wd = newWeatherDay();
	            wd.tempMin = getInt(jo, "tempMin", 0);
	            wd.tempMax = getInt(jo, "tempMax", 0); 
	            wd.icon = getInt(jo, "icon", -1);
	            wd.precipitation = getInt(jo, "precipitation", 0);
	            wd.rain = getBoolean(jo, "rain", false);
	            wd.snow = getBoolean(jo, "snow", false);  
				wd.mm = (float) getDouble(jo, "mm", 0.0);
				wd.wind = (float)getDouble(jo, "wind", 0.0);
				wd.windDir = (float)getDouble(jo, "windDir", 0.0);	
				wd.day = getString(jo, "day");	
				wd.timestamp = getDouble(jo, "timestamp", 0.0);
				wd.time = getString(jo, "time");	
				wd.time2 = getString(jo, "time2");	
				wd.time3 = getString(jo, "time3");	
				wd.predictability = getInt(jo, "predictability", 0);	
				wd.Log();	
	        }
	        }
	    } catch (JSONException e) {
	    	// This error makes onPostExecute report failure, even though mList may hold days
	    	// parsed before the exception.
	    	errCount ++;
	        e.printStackTrace();
	    }


	}
	
	/**
	 * Returns the empty string instead of null when the object or key is missing, so callers can
	 * store the result without null checks.
	 */
	private String getString(JSONObject jo, String name)
	{
		String s = null;
		if (jo != null) {
			try {
				s = jo.getString(name);
			} catch (JSONException e) {
			}
		}
		if (s ==  null) {
			s = "";
		}
		return s;
	}
	
	/**
	 * getInt, getBoolean and getDouble share one pattern: the default is returned when jo is null
	 * or when the value is absent or cannot be converted.
	 */
	private int getInt(JSONObject jo, String name, int def) 
	{
		int i = def;
		if (jo != null) {
			try {
				i = jo.getInt(name);
			} catch (JSONException e) {
			}
		}
		return i;
	}
	
	private boolean getBoolean(JSONObject jo, String name, boolean def) 
	{
		boolean b = def;
		if (jo != null) {
			try {
				b = jo.getBoolean(name);
			} catch (JSONException e) {
			}
		}
		return b;
	}
	
	private double getDouble(JSONObject jo, String name, double def) 
	{
		double d = def;
		if (jo != null) {
			try {
				d = jo.getDouble(name);
			} catch (JSONException e) {
			}
		}
		return d;
	}
	
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		// Runs on the UI thread. A result of 0 means neither the download nor the JSON parse
		// failed.
		forecast.onPostExecute(result == 0, mList);
		// Drops this task's reference once the list has been handed to the forecast.
		mList = null;
	}
	
}
