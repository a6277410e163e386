/*
 * Parses a forecast JSON document into header values, current conditions, time zone, per-day
 * summaries and per-segment series, and keeps the raw text in origJson. setFromJson fills all of
 * these in one pass. A JSONException from a required object or array stops the parse and sets
 * wasException, which makes isValid false, while fields set before the failure keep their new
 * values. The private getters return a default when a key is missing or of the wrong type, so a
 * missing header or day value gives its default instead of aborting. Days and segments are each
 * sorted by timestamp after parsing, so array order is chronological, not JSON order.
 */
package com.ralretix.widgets.models;

import com.ralretix.widgets.utils.MLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecastData
 {
    /**
     * Also used as the tag for DayForecastData.log.
     */
    public final static String TAG = "ForecastData";
    SimpleDateFormat sdf;
    /**
     * Set when the last setFromJson hit a JSONException; cleared at the start of each parse.
     */
    boolean wasException = false;

    public boolean fromCache = false;
    public boolean oldData = false;

    /**
     * Filled from celestial.TZoffset, which is given in hours and converted to milliseconds.
     */
    public long timeZoneOffsetMS = 0;
    public String timeZoneName = "noname";
    public String timeZoneOffsetFormatted = "";

    public long updateTs = 0;
    public float origLat = 0.0f;
    public float origLon = 0.0f;
    /**
     * Stays null until a parse reads the header; a missing key gives an empty string, which still
     * passes isValid.
     */
    String refTime = null;
    public float nowTemp = 0.0f;
    public float nowWind = 0.0f;
    public int nowIcon = 0;
    public float nowWindDir = 0.0f;

    public String origJson = null;
    // forecast days
    public DayForecastData[] days = null;
    // data segments
    public ForecastDataSegment[] segments = null;

    /**
     * Needs a parse with no JSONException, a header that was read, at least one summary entry that
     * was a JSON object, and a segments array, which may be empty if data.ts is empty.
     */
    public boolean isValid() {
        return !wasException
                && refTime != null
                && days != null && days.length > 0
                && segments != null
                ;
    }

    /**
     * Replaces the forecast with the one in jsonAsString. The header, celestial, summary and data
     * objects and the data arrays ts, temp, wind, snow and mm are required and throw when absent;
     * every other key falls back to a default.
     */
    public void setFromJson(String jsonAsString) {
        MLog.LOGD(TAG, "setFromJson(): " + jsonAsString);
        origJson = jsonAsString;
        // Cleared first so an earlier failure does not stick to a later successful parse.
        wasException = false;
        this.sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        this.sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            JSONObject json = new JSONObject(jsonAsString);
            JSONObject header = json.getJSONObject("header");
            // Read as a double and truncated, so a number with a fraction or exponent still
            // parses.
            updateTs = (long) getDouble(header, "updateTs", 0);
            refTime = getString(header, "refTime", "");
            MLog.LOGD(TAG, " >>>>> now time >>> TS: " + (new Date()).getTime());

            origLat = (float) getDouble(header, "origLat", 0);
            origLon = (float) getDouble(header, "origLon", 0);

            // now
            MLog.LOGD(TAG, "::::::::::::::: has now? " + json.has("now"));
            // The now block is optional; when it is absent, the now fields keep whatever they held
            // before this call.
            if (json.has("now")) {
                JSONObject nowObject = json.getJSONObject("now");
                nowTemp = (float) getDouble(nowObject, "temp", 0);
                nowWind = (float) getDouble(nowObject, "wind", 0);
                // Defaults to 1 here, not to the field's initial 0.
                nowIcon = getInt(nowObject, "icon", 1);
                nowWindDir = (float) getDouble(nowObject, "windDir", 0);
            }

            // celestial
            JSONObject celestialObject = json.getJSONObject("celestial");
            double tzOffsetHours = getDouble(celestialObject, "TZoffset", 0);
            // Example: an offset of 5.5 hours gives 5.5 * 3,600,000 = 19,800,000 ms.
            timeZoneOffsetMS = (long) (tzOffsetHours * (3600 * 1000.0));
            timeZoneName = getString(celestialObject, "TZname", "noname");
            timeZoneOffsetFormatted = getString(celestialObject, "TZoffsetFormatted", "");


            // summary
            JSONObject summary = json.getJSONObject("summary");
            // summary maps arbitrary keys to day objects; only the values are kept, not the key
            // strings.
            int summarySize = summary.length();

            // Reset so that an empty summary leaves days null, which isValid rejects.
            this.days = null;
            if (summarySize > 0) {
                this.days = new DayForecastData[summarySize];
                // i counts only the entries that are objects, so values of other types are skipped
                // without leaving gaps.
                int i = 0;
                Iterator<String> iter = summary.keys();
                while (iter.hasNext()) {
                    String dayStr = iter.next();
                    if (summary.get(dayStr) instanceof JSONObject) {
                        JSONObject o = summary.getJSONObject(dayStr);
                        DayForecastData d = new DayForecastData();
                        d.index = i;
                        d.timestamp = (long) getDouble(o, "timestamp", 0);
                        d.dateStr = getString(o, "date", "");
                        // The day icon is taken from the icon2 key.
                        d.icon = getInt(o, "icon2", 0);
                        d.tempMin = getInt(o, "tempMin", 0);
                        d.tempMax = getInt(o, "tempMax", 0);
                        d.precProb = getInt(o, "precipitation", 0);
                        d.precMm = (float) getDouble(o, "mm", 0);
                        d.predictability = getInt(o, "predictability", 5);
                        d.rain = getInt(o, "rain", 0);
                        d.snow = getInt(o, "snow", 0);
                        d.warning = getString(o, "warning", "");
                        d.segments = getInt(o, "segments", 0);
                        this.days[i] = d;
                        i++;
                    }
                }
                // Trims the tail left empty by skipped entries; for example, 7 keys of which one
                // is not an object give 6 days.
                days = Arrays.copyOf(days, i);
                // Sorts ascending by timestamp; Arrays.sort on objects is stable, so days with
                // equal timestamps keep their iteration order.
                Arrays.sort(days, new Comparator<DayForecastData>() {
                    @Override
                    public int compare(DayForecastData a, DayForecastData b) {
                        if (a.timestamp > b.timestamp) {
                            return 1;
                        } else if (a.timestamp < b.timestamp) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
            // The null check covers an empty summary, where days stays null.
            for (int i = 0; days != null && i < days.length; i++) {
                days[i].log();
            }

            // —data—
            this.segments = null;
            // data holds parallel arrays indexed by segment, and the length of ts alone decides
            // how many segments exist.
            JSONObject data = json.getJSONObject("data");
            JSONArray ts = data.getJSONArray("ts");
            int segCount = ts.length();
            this.segments = new ForecastDataSegment[segCount];
            for (int si = 0; si < segCount; si++) {
                this.segments[si] = new ForecastDataSegment();
                this.segments[si].index = si;
                // getLong throws on an entry that is not a number, which ends the whole parse.
                this.segments[si].ts = ts.getLong(si);
            }

            JSONArray temp = data.getJSONArray("temp");
            // Each series fills at most segCount entries. For example, 48 timestamps and 40
            // temperatures fill temp for segments 0 to 39 and leave 40 to 47 at 0.0, and any extra
            // entries beyond segCount are ignored.
            int count = Math.min(temp.length(), segCount);
            for (int ti = 0; ti < count; ti++) {
                // optDouble returns the fallback 0 for an entry that cannot be read as a number,
                // instead of throwing.
                this.segments[ti].temp = (float) temp.optDouble(ti, 0);
            }

            JSONArray wind = data.getJSONArray("wind");
            count = Math.min(wind.length(), segCount);
            for (int wi = 0; wi < count; wi++) {
                this.segments[wi].wind = (float) wind.optDouble(wi, 0);
            }

            JSONArray snow = data.getJSONArray("snow");
            count = Math.min(snow.length(), segCount);
            for (int si = 0; si < count; si++) {
                this.segments[si].snow = snow.optInt(si, 0);
            }

            JSONArray mm = data.getJSONArray("mm");
            count = Math.min(mm.length(), segCount);
            for (int mi = 0; mi < count; mi++) {
                this.segments[mi].mm = (float) mm.optDouble(mi, 0);
            }

            MLog.LOGD(TAG, "::::::::::::::: has isDay? " + data.has("isDay"));
            // From here on each series is optional; a missing key leaves that field at its initial
            // value in every segment, so moonPhase stays 1 and the others stay 0 or null.
            if (data.has("isDay")) {
                JSONArray isDay = data.getJSONArray("isDay");
                count = Math.min(isDay.length(), segCount);
                for (int si = 0; si < count; si++) {
                    this.segments[si].isDay = (float) isDay.optDouble(si, 0);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has moonPhase? " + data.has("moonPhase"));
            if (data.has("moonPhase")) {
                JSONArray moonPhase = data.getJSONArray("moonPhase");
                count = Math.min(moonPhase.length(), segCount);
                for (int si = 0; si < count; si++) {
                    // Unreadable entries default to 1, the same as the field's initial value.
                    this.segments[si].moonPhase = (int) moonPhase.optInt(si, 1);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has day? " + data.has("day"));
            if (data.has("day")) {
                // This local days shadows the days field; it holds the per-segment day labels.
                JSONArray days = data.getJSONArray("day"); // string array
                count = Math.min(days.length(), segCount);
                for (int si = 0; si < count; si++) {
                    this.segments[si].day = days.optString(si, "??");
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has hour? " + data.has("hour"));
            if (data.has("hour")) {
                JSONArray hours = data.getJSONArray("hour");
                count = Math.min(hours.length(), segCount);
                for (int si = 0; si < count; si++) {
                    this.segments[si].hour = (int)hours.optInt(si, 0);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has icon? " + data.has("icon"));
            if (data.has("icon")) {
                JSONArray icon = data.getJSONArray("icon");
                count = Math.min(icon.length(), segCount);
                for (int ii = 0; ii < count; ii++) {
                    this.segments[ii].icon = (int) icon.optInt(ii, 0);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has icon2? " + data.has("icon2"));
            if (data.has("icon2")) {
                JSONArray icon2 = data.getJSONArray("icon2");
                count = Math.min(icon2.length(), segCount);
                for (int ii = 0; ii < count; ii++) {
                    this.segments[ii].icon2 = (int) icon2.optInt(ii, 0);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has gust? " + data.has("gust"));
            if (data.has("gust")) {
                JSONArray gust  = data.getJSONArray("gust");
                count = Math.min(gust.length(), segCount);
                for (int gi = 0; gi < count; gi++) {
                    this.segments[gi].gust = (float)gust.optDouble(gi, 0);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has wind gust? " + data.has("windDir"));
            if (data.has("windDir")) {
                JSONArray windDir  = data.getJSONArray("windDir");
                count = Math.min(windDir.length(), segCount);
                for (int wi = 0; wi < count; wi++) {
                    this.segments[wi].windDir = (float)windDir.optDouble(wi, 0);
                }
            }

            MLog.LOGD(TAG, "::::::::::::::: has rain? " + data.has("rain"));
            if (data.has("rain")) {
                JSONArray rain  = data.getJSONArray("rain");
                count = Math.min(rain.length(), segCount);
                for (int ri = 0; ri < count; ri++) {
                    this.segments[ri].rain = (int) rain.optInt(ri, 0);
                }
            }


            // Sorting happens after every series has been filled by its index in ts, so each
            // segment carries its own values as it moves, and its index field still records its
            // position in data.ts.
            Arrays.sort(segments, new Comparator<ForecastDataSegment>() {
                @Override
                public int compare(ForecastDataSegment a, ForecastDataSegment b) {
                    if (a.ts > b.ts) {
                        return 1;
                    } else if (a.ts < b.ts) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

        } catch (JSONException e) {
            // Any JSONException ends the parse here; values already assigned are kept, and isValid
            // reports false.
            wasException = true;
            e.printStackTrace();
        }

        // Logged whether or not the parse succeeded.
        log();
    }

    public void log() {
        MLog.LOGD(TAG, "NOW: valid: " + this.isValid() + ", temp: " + this.nowTemp + ", wind: " + this.nowWind + ", " + this.nowWindDir + ", icon: " + this.nowIcon);
    }

    /**
     * Returns defVal when jObj is null or when getString throws, as it does for a missing key.
     */
    private String getString(JSONObject jObj, String attr, String defVal) {
        String val = null;
        if (jObj != null) {
            try {
                val = jObj.getString(attr);
            } catch (JSONException e) {
            }
        }
        return val != null ? val : defVal;
    }

    /**
     * Same fallback as getString: defVal when jObj is null or getInt throws.
     */
    private int getInt(JSONObject jObj, String attr, int defVal) {
        int val = defVal;
        if (jObj != null) {
            try {
                val = jObj.getInt(attr);
            } catch (JSONException e) {
            }
        }
        return val;
    }

    private boolean getBoolean(JSONObject jObj, String attr, boolean defVal) {
        boolean val = defVal;
        if (jObj != null) {
            try {
                val = jObj.getBoolean(attr);
            } catch (JSONException e) {
            }
        }
        return val;
    }

    /**
     * Same fallback for doubles; callers cast the result to float or long as needed.
     */
    private double getDouble(JSONObject jObj, String attr, double defVal) {
        double val = defVal;
        if (jObj != null) {
            try {
                val = jObj.getDouble(attr);
            } catch (JSONException e) {
            }
        }
        return val;
    }
}
