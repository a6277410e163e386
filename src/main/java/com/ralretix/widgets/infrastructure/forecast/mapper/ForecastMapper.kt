/*
 * Turns forecast JSON into ForecastData objects and converts them back and forth as strings. Gson
 * does a whole-object round trip for storing and restoring a ForecastData. mapToForecastData hands
 * raw JSON to parseJson, which fills header, "now" and time-zone fields, then builds days from
 * "summary" and segments from the parallel arrays under "data". It sorts both by timestamp and
 * slices consecutive segments into each day. JSON and slicing errors are caught and recorded in
 * wasException, and the partly filled object is still returned. The getString, getInt and
 * getDouble helpers fall back to a default when a key is missing or has the wrong type.
 */
package com.ralretix.widgets.infrastructure.forecast.mapper

import android.util.Log
import com.google.gson.Gson
import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.infrastructure.common.compare
import com.ralretix.widgets.infrastructure.common.isValid
import com.ralretix.widgets.infrastructure.common.log
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object ForecastMapper {

    /**
     * Log tag shared by every Log call in this object.
     */
    const val TAG = "ForecastData"

    /**
     * Serializes every field Gson can reach by reflection, including the raw origJson. Any
     * exception is printed and turned into null instead of reaching the caller.
     */
    fun ForecastData.mapDataToString(): String? {
        return try {
            val gson = Gson()
            gson.toJson(this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Inverse of mapDataToString. Null input, malformed JSON or a type mismatch all give null,
     * because every exception is caught.
     */
    fun mapForecastStringToData(data: String?): ForecastData? {
        return try {
            if (data != null) {
                val gson = Gson()
                gson.fromJson(data, ForecastData::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Public entry for raw JSON. It does not throw for JSON, index or argument errors, so callers
     * must check wasException on the result.
     */
    fun mapToForecastData(data: String, locationName: String? = null): ForecastData {
        return parseJson(data, locationName)
    }

    /**
     * Fills a fresh ForecastData section by section. A required section that is missing aborts the
     * rest of the parse but keeps the fields set before it.
     */
    private fun parseJson(json: String, locationName: String?): ForecastData {
        val data = ForecastData()
        if (locationName != null)
            data.locationName = locationName


        Log.d(TAG, "setFromJson(): $json")

        // The raw text is kept on the result, and wasException is reset so that only the catch
        // blocks below can set it.
        data.origJson = json
        data.wasException = false
        // The JSONObject constructor throws JSONException on malformed text, which the first catch
        // handles.
        try {
            val jData = JSONObject(json)

            // header info -----------------------------------------------------------------------
            val jHeader = jData.getJSONObject("header")
            // Read as a double and truncated to Long, so exponent-form numbers also parse. A
            // missing key gives 0.
            data.updateTs = getDouble(jHeader, "updateTs", 0.0).toLong()
            data.refTime = getString(jHeader, "refTime", "")
            Log.d(TAG, " >>>>> now time >>> TS: " + Date().time)

            data.origLat = getDouble(jHeader, "origLat", 0.0).toFloat()
            data.origLon = getDouble(jHeader, "origLon", 0.0).toFloat()
            // The step defaults to 3, so only an explicit step of 1 marks an hourly forecast; an
            // absent step or a step of 3 gives false.
            data.isOneHourForecast = getInt(jHeader, "step", 3) == 1

            // now --------------------------------------------------------------------------------
            Log.d(TAG, "::::::::::::::: has now? " + jData.has("now"))
            // "now" is optional. When it is absent, hasNow is false and the now fields keep the
            // defaults from ForecastData.
            if (jData.has("now")) {
                val jNow = jData.getJSONObject("now")
                data.hasNow = true
                data.nowTemp = getDouble(jNow, "temp", 0.0).toFloat()
                data.nowWind = getDouble(jNow, "wind", 0.0).toFloat()
                data.nowIcon = getInt(jNow, "icon", 1)
                data.nowWindDir = getDouble(jNow, "windDir", 0.0).toFloat()
            } else {
                data.hasNow = false
            }

            // celestial  ---------------------------------------------------------------
            val jCelestial = jData.getJSONObject("celestial")
            // TZoffset is in hours and is converted to milliseconds. For example, 5.5 becomes 5.5
            // × 3600 × 1000 = 19,800,000, and -3 becomes -10,800,000; toLong drops any fraction.
            data.timeZoneOffsetMS =
                (getDouble(jCelestial, "TZoffset", 0.0) * 3600 * 1000.0).toLong()
            data.timeZoneName = getString(jCelestial, "TZname", "noname")
            data.timeZoneOffsetFormatted = getString(jCelestial, "TZoffsetFormatted", "")

            // summary -------------------------------------------------------------------------
            val jSummary = jData.getJSONObject("summary")
            // length() counts every key, including non-object values that are skipped at the
            // continue below. For example, 8 keys with 1 scalar value fill 7 days and leave the
            // last slot null.
            val summarySize = jSummary.length()
            data.days = null

            if (summarySize > 0) {
                data.days = arrayOfNulls(summarySize)
                var index = 0
                // JSONObject key iteration order is not chronological, which is why the days are
                // sorted by timestamp after this loop.
                val it = jSummary.keys()
                while (it.hasNext()) {
                    val dayOfWeek = it.next()
                    if (jSummary.get(dayOfWeek) !is JSONObject) continue

                    val jDay = jSummary.getJSONObject(dayOfWeek)
                    val dayForecastData = DayForecastData()
                    // Records the position in key iteration order. The sort afterwards moves
                    // entries, so index may no longer match the array position.
                    dayForecastData.index = index
                    data.days?.set(index, dayForecastData)
                    index++

                    dayForecastData.timestamp =
                        getDouble(jDay, "timestamp", 0.0).toLong()
                    dayForecastData.dateStr = getString(jDay, "date", "")
                    // The day icon comes from the "icon2" key, not "icon".
                    dayForecastData.icon = getInt(jDay, "icon2", 0)
                    dayForecastData.tempMin = getInt(jDay, "tempMin", 0)
                    dayForecastData.tempMax = getInt(jDay, "tempMax", 0)
                    dayForecastData.precProb = getInt(jDay, "precipitation", 0)
                    dayForecastData.precMm =
                        getDouble(jDay, "mm", 0.0).toFloat()
                    // A missing predictability defaults to 5, unlike the other numeric fields,
                    // which default to 0.
                    dayForecastData.predictability = getInt(jDay, "predictability", 5)
                    dayForecastData.rain = getInt(jDay, "rain", 0)
                    dayForecastData.snow = getInt(jDay, "snow", 0)
                    dayForecastData.warning = getString(jDay, "warning", "")
                    // The number of consecutive entries in the sorted segment array that belong to
                    // this day. The slicing at the end of the parse depends on it.
                    dayForecastData.segments = getInt(jDay, "segments", 0)
                    dayForecastData.wind = getDouble(jDay, "wind", 0.0).toFloat()
                    dayForecastData.windDir = getDouble(jDay, "windDir", 0.0).toFloat()
                }

                // sort days
                data.days?.sortWith { o1, o2 ->

                    when {
                        // A null left operand compares as equal. Otherwise days are ordered by
                        // timestamp through the shared compare helper.
                        o1 != null -> {
                            o1.timestamp.compare(o2?.timestamp)
                        }
                        else -> 0
                    }
                }
            }
            // Debug logging only. Null slots left by skipped summary keys are ignored.
            data.days?.forEach {
                if (it != null) {
                    it.log()
                }
            }

            // data -------------------------------------------------------------------------------
            data.segments = null
            // Segments were cleared just above, so a missing "data" object or "ts" array leaves
            // them null and sets wasException.
            val jDataArray = jData.getJSONObject("data")
            val jTsArrays = jDataArray.getJSONArray("ts")
            // The length of "ts" fixes the segment count. Every later array is clipped to this
            // count with Math.min, so extra entries are ignored.
            val segments = jTsArrays.length()
            data.segments = arrayOfNulls(segments)
            run {
                var i = 0
                while (i < segments) {
                    if (data.segments != null) {
                        data.segments!![i] = ForecastDataSegment()
                        data.segments!![i]?.index = i

                        // getLong throws JSONException for a non-numeric entry, which aborts the
                        // rest of the parse.
                        data.segments?.get(i)?.ts = jTsArrays.getLong(i);
                    }
                    i++
                }
            }

            // temp
            var jValueArray = jDataArray.getJSONArray("temp")
            // temp, wind, snow and mm are required arrays, and getJSONArray throws if one is
            // missing. A shorter array leaves the remaining segments at their defaults. For
            // example, 24 ts entries and 20 temps leave segments 20 to 23 untouched. Non-numeric
            // entries become 0.
            var num = Math.min(jValueArray.length(), segments)
            var i = 0
            while (i < num) {
                if (data.segments != null) {
                    data.segments?.get(i)?.temp =
                        jValueArray.optDouble(i, 0.0).toFloat()
                }
                i++
            }

            // wind
            val jWindArray = jDataArray.getJSONArray("wind")
            num = Math.min(jWindArray.length(), segments)
            i = 0
            while (i < num) {
                if (data.segments != null) {
                    data.segments?.get(i)?.wind = jWindArray.optDouble(i, 0.0).toFloat()
                }
                i++
            }

            // snow
            jValueArray = jDataArray.getJSONArray("snow")
            num = Math.min(jValueArray.length(), segments)
            i = 0
            while (i < num) {
                if (data.segments != null) {
                    data.segments?.get(i)?.snow = jValueArray.optInt(i, 0)
                }
                i++
            }

            // mm
            jValueArray = jDataArray.getJSONArray("mm")
            num = Math.min(jValueArray.length(), segments)
            i = 0
            while (i < num) {
                if (data.segments != null) {
                    data.segments?.get(i)?.mm = jValueArray.optDouble(i, 0.0)
                        .toFloat()
                }
                i++
            }

            // isDay
            Log.d(TAG, "::::::::::::::: has isDay? " + jDataArray.has("isDay"))
            // From here on, each array is optional and is read only when present, so its absence
            // does not set wasException.
            if (jDataArray.has("isDay")) {
                jValueArray = jDataArray.getJSONArray("isDay")
                num = Math.min(jValueArray.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        // isDay is stored as a float converted from the double value, not as a
                        // boolean.
                        data.segments?.get(i)?.isDay = jValueArray.optDouble(i, 0.0)
                            .toFloat()
                    }
                    i++
                }
            }

            // moonPhase
            Log.d(TAG, "::::::::::::::: has moonPhase? " + jDataArray.has("moonPhase"))
            if (jDataArray.has("moonPhase")) {
                jValueArray = jDataArray.getJSONArray("moonPhase")
                num = Math.min(jValueArray.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        // Entries that are not ints fall back to 1 here, not 0.
                        data.segments?.get(i)?.moonPhase = jValueArray.optInt(i, 1)
                    }
                    i++
                }
            }

            // day
            Log.d(TAG, "::::::::::::::: has day? " + jDataArray.has("day"))
            if (jDataArray.has("day")) {
                val jDay = jDataArray.getJSONArray("day")
                num = Math.min(jDay.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        // "??" is stored when an entry cannot be read as a string.
                        data.segments?.get(i)?.day = jDay.optString(i, "??")
                    }
                    i++
                }
            }

            // hour
            Log.d(TAG, "::::::::::::::: has hour? " + jDataArray.has("hour"))
            if (jDataArray.has("hour")) {
                jValueArray = jDataArray.getJSONArray("hour")
                num = Math.min(jValueArray.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        data.segments?.get(i)?.hour = jValueArray.optInt(i, 0)
                    }
                    i++
                }
            }

            // icon
            Log.d(TAG, "::::::::::::::: has icon? " + jDataArray.has("icon"))
            if (jDataArray.has("icon")) {
                jValueArray = jDataArray.getJSONArray("icon")
                num = Math.min(jValueArray.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        data.segments?.get(i)?.icon = jValueArray.optInt(i, 0)
                    }
                    i++
                }
            }

            // icon 2
            Log.d(TAG, "::::::::::::::: has icon2? " + jDataArray.has("icon2"))
            if (jDataArray.has("icon2")) {
                jValueArray = jDataArray.getJSONArray("icon2")
                num = Math.min(jValueArray.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        data.segments?.get(i)?.icon2 = jValueArray.optInt(i, 0)
                    }
                    i++
                }
            }

            // gust
            Log.d(TAG, "::::::::::::::: has gust? " + jDataArray.has("gust"))
            if (jDataArray.has("gust")) {
                val jGust = jDataArray.getJSONArray("gust")
                num = Math.min(jGust.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        data.segments?.get(i)?.gust = jGust.optDouble(i, 0.0).toFloat()
                    }
                    i++
                }
            }

            // wind direction
            Log.d(TAG, "::::::::::::::: has wind gust? " + jDataArray.has("windDir"))
            if (jDataArray.has("windDir")) {
                val jWindDir = jDataArray.getJSONArray("windDir")
                num = Math.min(jWindDir.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        data.segments?.get(i)?.windDir =
                            jWindDir.optDouble(i, 0.0).toFloat()
                    }
                    i++
                }
            }

            // rain
            Log.d(TAG, "::::::::::::::: has rain? " + jDataArray.has("rain"))
            if (jDataArray.has("rain")) {
                val jRain = jDataArray.getJSONArray("rain")
                num = Math.min(jRain.length(), segments)
                i = 0
                while (i < num) {
                    if (data.segments != null) {
                        data.segments?.get(i)?.rain = jRain.optInt(i, 0)
                    }
                    i++
                }
            }

            // Sorts by timestamp before the slicing below. Each segment's index still holds its
            // position in the original "ts" array.
            data.segments?.sortWith { o1, o2 ->
                o1?.ts.compare(o2?.ts)
            }


            // Each day takes the next `it.segments` entries of the segment array, so this slicing
            // relies on the sort just above and on days being in timestamp order. For example, day
            // counts 8, 8, 8 give ranges 0..8, 8..16 and 16..24. If the counts add up to more than
            // the segment array length, copyOfRange throws. That is caught below and flagged like
            // a parse failure.
            var segmIndex = 0
            // filterNotNull skips trailing slots left by non-object summary keys. A negative day
            // count makes copyOfRange throw IllegalArgumentException, which is caught below.
            // Segments beyond the sum of all day counts are not assigned to any day.
            if (data.segments != null && data.days != null) {
                data.days?.filterNotNull()?.forEach {
                    it.segmentData =
                        data.segments?.copyOfRange(segmIndex, segmIndex + it.segments)
                    segmIndex += it.segments
                }
            }
        } catch (e: JSONException) {
            // Covers malformed JSON, missing required sections and bad array entries. The fields
            // parsed so far are kept.
            data.wasException = true
            e.printStackTrace()
        } catch (e: IndexOutOfBoundsException) {
            // Raised when the day counts add up to more than the number of segments.
            data.wasException = true
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            // Raised by copyOfRange when a day's segment count is negative.
            data.wasException = true
            e.printStackTrace()
        }
        // Runs whether or not an exception occurred, so the logs show the final state of the
        // partly filled object.
        log(data.isValid(), data.nowTemp, data.nowWind, data.nowWindDir, data.nowIcon)
        logValidation(data.wasException, data.refTime, data.days, data.segments)

        return data
    }

    private fun logValidation(
        wasException: Boolean,
        refTime: String?,
        days: Array<DayForecastData?>?,
        segments: Array<ForecastDataSegment?>?
    ) {
        // The arrays are concatenated with their default toString, so the log shows array
        // identities, not day or segment contents.
        Log.d(
            TAG,
            "WasException: " + wasException + ", refTime: " + refTime + ", days: " + days + ", segments: " + segments
        )
    }

    private fun log(isValid: Boolean, nowTemp: Float, nowWind: Float, nowWindDir: Float, nowIcon: Int) {
        Log.d(TAG, "NOW: valid: " + isValid + ", temp: " + nowTemp + ", wind: " + nowWind + ", " + nowWindDir + ", icon: " + nowIcon)
    }

    /**
     * A missing key makes getString throw, which is logged, and def is returned. A null jo also
     * gives def. Android's JSONObject coerces non-string values to their string form.
     */
    private fun getString(jo: JSONObject?, name: String?, def: String): String {
        var s: String? = null
        try {
            s = jo?.getString(name)
        } catch (e: JSONException) {
            Log.e(TAG, e.message.toString() + "")
        }
        return s ?: def
    }

    /**
     * Starts from def and overwrites it only on success. jo null, a missing key or a non-numeric
     * value all give def, and Android's JSONObject coerces numeric strings and doubles to int.
     */
    private fun getInt(jo: JSONObject?, name: String?, def: Int): Int {
        var i = def
        try {
            if (jo != null) i = jo.getInt(name)
        } catch (e: JSONException) {
            Log.e(TAG, e.message.toString() + "")
        }
        return i
    }

    /**
     * Same pattern as getInt. A numeric string such as "12.5" is coerced by JSONObject to 12.5,
     * and anything else that cannot be read gives def.
     */
    private fun getDouble(jo: JSONObject?, name: String?, def: Double): Double {
        var value = def
        try {
            if (jo != null) value = jo.getDouble(name)
        } catch (e: JSONException) {
            Log.e(TAG, e.message.toString() + "")
        }
        return value
    }
}
