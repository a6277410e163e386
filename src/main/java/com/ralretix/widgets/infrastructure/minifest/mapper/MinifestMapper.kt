/*
 * Turns radar minifest JSON into a RadarMinifest holding the raw JSON, version, zoom, update time
 * and a 64 by 64 grid of cell records. getMinifestFromJson is the only public entry; both date
 * helpers read UTC times cut to whole seconds, and a JSONException marks the model invalid instead
 * of being thrown.
 */
package com.ralretix.widgets.infrastructure.minifest.mapper

import android.util.Log

import com.ralretix.widgets.domain.minifest.model.CellRecord
import com.ralretix.widgets.domain.minifest.model.RadarMinifest

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

object MinifestMapper {

    private fun initFromJson(json: String): RadarMinifest {
        val minifest = RadarMinifest()
        Log.d("MinifestMapper", "initFromJson : $json")
        minifest.origJson = json

        // The grid is 64 by 64.
        val size = 64
        // Rows are indexed by y and columns by x; a cell stays null unless its tile supplies two
        // parsable timestamps.
        val items = Array(size) { arrayOfNulls<CellRecord?>(size) }
        minifest.table = items

        try {
            val root = JSONObject(json)
            minifest.version = root.optString("version")
            minifest.zoom = root.optInt("zoom", 6)

            // A missing or non-array tiles field throws here, leaving only origJson, table,
            // version and zoom set, and the model is marked invalid.
            val tiles = root.getJSONArray("tiles")
            val lenTiles = tiles.length()

            val lastModified = root.optString("update")
            minifest.update = lastModified

            val lastModifiedDate = parseDateStringToDate(lastModified)
            minifest.dateUpdate = lastModifiedDate
            val lastModifiedTs = lastModifiedDate?.time

            val interval = 5 * 60 * 1000L
            // Floors the update time to a five minute boundary, so 12:07:30 becomes 12:05:00; an
            // unparsable update gives 0.
            val tsRef = lastModifiedTs?.div(interval)?.times(interval) ?: 0L
            minifest.tsRef = tsRef
            minifest.dateRef = Date(minifest.tsRef)

            if (lenTiles > 0) {
                for (i in 0 until lenTiles) {
                    // Each tile is an array of x, y and two date strings; a non-array entry throws
                    // and invalidates the whole minifest.
                    val t = tiles.getJSONArray(i)
                    val x = t.optInt(0, -1)
                    val y = t.optInt(1, -1)

                    if (x < 0 || x >= size) continue
                    if (y < 0 || y >= size) continue

                    val sgp = t.optString(2, null)
                    val sfc = t.optString(3, null)
                    val tsGp = parseDateStringToTs(sgp)
                    val tsSfc = parseDateStringToTs(sfc)

                    if (tsGp > 0 && tsSfc > 0) {
                        minifest.table?.let {
                            val cell = CellRecord(tsGp, tsSfc)
                            it[y]!![x] = cell
                        }
                    }
                }//for tiles
            }//if tiles
            // Validity depends only on a parsed update time, not on how many cells were filled.
            minifest.isValid = minifest.tsRef != 0L
        } catch (e: JSONException) {
            minifest.isValid = false
            e.printStackTrace()
        }
        return minifest
    }

    private fun parseDateStringToDate(str: String?): Date? {
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        input.timeZone = TimeZone.getTimeZone("UTC")
        try {
            if (str == null) return null
            // keep only the date and time up to seconds, dropping anything after
            val strShort = str.substring(0, 19)
            return input.parse(strShort)
        } catch (e: Exception) {
            Log.d("MinifestMapper", "parseDateStringToDate() Exception: $e")
        }
        return null
    }


    private fun parseDateStringToTs(str: String?): Long {
        val date = parseDateStringToDate(str)
        return date?.time ?: 0L
    }

    fun getMinifestFromJson(data: String) = initFromJson(data)

}
