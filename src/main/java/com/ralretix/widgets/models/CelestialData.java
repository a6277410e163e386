/*
 * Holds a time zone name, its offset in hours, and a validity flag.
 */
package com.ralretix.widgets.models;

public class CelestialData {
    public String tzName = null;
    public float tzOffset = 0.0f;
    public boolean valid = false;
    public CelestialData() {
    }
}
