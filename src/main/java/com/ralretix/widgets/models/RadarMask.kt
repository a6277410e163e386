/*
 * Draws a 256×256 radar-coverage mask centred on a position and records whether that position is
 * covered. setCoverageJson turns a flat JSON list of station triples into mercator bounding boxes
 * for ovals. getMaskBmp then paints those ovals in light grey on dark grey and samples pixels near
 * the centre to set locationCovered. getMaskBmp reads the ovals stored by the last setCoverageJson
 * call.
 */
package com.ralretix.widgets.models

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import com.ralretix.widgets.utils.Units
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.cos

class RadarMask {
    private var ovals: FloatArray? = null // x-left, y-top, x-right, y-bottom; mercator units
    /**
     * Starts true and is overwritten by every getMaskBmp call.
     */
    var locationCovered: Boolean = true // выход! видим мы на текущей позиции или нет

    companion object {
        const val TAG = "RadarMask"
    }

    // сведение радиуса радара (км) к смещению в градусах
    private fun stationRadiusToDeltaAngle(radiusKms: Float): Float
    {
        // Converts km to degrees of latitude at about 111.3 km per degree; 250 km gives about
        // 2.246°.
        return radiusKms * 0.008983F
    }

    //
    // Подготовка Json для отрисовки
    // return false на неверном json.
    //
    fun setCoverageJson(jsonStr: String): Boolean {
        Log.d(TAG, "parseJson = $jsonStr")
        var result = true
        ovals = null
        try {
            val array = JSONArray(jsonStr)
            // Each station takes three numbers, so leftover elements past the last full triple are
            // ignored; fewer than three elements make the call fail.
            val dataCount = array.length() / 3
            if (dataCount > 0) {
                ovals = FloatArray(dataCount * 4)
                for (j in 0 until dataCount) {
                    // Missing or non-numeric lat/lon read as 0.0.
                    val lat = array.optDouble(j * 3 + 0, 0.0).toFloat()
                    val lon = array.optDouble(j * 3 + 1, 0.0).toFloat()
                    // станция имеет km в 3 элементе, в противном случае 250
                    val km = array.optDouble(j * 3 + 2, 250.0).toFloat()
                    // A missing or non-numeric third value falls back to a 250 km radius.
                    val angle = stationRadiusToDeltaAngle(km)
                    // Longitude degrees shrink with latitude, so the horizontal span is divided by
                    // cos(lat); at 60° it doubles.
                    val angleLon = angle / cos(lat * 0.0174533F)

                    ovals?.let {
                        // Bounding box order: west x, north y, east x, south y.
                        it[j * 4 + 0] = Units.lonDegToXUnit(lon - angleLon).toFloat()
                        it[j * 4 + 1] = Units.latDegToYUnit(lat + angle).toFloat()
                        it[j * 4 + 2] = Units.lonDegToXUnit(lon + angleLon).toFloat()
                        it[j * 4 + 3] = Units.latDegToYUnit(lat - angle).toFloat()
                    }
                }
            } else {
                // An array with no complete triple counts as invalid.
                result = false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            result = false
        }
        // Any failure clears ovals, so getMaskBmp draws the plain grey mask.
        if (!result) ovals = null
        return result
    }

    //
    // Выводим маску в Bitmap
    //
    fun getMaskBmp(lon: Float, lat: Float): Bitmap
    {
        Log.d(TAG, "getMaskBmp at: $lon, $lat")
        val bmp = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
        val cs = Canvas(bmp)
        // Data with 100 floats or fewer, that is 25 stations or fewer, also gets the plain grey
        // mask.
        if ((ovals == null) || ((ovals?.size ?: 0) <= 100)) {
            cs.drawARGB(0xff, 0x80, 0x80, 0x80) // empty mask
        } else ovals?.let {
            // adjust our values
            val mx = Units.lonDegToXUnit(lon).toFloat()
            val my = Units.latDegToYUnit(lat).toFloat()
            // темно-серый фон
            cs.drawARGB(0xff, 0x6c, 0x6c, 0x6c)
            // circles
            val p = Paint()
            // цвет зоны покрытия
            p.color = Color.argb(255, 0x84, 0x84, 0x84)
            val x1RelativeToUnit = 128f
            val y1RelativeToUnit = 128f
            var j = 0
            while (j < it.size) {
                // 8192 = 32 × 256, so one zoom-5 tile spans 256 px, and the position sits at pixel
                // (128,128).
                val x1 = (it[j + 0] - mx) * 8192f + x1RelativeToUnit
                val y1 = (it[j + 1] - my) * 8192f + y1RelativeToUnit
                val x2 = (it[j + 2] - mx) * 8192f + x1RelativeToUnit
                val y2 = (it[j + 3] - my) * 8192f + y1RelativeToUnit
                // Ovals whose box misses the 256-px bitmap are skipped.
                if ((x1 < 256) && (x2 > 0) && (y1 < 256) && (y2 > 0))
                    cs.drawOval(x1, y1, x2, y2, p)
                j += 4
            }
        }
        // проверяем 8 точек вокруг центра: покрыта ли текущая позиция
        val xa = intArrayOf(128 - 10, 128 + 10, 128 - 10, 128 + 10,  128 - 40, 128 + 40, 128 - 40, 128 + 40)
        // Sample points lie on the diagonals, 10 px and 40 px from the centre in each direction.
        val ya = intArrayOf(128 - 10, 128 - 10, 128 + 10, 128 + 10,  128 - 40, 128 - 40, 128 + 40, 128 + 40)
        var num = 0
        var i = 0
        while (i < xa.size) {
            val x = xa[i];
            val y = ya[i]
            // Blue-channel test: coverage grey 0x84 (132) and plain grey 0x80 (128) pass 110,
            // while the background 0x6c (108) does not.
            if ((bmp.getPixel(x, y) and 255) > 110) {
                num++
            }
            i++
        }
        // One covered sample of the eight is enough; the plain grey mask therefore always counts
        // as covered.
        locationCovered = num > 0
        return bmp
    }
}
