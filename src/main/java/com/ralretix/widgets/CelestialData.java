/*
 * Holds a time-zone name and offset plus a valid flag, which onPostExecuteCelestial checks before
 * storing.
 */
package com.ralretix.widgets;

public class CelestialData 
{
    String tzName = null;
    float tzOffset = 0f;
    boolean valid = false;
}
