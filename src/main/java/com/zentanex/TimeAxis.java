/*
 * Turns a slider position into a time code and display text. The position is a day index into a
 * list that starts at yesterday, plus an hour. initCurrent must run first: it records the
 * time-zone offset, builds the day list and moves to the next 3-hour slot. After that, set and
 * addHours move the position, clamp it to the range and refresh the text, and they notify
 * ScreenGui through onTimeCodeSet only when the code changes. initScale has to come before
 * initCurrent, because createDayList uses daysInterval. The single calendar is reused, and its
 * time is overwritten by each computation.
 */
package com.zentanex;

import android.content.Context;
import android.widget.TextView;

import com.zentanex.android.R;
import com.zentanex.gui.ScreenGui;
import com.zentanex.gui.Swiper;
import com.zentanex.utils.MLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeAxis
{
	static final String TAG = "TimeAxis";
	
	private Context context;
	private ScreenGui screenGui;
	private Calendar calendar = Calendar.getInstance();
	

	private int daysInterval = 13;
	private int hoursMax = 21;
	
	private int hourStep = 3;
	
	private int startMonth;
	private int startDay;

	private int dayIndex;
	private int hours;
	
	private String text;

	private int timeZoneShiftE;     // in ms
	private int timeZoneShiftH;     // in hours
	private int shift3;             // hour offset within the 3-hour step
	
	private ArrayList<String> dayNames = new ArrayList<String>(16);
	private ArrayList<Date> days = new ArrayList<Date>(16);
	
	private Date date;

	/**
	 * Last code sent to screenGui; used to skip repeated notifications.
	 */
	private int timeCode;
	
	public TimeAxis( Context inContext, ScreenGui inScreenGui )
	{
		context = inContext;
		screenGui = inScreenGui;	
	}
	
	public void updateZentanex()
	{
		int timeCodeNew = computeTimeCode( dayIndex, hours);

        MLog.LOGE( TAG, "updateZentanex() : timeCodeNew = " + timeCodeNew );
		
		if( timeCodeNew != timeCode )
		{
			timeCode = timeCodeNew;
			screenGui.onTimeCodeSet( timeCode );
		}
		
	}
	
	/**
	 * Starts from midnight of days[day], shifts the hour by the zone offset and rounds down to a
	 * 3-hour boundary; the +24 keeps the division non-negative. With an offset of +5h
	 * (timeZoneShiftH 5, shift3 2) and hour 0: (0+24+2-5+1)/3 = 7, then 7*3-24 = -3, so the code
	 * lands at 21:00 on the previous day.
	 */
	public int computeTimeCode( int day, int hour )
	{
		
		calendar.setTime( days.get(day) );
		
		int h3 = ( hour + 24 + shift3 - timeZoneShiftH + 1 )/3;
		
		h3 = ( h3*3 - 24 );
		
		MLog.LOGE(TAG, "timeZoneShiftH = " + timeZoneShiftH + "; shift3 = " + shift3 + "; hour = " + hour + "; h3 = " + h3);
		
		calendar.add( Calendar.HOUR_OF_DAY, h3 );
		
		// Day of month times 100 plus hour, e.g. the 14th at 21:00 gives 1421; the month is not
		// encoded.
		return calendar.get(Calendar.DAY_OF_MONTH) * 100 + calendar.get(Calendar.HOUR_OF_DAY);

	}
	
	
	/**
	 * A negative day clamps to hour 0 of the first day, and a day past the end clamps to hoursMax
	 * of the last day. addHours(0) then normalises the hours and refreshes the text and the code.
	 */
	public void set( int inDay, int inHours )
	{
		dayIndex = inDay;
		hours = inHours;
		
		if( dayIndex < 0 ) {hours = 0; dayIndex = 0;}
		else if( dayIndex > daysInterval-1 ) {hours = hoursMax; dayIndex = daysInterval - 1;}
		
		addHours(0);
	}


	/**
	 * Carries hours across days and clamps at both ends. For example, day 1 at hour 21 plus 6
	 * gives hour 27, which becomes day 2 at hour 3. Returns whether the position moved, so a
	 * caller can tell when it was clamped at an end.
	 */
	public boolean addHours( int d )
	{
		boolean changed = false;
		
		int hours0 = hours;
		int dayIndex0 = dayIndex;
		
		hours += d;
		
		while( hours < 0 )
		{
			if( --dayIndex < 0 ){ hours = 0; dayIndex = 0; }
			else hours += 24;
		}
		while( hours >= 24 )
		{
			if( ++dayIndex > daysInterval-1 ){ hours = hoursMax; dayIndex = daysInterval - 1; }
			else hours -= 24;
		}

		updateText();
		updateZentanex();

        changed = hours0 != hours || dayIndex0 !=  dayIndex;
		
		return changed;
	}
	
	/**
	 * Position as a fraction of the whole range, taken at the middle of the hour. Day 1 at hour 12
	 * with 13 days gives (1 + 12.5/24)/13 ≈ 0.117.
	 */
	public float getRelative()
	{
		final float dayFraction = 1.f/(daysInterval);
		float f = dayFraction * ( dayIndex + ((float)hours+0.5f)/24.f );
		MLog.LOGE(TAG,"day = " + dayIndex + ", hours = " + hours + "; f = " + f );
		return f;
	}


	public void initScale( int inDaysInterval, int inHoursMax, int inHourStep )
	{
		daysInterval = inDaysInterval;
		hoursMax = inHoursMax;
		hourStep = inHourStep;
	}
	
	public int initCurrent()
	{
		date = new Date();
		
		MLog.LOGD( TAG, "Date() = " + date );

		calendar.setTime( date );

		MLog.LOGD( TAG, "calendar: " + calendar.get(Calendar.MONTH) + ", " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.HOUR_OF_DAY ) );
		
		startMonth = calendar.get(calendar.MONTH);
		startDay = calendar.get(calendar.DAY_OF_MONTH);
        
        timeZoneShiftE = calendar.getTimeZone().getOffset(date.getTime()); //in ms
		timeZoneShiftH = (timeZoneShiftE + 1800000 + 43200000 ) / 3600000; //rounded to the nearest hour, offset by +12h
		
		// Taking the remainder before subtracting the +12h bias keeps shift3 non-negative. An
		// offset of -5h gives (-18000000+45000000)/3600000 = 7, so shift3 is 1 and timeZoneShiftH
		// is -5.
		shift3 = timeZoneShiftH % 3;
		timeZoneShiftH -= 12;
        
		// Index 1 is today, because the list starts at yesterday.
		dayIndex = 1;
		hours = 0;

		MLog.LOGD( TAG, "calendar.get( Calendar.HOUR_OF_DAY ) = " + calendar.get( Calendar.HOUR_OF_DAY ) );		
		// Next 3-hour step after the offset-corrected current hour. Hour 10 with timeZoneShiftH 5
		// gives (5/3+1)*3 = 6.
		int localHours = (( calendar.get( Calendar.HOUR_OF_DAY ) - timeZoneShiftH )/3) + 1;
		localHours *= 3;

        // The day list must exist before addHours, because updateText and computeTimeCode index
        // into it.
        createDayList();

		MLog.LOGD( TAG, "localHours = " + localHours );
		addHours( localHours );
		
		timeCode = computeTimeCode( dayIndex, hours );

		MLog.LOGD( TAG, "dayIndex = " + dayIndex + ", hours = " + hours + ", timeCode = " + timeCode );

        return timeCode;
	}
	/**
	 * Builds daysInterval+1 entries starting at yesterday with the hour set to 0. The first three
	 * are labelled yesterday, today and tomorrow; the rest show the weekday name and day of month.
	 */
	void createDayList()
	{
		Locale locale = Locale.getDefault();
		
		calendar.setTime( date );
		
		calendar.set(Calendar.HOUR_OF_DAY, 0 );
		
		calendar.add( Calendar.DAY_OF_MONTH, -1 );
		
		dayNames.clear();
		days.clear();
		for( int i=0; i<daysInterval+1; i++)
		{
			String s;
			
			if( i == 0 ) s = context.getString( R.string.YESTERDAY );
			else if( i == 1 ) s = context.getString( R.string.TODAY );
			else if( i == 2 ) s = context.getString( R.string.TOMORROW );
			else s = calendar.getDisplayName( Calendar.DAY_OF_WEEK, Calendar.LONG, locale  ) + " " + calendar.get(Calendar.DAY_OF_MONTH);
			
			days.add( calendar.getTime() );
			dayNames.add( s );
			
			calendar.add( Calendar.DAY_OF_MONTH, 1 );
		}
	}
	
	/**
	 * Returns the internal list itself, which createDayList clears and refills in place.
	 */
	public final ArrayList<String> getList()
	{
		return dayNames;
	}
	
	public final int getHourShift()
	{
		return shift3;
	}

	
	private void updateText()
	{
		// The shown hour adds shift3: hours 6 with shift3 2 reads "… - 8:00".
		text = dayNames.get( dayIndex ) + " - " + (hours + shift3) + ":00";
	}

	public String getText()
	{
		return text;
	}

	public void setText( TextView tv )
	{
		if( tv != null ) tv.setText( text );
	}
	
	public void setText( Swiper swiper )
	{
		if( swiper != null ) swiper.set( text );
	}
	
	
	
	public void log()
	{
		MLog.LOGV( TAG, "" );
		MLog.LOGV( TAG, "TimeZone: " + calendar.getTimeZone() );
		MLog.LOGV( TAG, "Day, Month, ZoneOffset: " + startDay + ", " + (startMonth+1)+ ", " + timeZoneShiftE );
	}
}
