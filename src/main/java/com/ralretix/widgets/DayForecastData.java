/*
 * Mutable record of one day's forecast, where index -1 and a null weekday or warning mean the
 * value is not set; log writes only a subset of the fields to the debug log.
 */
package com.ralretix.widgets;

import com.ralretix.widgets.utils.MLog;

class DayForecastData
{
    int index = -1;
    long timestamp = 0;
    String dateStr = "";
    int day = 0;  // from 1 to 31
    String weekday = null;
    float wind = 0;
    float windDir = 0;
    int icon = 0;
    int tempMin = 0;
    int tempMax = 0;
    int precProb = 0;
    float precMm = 0;
    int predictability = 0;
    int rain = 0;
    int snow = 0;
    String warning = null;
    int segments = 0;

    void log()
    {
        MLog.LOGD("DayForecastData", "ts: "+timestamp+", i: "+index+", date: "+dateStr+", icon: "+icon+", temp: "+tempMax+", warning: "+warning+", segs: "+segments);
    }
    
}
