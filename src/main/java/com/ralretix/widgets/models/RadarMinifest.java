/*
 * Parses a radar tile manifest into a 64x64 grid of per-tile times and a reference time rounded
 * down to five minutes. initFromJson fills table, tsRef and dateRef, and the other methods read
 * them. getMaxtForZoom5 merges a 2x2 block of grid cells into one zoom-5 tile to build a maxt
 * query suffix. createTimeUrlArray steps a half-hour timeline, kept in the passed settings, to
 * produce frame URLs and text labels.
 */
package com.ralretix.widgets.models;

import com.ralretix.widgets.PreferencesWidget;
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
    public final static String TAG = "RadarMinifest";

    public boolean fromCache = false;
    public boolean oldData = false;

    /**
     * True after a parse whose update time could be read, whatever the number of tiles stored.
     */
    boolean valid = false;

    String version = null;
    String update = null;

    int zoom = 6;
    /**
     * Indexed [y][x]; a null cell is a tile that was missing from the manifest or had an
     * unreadable date.
     */
    CellRecord[][] table = null;

    Date dateUpdate = null;
    public Date dateRef = null;
    /**
     * Update time in ms rounded down to a 5-minute boundary, or 0 when update is missing or cannot
     * be parsed.
     */
    long tsRef = 0;
    public String origJson = null;

    private SimpleDateFormat sdfUpdate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private SimpleDateFormat sdfUrl;
    private SimpleDateFormat sdfText;
    private SimpleDateFormat sdfMaxt;

    public RadarMinifest() {
        super();
        sdfUpdate.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdfUrl = new SimpleDateFormat("yyyy/MM/dd/HHmm/", Locale.US);
        sdfUrl.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Unlike the other formatters, sdfText starts in the default zone; createTimeUrlArray
        // switches it to the celestial zone when that is valid, and the change persists.
        sdfText = new SimpleDateFormat("EE HH:mm Z", Locale.US);
        sdfMaxt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        sdfMaxt.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public boolean isValid() {
        return valid;
    }


    /**
     * Returns null for coordinates outside 0 to 31, for no table, or when no child cell is filled.
     * It returns an empty string when ts is at or before the earliest tsStable among the children,
     * and otherwise a maxt parameter holding the latest tsMax. Example: zoom-5 tile x=3, y=1 reads
     * table rows 2 and 3, columns 6 and 7.
     */
    public String getMaxtForZoom5( long ts, int x, int y  ) {
        if (table == null || x < 0 || x >= 32 || y < 0 || y >= 32) {
            return null;
        }
        // for zoom=5 x and y are below 32, each cell covers 2x2 cells of the table
        long tsStable = Long.MAX_VALUE;
        // tsMax starts at 0 and tsStable at Long.MAX_VALUE, so the first filled child sets both.
        long tsMax = 0;
        int count = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                RadarMinifest.CellRecord cr = table[y * 2 + i][x * 2 + j];
                if (cr != null) {
                    count++;
                    if (cr.tsStable < tsStable) {
                        tsStable = cr.tsStable;
                    }
                    if (cr.tsMax > tsMax) {
                        tsMax = cr.tsMax;
                    }
                }
            }
        }

        // zoom 5 - set maxt = tsMax from 4 children
        if (count <= 0) {
            return null;
        }
        // When ts lies within the stable time of every filled child, no maxt is needed; this is
        // signalled by an empty string, not null.
        if (ts <= tsStable) {
            return "";
        }
        Date dateRef = new Date(tsMax);
        // Formatted as yyyyMMddHHmmss in UTC.
        String maxtTxt = "&maxt=" + sdfMaxt.format(dateRef);
        return maxtTxt;
    }

    //text: "Wed 18:00 GMT+01:00",

    public class TimeRecord {
        /**
         * ts is the frame time in ms, url is built from the UTC path format, and text is a label
         * in sdfText's zone.
         */
        long ts;
        String url;
        String text;
    }

    /**
     * Builds count frames spaced half an hour apart and ending at settings.lastTS. It updates
     * settings.originalTS and settings.lastTS as it goes, so later calls continue from the same
     * half-hour steps.
     */
    public ArrayList<TimeRecord> createTimeUrlArray(int count, PreferencesWidget settings) {
        ArrayList<TimeRecord> arr = new ArrayList<>();
        long tsR = this.tsRef;
        // If tsRef is more than three days (259,200,000 ms) past originalTS, the timeline is
        // re-anchored at tsRef.
        if ( (tsR - settings.originalTS)    > (24 * 3600 * 1000 * 3) ) { // more than 3 days
            settings.originalTS = tsR;
            settings.lastTS = settings.originalTS;
        }
        // advance lastTS towards tsRef in half-hour steps
        long msHour = (3600 * 1000 / 2);
        // Moves lastTS forward in 30-minute steps while the next step stays below tsR; for
        // example, lastTS 12:00 and tsR 13:20 stop at 13:00.
        long msTimeTmp = settings.lastTS + msHour;
        while (msTimeTmp < tsR) {
            settings.lastTS = msTimeTmp;
            msTimeTmp = settings.lastTS + msHour;
        }
        // If lastTS is still more than 10 minutes behind tsR, both are re-anchored at tsR; in the
        // example above, 13:20 is 20 minutes past 13:00, so both become 13:20.
        if ((tsR - settings.lastTS) >  (10 * 60 * 1000) ) {
            settings.originalTS = tsR;
            settings.lastTS = settings.originalTS;
        }

        // The first frame is count-1 half-hours before lastTS, so the last frame lands on lastTS;
        // for example, count 4 starts 90 minutes earlier.
        long msTime = settings.lastTS - (count - 1) * msHour;
        if ( settings.celestial.valid) {
            // The offset is in hours, converted to ms; for example, 1.0 gives 3,600,000.
            SimpleTimeZone tz = new SimpleTimeZone( (int)(settings.celestial.tzOffset * (3600 * 1000)),  settings.celestial.tzName);
            sdfText.setTimeZone(tz);
        }

        for (int i = 0; i < count; i++) {
            TimeRecord tr = new TimeRecord();
            Date dateTmp = new Date( msTime );
            tr.ts = msTime;
            // The path part comes from sdfUrl as yyyy/MM/dd/HHmm/ in UTC.
            tr.url = "https://rdr.weather.example/radar2/composite/" + sdfUrl.format(dateTmp);
            tr.text = sdfText.format(dateTmp);
            arr.add(tr);
            MLog.LOGD(TAG, "LIST URL: " + tr.url + "; " + tr.text);
            msTime += msHour;
        }
        return arr;
    }

    // parses the leading "yyyy-MM-ddTHH:mm:ss" part of the string
    Date parseDateStringToDate(String dateStr) {
        Date dateRetVal = null;
        if (dateStr != null) {
            try {
                // Keeps the first 19 characters, the length of yyyy-MM-ddTHH:mm:ss, which drops
                // any fraction or zone suffix; a shorter string throws, and the method returns
                // null.
                dateStr = dateStr.substring(0, 4 + 1 + 2 + 1 + 2 + 1 + 2 + 1 + 2 + 1 + 2); // cut all without dateTime
                dateRetVal = (Date) this.sdfUpdate.parse(dateStr);
            } catch (Exception e) {
                MLog.LOGD(TAG, "Exception: " + e);
            }
        }
        return dateRetVal;
    }

    long parseDateStringToTs(String dateStr) {
        Date dateTmp = parseDateStringToDate(dateStr);
        // 0 marks an unreadable date, and initFromJson skips tiles that have one.
        return dateTmp != null ? dateTmp.getTime() : 0;
    }

    /**
     * Each call starts with a fresh empty 64x64 table. The tiles array is required; version, zoom
     * and update are optional.
     */
    public void initFromJson(String jsonAsString) {
        MLog.LOGD(TAG, "initFromJson : " + jsonAsString);
        origJson = jsonAsString;
        this.table = new CellRecord[64][64];
        try {
            JSONObject json = new JSONObject(jsonAsString);
            version = json.optString("version", null);
            zoom = json.optInt("zoom", 6);

            JSONArray tiles = json.getJSONArray("tiles");

            int cnt = tiles.length();
            update = json.optString("update", null);
            this.dateUpdate = parseDateStringToDate(update);
            // Rounds down to a 5-minute boundary; for example, 10:07:42 becomes 10:05:00.
            this.tsRef = this.dateUpdate != null ? (this.dateUpdate.getTime() / (5 * 60 * 1000)) * (5 * 60 * 1000) : 0;
            this.dateRef = new Date(this.tsRef);

            for (int i = 0; i < cnt; i++) {
                // A tile that is not an array throws and ends the whole parse; otherwise the entry
                // is [x, y, dateMax, dateStable].
                JSONArray tile = tiles.getJSONArray(i); // [ x, y, dateMax, dateStable ]
                int x = tile.optInt(0, -1);
                int y = tile.optInt(1, -1);
                // Coordinates outside the 64x64 grid, including the -1 used for missing values,
                // are skipped.
                if (x < 0 || x >= 64 || y < 0 || y >= 64) {
                    continue;
                }

                String dateMax = tile.optString(2, null);
                String dateStable = tile.optString(3, null);
                long tsMax = parseDateStringToTs(dateMax);
                long tsStable = parseDateStringToTs(dateStable);
                // Both times must be readable for the cell to be stored.
                if (tsMax <= 0 || tsStable <= 0) {
                    continue;
                }
                this.table[y][x] = new CellRecord(tsMax, tsStable);
                CellRecord cr = this.table[y][x];
            }
            // Validity depends only on the update time.
            valid = tsRef == 0 ? false : true;
        } catch (JSONException e) {
            // Cells stored before the failure remain in the table.
            valid = false;
            e.printStackTrace();
        }
    }

    public void log() {
        MLog.LOGD(TAG, "RADAR MINIFEST: ");
        MLog.LOGD(TAG, "  update: " + update);
        MLog.LOGD(TAG, "  dateRef: " + dateRef);
        MLog.LOGD(TAG, "  dateUpdate: " + dateUpdate);

        // dateRef is null until initFromJson has run, so this line needs that call first.
        long ts = this.dateRef.getTime();
        // Formats in the default zone, unlike the UTC formatters above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        MLog.LOGD(TAG, "  TS = " + ts + " : " + sdf.format(new Date(ts)));
    }

    /**
     * Holds the times parsed from a tile's dateMax and dateStable; getMaxtForZoom5 takes the
     * latest tsMax and the earliest tsStable across four cells.
     */
    public class CellRecord {
        long tsMax = 0;
        long tsStable = 0;

        public CellRecord(long tsMax, long tsStable) {
            this.tsMax = tsMax;
            this.tsStable = tsStable;
        }

    }
}
