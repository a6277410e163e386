/*
 * Parses a JSON radar manifest into a 64x64 grid of per-tile timestamps and a reference time, then
 * builds half-hourly composite image URLs and per-tile time query suffixes from them. initFromJson
 * must run first, because it fills table, tsRef and valid, which the other methods read.
 * createTimeUrlArray also rewrites the widget's stored timestamps in place, so each call continues
 * from what the previous one left there. The formatters are per-instance, and sdf3's zone changes
 * whenever createTimeUrlArray runs with a valid celestial value.
 */
package com.ralretix.widgets;

import com.ralretix.widgets.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadarMinifest {
    public static final String TAG = "RadarMinifest";
    boolean fromCache = false;
    boolean oldData = false;
    boolean valid = false;

    String version = null;
    String update = null;
    int zoom = 6;

    CellRecord[][] table = null;
    Date dateUpdate = null;
    Date dateRef = null;
    long tsRef = 0;
    String origJson = null;

    /**
     * Parses only the first 19 characters of an update or tile date as UTC, so any zone suffix
     * after the seconds is ignored.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private SimpleDateFormat sdf2;
    private SimpleDateFormat sdf3;
    private SimpleDateFormat sdfMaxt;


    public RadarMinifest() {
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));

        sdf2 = new SimpleDateFormat("yyyy/MM/dd/HHmm/", Locale.US);
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));

        sdf3 = new SimpleDateFormat("EE HH:mm Z", Locale.US);

        sdfMaxt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdfMaxt.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    class TimeRecord {
        long ts;
        String url;
        String text;
    }

    /**
     * Returns itemNbr records spaced 30 minutes apart and ending at the adjusted lastTS; for
     * example, itemNbr 4 and lastTS 12:00 give 10:30, 11:00, 11:30 and 12:00. An itemNbr of zero
     * or less yields an empty list.
     */
    public ArrayList<TimeRecord> createTimeUrlArray(int itemNbr, PreferencesWidget widgetPreferences){
        ArrayList<TimeRecord> arr = new ArrayList<>();

        long tsRef = this.tsRef;

        // Reset the stored timestamps when they are more than 72 hours behind the reference
        if( tsRef - widgetPreferences.originalTS > 72L * 3600L * 1000L ){
            widgetPreferences.originalTS = tsRef;
            widgetPreferences.lastTS = widgetPreferences.originalTS;
        }

        // Advance the last timestamp in half-hour steps up to the reference
        long t = widgetPreferences.lastTS + 30L * 60L * 1000L;
        while( t < tsRef ){
            widgetPreferences.lastTS = t;
            t += 30L * 60L * 1000L;
        }

        // A gap over ten minutes, such as the 15 minutes left above, re-anchors both stored times
        // on tsRef, so the newest frame matches the manifest time.
        if( tsRef - widgetPreferences.lastTS > 10L * 60L * 1000L ) {
            widgetPreferences.originalTS = tsRef;
            widgetPreferences.lastTS = widgetPreferences.originalTS;
        }

        long tsStart = widgetPreferences.lastTS - (itemNbr-1) * 30L * 60L * 1000L;

        // An offset in hours becomes milliseconds, so 5.5 gives 19800000. Without a valid value,
        // sdf3 keeps whatever zone it had before.
        if(widgetPreferences.celestial.valid) {
            SimpleTimeZone tz = new SimpleTimeZone((int)(widgetPreferences.celestial.tzOffset * 3600000),
                    widgetPreferences.celestial.tzName);
            sdf3.setTimeZone(tz);
        }


        for( int i = 0; i < itemNbr; i++) {
            TimeRecord rec = new TimeRecord();
            Date date = new Date(tsStart);
            rec.ts = tsStart;
            rec.url = "https://rdr.ralretix.com/radar2/composite/" + sdf2.format(date);
            rec.text = sdf3.format(date);

            arr.add(rec);

            MLog.LOGD(TAG, "LIST URL: " + rec.url +  "; " + rec.text);

            tsStart += 30L * 60L * 1000L;
        }

        return arr;
    }

    class CellRecord {
        long tsMax = 0;
        long tsStable = 0;

        public CellRecord(long max, long stable){
            tsMax = max;
            tsStable = stable;
        }
    }

    /**
     * Covers the 2x2 block of finer cells under tile (x, y); x=3 and y=1 read rows 2-3 and columns
     * 6-7. It returns null when there is no table, the tile is out of range or no cell is filled.
     * It returns an empty string when dateRefTs is not after the earliest stable time, and
     * otherwise a maxt suffix built from the latest max time.
     */
    public String getMaxtForZoom5(long dateRefTs, int x, int y){
        if( table == null )
            return null;

        if( x < 0 || x >= 32 || y < 0 || y >= 32 )
            return null;

        long maxTs = 0;
        long stTs = Long.MAX_VALUE;
        int counter = 0;

        for( int ndx = 0; ndx < 2; ndx++)
            for( int ndy = 0; ndy < 2; ndy++) {
            CellRecord rec = table[y*2 + ndy][x*2 + ndx];
            if( rec != null ) {
                counter++;
                if( rec.tsStable < stTs)
                    stTs = rec.tsStable;
                if(rec.tsMax > maxTs)
                    maxTs = rec.tsMax;
            }
        }

        if( counter > 0) {
            if( dateRefTs > stTs ) {
                Date dateMaxt = new Date(maxTs);
                return "&maxt=" + sdfMaxt.format(dateMaxt);
            }
            return "";
        }

        return null;
    }

    public void initFromJson(String jsonStr){
        MLog.LOGD(TAG, "initFromJson : " + jsonStr);

        origJson = jsonStr;

        // A new empty grid is allocated before parsing, so a JSON failure still leaves table
        // non-null.
        table = new CellRecord[64][64];

        try {
            JSONObject jObj = new JSONObject(jsonStr);

            version = jObj.optString("version", null);

            zoom = jObj.optInt("zoom", 6);

            // A missing tiles array throws and clears valid, even though version and zoom may
            // already have been set.
            JSONArray tiles = jObj.getJSONArray( "tiles" );

            final int totalItems = tiles.length();

            update = jObj.optString("update", null);
            dateUpdate = parseDateStringToDate(update);
            // Rounds down to five minutes: 12:07:30 becomes 12:05:00.
            tsRef = (dateUpdate != null) ? (dateUpdate.getTime() / 300000) * 300000 : 0;
            dateRef = new Date(tsRef);

            for( int i = 0; i < totalItems; i++ ){
                JSONArray tile = tiles.getJSONArray(i);

                // Each tile is an array of x, y, max date and stable date.
                int x = tile.optInt(0, -1);
                int y = tile.optInt(1, -1);
                if( x < 0 || x >= 64 || y < 0 || y >= 64 )
                    continue;

                String dateStrMax = tile.optString(2, null);
                String dateStrStable = tile.optString(3, null);

                long maxTs = parseDateStringToTs(dateStrMax);
                long stTs = parseDateStringToTs(dateStrStable);

                // An unparseable date yields 0, so that tile's cell stays null and getMaxtForZoom5
                // does not count it.
                if( maxTs > 0 && stTs > 0) {
                    table[y][x] = new CellRecord(maxTs, stTs);
                    CellRecord rec = table[y][x];
                }
            }

            // Validity depends only on whether the update date parsed.
            valid = (tsRef != 0);

        } catch (JSONException e) {
            valid = false;
            e.printStackTrace();
        }
    }

    public boolean isValid(){
        return valid;
    }

    public void log() {
        MLog.LOGD(TAG, "RADAR MINIFEST: ");

        MLog.LOGD(TAG, "  update: " + update);
        MLog.LOGD(TAG, "  dateRef: " + dateRef);
        MLog.LOGD(TAG, "  dateUpdate: " + dateUpdate);

        // dateRef is null until initFromJson reaches that step, so this call would throw before
        // then.
        long ts = dateRef.getTime();
        MLog.LOGD(TAG, "  TS = " + ts + " : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ts)));
    }


    Date parseDateStringToDate(String dateString){
        Date dEx = null;

        if( dateString != null ) {
            try {
                // A string shorter than 19 characters throws here; the exception is caught, and
                // null is returned.
                dEx = sdf1.parse(dateString.substring(0, 19));
            } catch (Exception ex) {
                MLog.LOGD(TAG, "Exception: " +ex);
            }
        }

        return dEx;
    }

    /**
     * A return of 0 means the string was null or failed to parse.
     */
    long parseDateStringToTs(String dateString){
        Date d = parseDateStringToDate(dateString);

        if( d != null )
            return d.getTime();
        else
            return 0;
    }
}
