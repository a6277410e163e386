/*
 * Holds one forecast time step, filled by ForecastData from the parallel arrays in data; a step
 * missing from a series keeps the default shown here.
 */
package com.ralretix.widgets.models;

public class ForecastDataSegment {
    int index = 0;
    public String day;    // string
    public int hour = 0;
    public float temp = 0.0f;
    public float wind = 0.0f;
    public int snow = 0;
    public float mm = 0.0f;
    public long ts = 0;
    public float isDay = 0.0f;
    public int moonPhase = 1;
    public int icon = 0;
    int icon2 = 0;
    public float gust = 0.0f;
    public float windDir = 0.0f;
    int rain = 0;

}
