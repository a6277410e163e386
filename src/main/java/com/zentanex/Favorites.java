/*
 * Keeps up to 30 favorite locations in a process-wide singleton and persists them in
 * SharedPreferences as per-slot keys plus one flags string. Each slot's flag marks it as empty,
 * stored or pending. load reads the flags string and the data of every non-empty slot, once per
 * process. addNew fills the first empty slot as pending, clearItem marks a slot empty, and save
 * writes pending slots and the full flags string whenever anything changed. Lookups such as
 * findByWgs see only what load or addNew have filled, so load must come first for saved entries to
 * be found.
 */
package com.zentanex;

import android.content.SharedPreferences;

import java.util.Arrays;

public class Favorites {

    public class FavItem {
        public float lon;
        public float lat;
        public int icao;
        public String name;
    }

    public static final String TAG = "Favorites";

    public static final int MAX_FAVORITES_SIZE = 30;
    public static final String KEY_FAV_FLAGS = "KEY_FAV_FLAGS";
    public static final String KEY_FAV_NAME = "KEY_FAV_NAME";
    public static final String KEY_FAV_LON = "KEY_FAV_LON";
    public static final String KEY_FAV_LAT = "KEY_FAV_LAT";
    public static final String KEY_FAV_ICAO= "KEY_FAV_ICAO";

    private static Favorites singleton = null;
    /**
     * The first call creates the instance, and later calls return the same object with its loaded
     * state.
     */
    public static Favorites Get() {
        if (singleton == null) {
            singleton = new Favorites();
        }
        return singleton;
    }

    private boolean loaded = false;
    /**
     * Set by addNew, clearItem, and by load when nothing has been stored yet; save writes only
     * while this is true.
     */
    private boolean updated = false;

    // '0' = empty slot, '1' = stored, '2' = added but not yet stored
    private char [] flags = new char[MAX_FAVORITES_SIZE];
    private  FavItem [] items = new FavItem[MAX_FAVORITES_SIZE];

    /**
     * Every slot starts empty with a preallocated FavItem that is reused when the slot is filled.
     */
    private Favorites()  {
        for (int i=0; i<MAX_FAVORITES_SIZE; i++) {
            flags[i] = '0';
            items[i] = new FavItem();
        }
        loaded = false;
    }

    /**
     * Returns "" for an index out of range; a slot that was never filled returns null.
     */
    public String getFavoriteName(int favIndex) {
        return (favIndex >= 0 && favIndex < items.length ) ? items[favIndex].name : "";
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void save(SharedPreferences sp) {

        if (updated) {
            SharedPreferences.Editor  ed = sp.edit();
            // Only pending slots write their data, then become stored. A cleared slot keeps its
            // old keys, but its flag means load skips them; for example, flags "120" become "110".
            for (int i=0; i<flags.length; i++)
                if (flags[i] == '2') {
                    FavItem fi = items[i];
                    ed.putString(KEY_FAV_NAME + i, fi.name);
                    ed.putFloat(KEY_FAV_LON + i, fi.lon);
                    ed.putFloat(KEY_FAV_LAT + i, fi.lat);
                    ed.putInt(KEY_FAV_ICAO + i, fi.icao);
                    flags[i] = '1';
                }
            ed.putString(KEY_FAV_FLAGS, new String(flags));
            ed.commit();
            updated = false;
        }
    }

    public void load(SharedPreferences sp) {
        if (!loaded) {
            // A flags string shorter than 30 is padded with empty slots, and characters beyond 30
            // are ignored. With nothing stored, updated is set so the first save writes a flags
            // string.
            String s = sp.getString(KEY_FAV_FLAGS, "");
            if (!s.isEmpty()) {
                for (int i=0; i<flags.length; i++) {
                    flags[i] = (i < s.length()) ? s.charAt(i) : '0';
                    if (flags[i] != '0') {
                        FavItem fi = items[i];
                        fi.lon = sp.getFloat(KEY_FAV_LON + i, 0);
                        fi.lat = sp.getFloat(KEY_FAV_LAT + i, 0);
                        fi.icao = sp.getInt(KEY_FAV_ICAO + i, 0);
                        fi.name = sp.getString(KEY_FAV_NAME + i, "");
                    }
                }
            }  else {
                updated = true;
            }
            loaded = true;
        }
    }

    private int findFirstEmpty() {
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == '0') return i;
        }
        return -1;
    }

    /**
     * Truncates toward zero to three decimals: 11.56789 becomes 11567 thousandths, about 11.567,
     * and -0.0015 becomes -0.001.
     */
    private float clampWgs(float f) {
        return 0.001f*((int)(1000.f * f));
    }

    public boolean addNew(String name, float lon, float lat, int icao) {

        // Cleared slots are reused; returns false when all 30 slots are occupied.
        int i = findFirstEmpty();
        if (i >= 0) {  // adding new one
            flags[i] = '2';
            FavItem fi = items[i];
            fi.lon = clampWgs(lon);
            fi.lat = clampWgs(lat);
            fi.name = name;
            fi.icao = icao;

            updated = true;
            return true;
        } else {
            return false;
        }
    }

    public boolean clearItem(int itemIndex) {
        if (itemIndex >= 0 && itemIndex < flags.length && flags[itemIndex] != '0') {
            // clear favorite
            flags[itemIndex] = '0';
            updated = true;
            return true;
        }
        return false;
    }


    private boolean compareF(float f1, float f2) {
        // True when the values differ by less than 0.001. A truncated stored 11.567 therefore
        // still matches a query of 11.5679.
        return (f1 > f2 - 0.001f && f1 < f2 + 0.001f);
    }

    /**
     * Returns the lowest occupied slot matching both coordinates, or -1.
     */
    int findByWgs(float lon, float lat) {
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] != '0' && compareF(items[i].lon, lon) && compareF(items[i].lat, lat))
                return i;
        }
        return -1;
    }

    public void sendToRenderThread(ZentanexView wv) {

        // Sends each occupied slot with its index, ICAO and coordinates, plus two zero floats.
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] != '0') {
                wv.sendToRenderThread(510, i, items[i].icao,
                        items[i].lon, items[i].lat, 0f, 0f);
            }
        }
    }

    /**
     * Returns length copies of charToFill, for example (3, '0') gives "000"; a length of zero or
     * less gives "".
     */
    protected String  getStringFromChar(int length, char charToFill) {
        String ret = "";
        if (length > 0) {
            char[] array = new char[length];
            Arrays.fill(array, charToFill);
            ret = new String(array);
        }
        return ret;
    }

}
