/*
 * Holds one forecast time step: its timestamp, its position in the original "ts" array, and the
 * values ForecastData copies from the matching entries of the other data arrays; day stays null
 * unless set.
 */
package com.ralretix.widgets;

class ForecastDataSegment {
		
	//--- data ---
	int index;
	long ts;	

	//--- JSON ---
	float temp;
	float wind;
	int snow;
	float mm;
	float isDay;
	int moonPhase;
	String day;
	int hour;
	int icon;
	int icon2;
	float gust;
	float windDir;
	int rain;
	
	public ForecastDataSegment()
	{
		index = 0;
		ts = 0;		
		
		//--- JSON ---
		temp = 0;
		wind = 0;
		snow = 0;
		mm = 0;
		isDay = 0;
		moonPhase = 1;
		hour = 0;
		icon = 0;
		icon2 = 0;
		gust = 0;
		windDir = 0;
		rain = 0;		
	}
}
