/*
 * Holds the map view state shared between screens: zoom, map position, the current "here"
 * position, overlay group flags, a few integer settings and the visible WGS rectangle. saveAll
 * writes these fields to SharedPreferences and loadState reads most of them back with fixed
 * defaults. loadState does not read the here position, so it keeps the sentinel set by the
 * constructor. setWgsRect feeds the two string builders used for search and map sharing. getStrInt
 * and getBool read from the preferences given to the constructor, not the ones passed to saveAll
 * or loadAll.
 */
package com.zentanex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zentanex.search.Recents;

public class AppState {
    static final String TAG = "AppState";

    static final String ZOOM_LEVEL = "ZOOM_LEVEL";

    static final String MAP_POS_X = "MAP_POS_X";
    static final String MAP_POS_Y = "MAP_POS_Y";
    static final String OVERLAY = "OVERLAY";
    static final String OVERLAY_GROUP = "OVERLAY_GROUP";
    static final String ALTITUDE = "ALTITUDE";
    static final String ACCU = "ACCU";
    static final String UNITS_INIT = "UNITS_INIT";
    static final String SCR_HELP = "SCR_HELP";
    static final String MAP_HERE_X = "MAP_HERE_X";
    static final String MAP_HERE_Y = "MAP_HERE_Y";

    float m_zoomLevel;
    float m_mapPosX;
    float m_mapPosY;
    float m_herePosX;
    float m_herePosY;
    /**
     * One on/off flag per overlay group, stored as 1 or 0; valid group indices are 0 to 5.
     */
    int[] m_overlays = new int[6];

    public int m_altitude;
    public int m_accu;
    public int m_overlay;
    public int m_unitsInit;
    public int m_help;

    public Recents historyEx;

    private SharedPreferences mSharedPrefs;

    /**
     * Preferences hold this value as a string, so it is parsed here: "2" gives 2, while "" (key
     * missing) or non-numeric text falls back to defValue.
     */
    public int getStrInt(String name, int defValue) {
        int rval = defValue;
        String strVal = mSharedPrefs.getString(name, "");
        try {
            rval = Integer.parseInt(strVal);
        } catch (NumberFormatException nfe) {
        }
        return rval;
    }

    public boolean getBool(String name, boolean defValue) {
        return mSharedPrefs.getBoolean(name, defValue);
    }


    public float getMapPosX() { return m_mapPosX; }
    public float getMapPosY() { return m_mapPosY; }

    public void onSave(Bundle savedInstanceState) {

    }

    public void onRestore(Bundle savedInstanceState) {

    }

    public void setZoomAndPos(float inZoom, float inPosX, float inPosY) {
        m_zoomLevel = inZoom;
        m_mapPosX = inPosX;
        m_mapPosY = inPosY;
    }

    float[] m_wgsRect = new float[4];

    /**
     * Stored in the order left, top, right, bottom; the string builders below read the array by
     * these indices.
     */
    public void setWgsRect(float lX, float tY, float rX, float bY) {
        m_wgsRect[0] = lX;
        m_wgsRect[1] = tY;
        m_wgsRect[2] = rX;
        m_wgsRect[3] = bY;
    }

    /**
     * Emits the corners in reverse order: bottom, right, top, left. For example, rect (10, 50, 11,
     * 49) gives "/49.0/11.0/50.0/10.0".
     */
    public String getWgsStringForSearch() {
        return "/" + Float.toString(m_wgsRect[3]) + "/" + Float.toString(m_wgsRect[2])
                + "/" + Float.toString(m_wgsRect[1]) + "/" + Float.toString(m_wgsRect[0]);
    }

    /**
     * Emits the rectangle centre as y then x, followed by the zoom rounded half up for
     * non-negative zoom. For example, rect (10, 50, 11, 49) at zoom 3.6 gives "/?49.5,10.5,4".
     */
    public String getWgsStringForMapShare() {
        return "/?" + Float.toString((m_wgsRect[3] + m_wgsRect[1]) *0.5f) + ","
                + Float.toString((m_wgsRect[2] + m_wgsRect[0])*0.5f)
                + "," + ((int)(m_zoomLevel + 0.5f));
    }


    boolean m_exact;

    public void setHerePos(float lon, float lat, boolean exact) {
        m_herePosX = lon;
        m_herePosY = lat;
        m_exact = exact;
    }

    /**
     * 10000 lies outside the range isHereValid accepts, so a reset position always reads as
     * invalid.
     */
    public void resetHerePos() {
        setHerePos(10000f, 10000f, true);
    }

    /**
     * Only X is tested against the 1000 bound; a zero on either axis also counts as invalid.
     */
    public boolean isHereValid() { return (m_herePosX < 1000f) && (m_herePosX != 0) && (m_herePosY != 0); }

    public float getHereX() { return m_herePosX; }
    public float getHereY() { return m_herePosY; }

    public boolean isHereExact() { return m_exact; }

    /**
     * groupInd outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public boolean getOverlayGroupState(int groupInd) {
        return m_overlays[groupInd] > 0;
    }

    public void setOverlayGroupState(int groupInd, boolean value) {
        m_overlays[groupInd] = value ? 1 : 0;
    }

    boolean isValid = false;
    /**
     * Keeps the preferences for getStrInt and getBool and starts with no valid here position.
     */
    public AppState(Activity a, SharedPreferences sp) {
        mSharedPrefs = sp;
        resetHerePos();
    }

    public void saveAll(SharedPreferences sp) {
        SharedPreferences.Editor ed = sp.edit();
        ed.putFloat(ZOOM_LEVEL, m_zoomLevel);
        ed.putFloat(MAP_POS_X, m_mapPosX);
        ed.putFloat(MAP_POS_Y, m_mapPosY);
        ed.putFloat(MAP_HERE_X, m_herePosX);
        ed.putFloat(MAP_HERE_Y, m_herePosY);
        ed.putInt(OVERLAY, m_overlay);
        // Keys become OVERLAY_GROUP0 to OVERLAY_GROUP5, matching the loop in loadState.
        for (int i=0; i<m_overlays.length; i++)
            ed.putInt(OVERLAY_GROUP + i, m_overlays[i]);
        ed.putInt(ALTITUDE, m_altitude);
        ed.putInt(ACCU, m_accu);
        ed.putInt(SCR_HELP, m_help);
        ed.putInt(UNITS_INIT, m_unitsInit);
        // commit writes synchronously, so the values are on disk when this returns.
        ed.commit();
    }

    public void loadAll(SharedPreferences sp) {
        loadState(sp);
        loadPrefs(sp);
    }

    public void loadState(SharedPreferences sp) {
        // Defaults for a first run: zoom 3, map centred at 0.5/0.5, and ACCU 2.
        m_zoomLevel = sp.getFloat(ZOOM_LEVEL, 3.f);
        m_mapPosX   = sp.getFloat(MAP_POS_X, 0.5f);
        m_mapPosY   = sp.getFloat(MAP_POS_Y, 0.5f);
        m_overlay = sp.getInt(OVERLAY, 0);
        for (int i=0; i<m_overlays.length; i++)
            m_overlays[i] = sp.getInt(OVERLAY_GROUP + i, 0);
        m_altitude = sp.getInt(ALTITUDE, 0);
        m_accu = sp.getInt(ACCU, 2);
        m_help = sp.getInt(SCR_HELP, 0);
        m_unitsInit = sp.getInt(UNITS_INIT, 0);
    }

    /**
     * Reads no preference values; it only marks the state as valid.
     */
    public void loadPrefs(SharedPreferences sp) {

        isValid = true;
    }

}
