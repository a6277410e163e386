/*
 * Holds one forecast day, filled field by field by ForecastData from one object in the summary
 * block.
 */
package com.ralretix.widgets.models;

import com.ralretix.widgets.utils.MLog;

public class DayForecastData {
    /**
     * Position in summary key order, assigned before the days are sorted by timestamp, so it may
     * differ from the final array position.
     */
    int index = -1;
    long timestamp = 0;
    public String dateStr = "";
    int day = 0;
    String weekday = null;

    float wind = 0.0f;
    float windDir = 0.0f;
    public int icon = 0;
    int tempMin = 0;
    public int tempMax = 0;
    int precProb = 0;
    float precMm = 0.0f;
    int predictability = 0;

    int rain = 0;
    int snow = 0;

    public String warning = null;

    public int segments = 0;

    /**
     * Writes a debug line under ForecastData's tag.
     */
    void log() {
        MLog.LOGD(ForecastData.TAG, "ts: " + this.timestamp + ", i: " + this.index +
                ", date: " + this.dateStr + ", icon: " + this.icon + ", temp: " + this.tempMax + ", warning: " + warning + ", segs: " + segments);
    }
}
