/*
 * Draws forecast graphs onto one ARGB bitmap that is segWidth times segCount pixels wide, with one
 * horizontal segment per forecast hour. The constructor creates the bitmap and canvas and fills
 * them with bgColor. setForecastData supplies the data and an hour offset, so graph segment i
 * reads forecast segment i + skippedHours. Every create method draws onto the same canvas and
 * returns the same bitmap, so layers stack in the order they are called. The clipPath calls in the
 * precipitation and temperature graphs stay on the canvas and limit every later draw.
 */
package com.ralretix.widgets.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.Log
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class GraphRender(
    segWidth: Int,
    segCount: Int,
    inHeight: Int,
    inBgColor: Int,
    inStyle: Int
) {
    companion object {
        /**
         * Mirrors the bitmap left to right with a -1 x-scale about its centre, giving a new
         * bitmap. When flip is false it returns the same instance it was given.
         */
        fun flipBitmap(bmp: Bitmap, flip: Boolean): Bitmap {
            var flippedBmp = bmp
            if (flip) {
                val matrix = Matrix()
                val width = bmp.width
                val height = bmp.height
                matrix.postScale(-1f, 1f, width * 0.5f, height * 0.5f)
                flippedBmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false)
            }
            return flippedBmp
        }
    }

    /**
     * Seventeen fill colours, one per tempValues entry, built with a last argument of 0.
     * createTempGraph ORs an alpha into the top byte of each one.
     */
    private var tempColors: IntArray = intArrayOf(
        Color32.getIntBGRA(255, 209, 233, 0),
        Color32.getIntBGRA(183, 225, 255, 0),
        Color32.getIntBGRA(229, 137, 255, 0),
        Color32.getIntBGRA(153, 170, 255, 0),
        Color32.getIntBGRA(192, 195, 243, 0),
        Color32.getIntBGRA(251, 206, 241, 0),
        Color32.getIntBGRA(195, 251, 253, 0),
        Color32.getIntBGRA(197, 219, 255, 0),
        Color32.getIntBGRA(206, 255, 203, 0),
        Color32.getIntBGRA(171, 245, 166, 0),
        Color32.getIntBGRA(238, 239, 175, 0),
        Color32.getIntBGRA(239, 221, 198, 0),
        Color32.getIntBGRA(241, 205, 205, 0),
        Color32.getIntBGRA(247, 214, 241, 0),
        Color32.getIntBGRA(248, 218, 249, 0),
        Color32.getIntBGRA(222, 213, 253, 0),
        Color32.getIntBGRA(208, 200, 251, 0)
    )

    /**
     * Replaces windGradColors when style == 1 and differs from it only in the first two,
     * lighter-grey entries.
     */
    private var windGradColors1: IntArray = intArrayOf(
        Color32.getIntBGRA(208, 208, 208, 255),
        Color32.getIntBGRA(208, 208, 208, 255),
        Color32.getIntBGRA(0, 200, 254, 255),
        Color32.getIntBGRA(0, 230, 0, 255),
        Color32.getIntBGRA(254, 174, 0, 255),
        Color32.getIntBGRA(254, 0, 150, 255),
        Color32.getIntBGRA(151, 50, 222, 255)
    )

    private var forecastData: ForecastData? = null

    var bmp: Bitmap
    var canvas: Canvas
    var paint: Paint
    var width: Int
    var height: Int
    var segWidth: Int
    var segCount: Int
    var style: Int
    var bgColor: Int
    var skippedHours = 0

    /**
     * Thresholds matched index for index with the seven wind colours and passed to
     * Color32.getColorForValue.
     */
    var windGradValues: FloatArray = floatArrayOf(0f, 3f, 4f, 6f, 10f, 19f, 100f)
    var windGradColors: IntArray = intArrayOf(
        Color32.getIntBGRA(248, 248, 248, 255),
        Color32.getIntBGRA(248, 248, 248, 255),
        Color32.getIntBGRA(0, 200, 254, 255),
        Color32.getIntBGRA(0, 230, 0, 255),
        Color32.getIntBGRA(254, 174, 0, 255),
        Color32.getIntBGRA(254, 0, 150, 255),
        Color32.getIntBGRA(151, 50, 222, 255)
    )
    /**
     * Temperature stops matched index for index with tempColors, in the same units as the segment
     * temp values.
     */
    var tempValues: FloatArray = floatArrayOf(203f, 219f, 233f, 243f, 258f, 263f, 268f, 272f, 274f, 278f, 283f, 288f, 293f, 298f, 303f, 308f, 331f)

    init {
        this.segWidth = segWidth
        this.segCount = segCount
        // The width follows only from the segment layout, so graph x positions are segment index
        // times segWidth.
        width = this.segWidth * this.segCount
        height = inHeight
        style = inStyle
        bgColor = inBgColor
        paint = Paint()

        Log.d("GraphRenderer", "init(): width = $width; height = $height")

        // The bitmap needs positive sizes, so they are clamped to 1, while the width and height
        // fields keep the raw values.
        bmp = Bitmap.createBitmap(
            if (width > 0) width else 1,
            if (height > 0) height else 1,
            Bitmap.Config.ARGB_8888
        )
        canvas = Canvas(bmp)
        paint.color = bgColor
        canvas.drawPaint(paint)
    }

    /**
     * style indexes dayColors and nightColors, so it must be 0, 1 or 2. The whole canvas is first
     * filled with the night colour, and the day colour is then painted per segment.
     */
    fun createDayNightBmp(): Bitmap {
        val segw = segWidth
        val dayColors = intArrayOf(0x30FFFFFF, 0xFFFFFFFF.toInt(), 0x30FFFFFF)
        val nightColors = intArrayOf(0x00000000, 0x11000000, 0x00000000)
        paint.color = nightColors[style]
        canvas.drawPaint(paint)
        paint.color = dayColors[style]
        forecastData?.let { fd ->
            fd.segments?.let { segments ->
                if (segCount > 0) {
                    var x0 = 0
                    var idx = 0
                    do {
                        // The index is capped at the last segment, so an offset that runs past the
                        // data repeats the last hour.
                        val s = segments[(idx + skippedHours).coerceAtMost(segments.size - 1)]
                        val v = s?.isDay
                        when {
                            // A negative isDay draws only a 1-pixel-high strip at the top,
                            // starting at the segment's left edge and covering -v of its width.
                            v != null && v < 0f -> {
                                val x = x0 + (-v * segw + 0.5f).toInt()
                                canvas.drawRect(x0.toFloat(), 0f, x.toFloat(), 1f, paint)
                            }
                            v != null && v > 0f -> {
                                // a (near) full day value fills the whole segment
                                val x = if (v <= 0.99999f) x0 + (v * segw + 0.5f).toInt() else x0
                                // A positive v fills from fraction v to the segment's right edge
                                // at full height. For example, with segw 20 and v 0.25, it fills
                                // x0+5 to x0+20. Zero or null draws nothing.
                                canvas.drawRect(x.toFloat(), 0f, (x0 + segw).toFloat(), height.toFloat(), paint)
                            }
                        }
                        x0 += segw
                        idx++
                    } while (idx < segCount)
                }
            }
        }
        return bmp
    }

    /**
     * Fills the area under a smoothed precipitation curve, measured upward from y1. Both drawing
     * passes read y[1] and y[segCount-2], so at least two segments are needed.
     */
    fun createPrecipitationGraph(y0: Int, y1: Int): Bitmap {
        val h = (y1 - y0).toFloat()
        val sWidth = segWidth.toFloat()
        val sCWidth = (segWidth * 0.28f)

        // The maximum covers all segments, not only the visible window. If it is below 0.1, the
        // bitmap is returned without drawing.
        var mmA = 0f
        var k: Float
        forecastData?.segments?.let { segments ->
            mmA = segments.indices.mapNotNull { segments[it] }
                .maxOfOrNull { it.mm } ?: 0f
        }
        if (mmA < 0.1f) return bmp
        k = h / mmA
        // k is in pixels per unit of mm and is capped at 8. For example, h 40 with a maximum of 2
        // gives 20, which is capped to 8, so 2 mm rises 16 px.
        if (k > 8f) k = 8f

        val y = FloatArray(segCount)
        val z = FloatArray(segCount)

        forecastData?.let { fd ->
            fd.segments?.let { segments ->
                for (i in y.indices) {
                    val s = segments[(i + skippedHours).coerceAtMost(segments.size - 1).coerceAtLeast(0)]
                    if (s != null) {
                        y[i] = y1 - k * s.mm
                        // z holds vertical tangents for the control points: a central difference
                        // times 0.3 inside, and one-sided differences at the ends.
                        if (i == 1) z[0] = (y[1] - y[0]) * 0.3f
                        if (i > 1) {
                            z[i - 1] = (y[i] - y[i - 2]) * 0.3f
                            if (i == segCount - 1) z[i] = (y[i] - y[i - 1]) * 0.3f
                        }
                    }
                }
            }
        }

        val path = Path()
        path.moveTo(0f, y1.toFloat())
        // The left edge is extrapolated half a segment before the first centre, which is then
        // joined to the curve.
        path.lineTo(0f, y[0] + (y[0] - y[1]) * 0.5f)
        for (i in 0 until segCount - 1) {
            // Curve points sit at segment centres, and the control points lie 0.28 segment widths
            // inward on each side.
            val x0 = (i + 0.5f) * sWidth
            path.cubicTo(
                x0 + sCWidth, y[i] + z[i],
                x0 + sWidth - sCWidth, y[i + 1] - z[i + 1],
                x0 + sWidth, y[i + 1]
            )
        }
        path.lineTo(width.toFloat(), y[segCount - 1] + (y[segCount - 1] - y[segCount - 2]) * 0.5f)
        path.lineTo(width.toFloat(), y1.toFloat())
        path.close()

        val paint = Paint().apply {
            isAntiAlias = true // Smoothing
            isFilterBitmap = true
            color = 0x8096E6FF.toInt()
        }

        // Clipping to the path and then filling the canvas paints only the area under the curve.
        canvas.clipPath(path)
        canvas.drawPaint(paint)

        return bmp
    }

    @Suppress("LocalVariableName")
    fun createTempGraph(y0: Int, y1: Int): Bitmap {
        // y - vertical position for each segment
        // z - control point
        val h = (y1 - y0).toFloat()
        val sWidth = segWidth.toFloat()
        val sCWidth = (segWidth * 0.25f)
        // tMin and tMax cover every non-null segment, not only the shifted window.
        var tMin = 1000f
        var tMax = 0f
        forecastData?.segments?.let { segments ->
            for (p in segments.indices) {
                val px = segments[p]
                if (px != null) {
                    if (px.temp < tMin) tMin = px.temp
                    if (px.temp > tMax) tMax = px.temp
                }
            }
        }

        var tDif = tMax - tMin
        var amplitude = 0.67f * h
        // When the range is under 10, the amplitude shrinks in proportion, so k stays that of a
        // 10-degree range. For example, with h 100 and temperatures from 280 to 285, the amplitude
        // is 33.5 and k is -6.7. A flat range gives an amplitude of 0 and k of -0.067h.
        if (tDif < 10) amplitude *= tDif / 10
        val k = if (tDif > 0f) -amplitude / tDif else -0.67f * h / 10
        val ofs = h * 0.7f
        // In the example above, dX is 25.55 + 6.7*285 = 1935.05. This puts 285 at y0+25.55 and 280
        // at y0+59.05, which is higher on screen for warmer values.
        val dX = (ofs - amplitude) * 0.7f - k * tMax

        val y = FloatArray(segCount)
        val z = FloatArray(segCount)
        forecastData?.segments?.let { segments ->
            for (i in y.indices) {
                val xx = segments[(i + skippedHours).coerceAtMost(segments.size - 1).coerceAtLeast(0)]
                if (xx != null) {
                    y[i] = dX + xx.temp * k + y0
                    // These are the same tangents as in the precipitation graph, but scaled by
                    // 0.13 for a flatter curve.
                    if (i == 1) z[0] = (y[1] - y[0]) * 0.13f
                    if (i > 1) {
                        z[i - 1] = (y[i] - y[i - 2]) * 0.13f
                        if (i == segCount - 1) z[i] = (y[i] - y[i - 1]) * 0.13f
                    }
                }
            }
        }

        val path = Path()
        path.moveTo(0f, y1.toFloat())
        path.lineTo(0f, y[0] + (y[0] - y[1]) * 0.5f)
        for (i in 0 until segCount - 1) {
            val x0 = (i + 0.5f) * sWidth
            path.cubicTo(
                x0 + sCWidth, y[i] + z[i],
                x0 + sWidth - sCWidth, y[i + 1] - z[i + 1],
                x0 + sWidth, y[i + 1]
            )
        }
        path.lineTo(width.toFloat(), y[segCount - 1] + (y[segCount - 1] - y[segCount - 2]) * 0.5f)
        path.lineTo(width.toFloat(), y1.toFloat())
        path.close()

        val paint = Paint()
        val colorStops = FloatArray(tempValues.size)
        val clrStops = IntArray(tempValues.size)
        val hScale = 1f / h
        for (i in clrStops.indices) {
            // Each temperature stop is mapped onto the same vertical scale, without y0, and then
            // to the fraction (h - yy)/h. Because k is negative, the stops rise with temperature.
            val yy = dX + tempValues[i] * k
            colorStops[i] = (h - yy) * hScale
            val cValue = min(max(0f, colorStops[i]), 1f)
            val gk = floatArrayOf(144f, 192f, 192f)
            // Alpha is the square root of the clamped fraction times gk[style], capped at 255. For
            // example, a fraction of 0.25 with style 0 gives 0.5*144 = 72.
            val alphaNorm = min(255, (cValue.toDouble().pow(0.5).toFloat() * gk[style]).toInt())
            clrStops[i] = tempColors[i] or (alphaNorm shl 24)
        }

        // The gradient runs from y1 at position 0 up to y0 at position 1, so colorStops are read
        // from the bottom.
        val lg = LinearGradient(
            0f, y1.toFloat(), 0f, y0.toFloat(),
            clrStops, colorStops, Shader.TileMode.CLAMP
        )
        paint.shader = lg

        canvas.clipPath(path)
        canvas.drawPaint(paint)

        return bmp
    }

    fun createWindBar(y0: Int, y1: Int, gust: Boolean): Bitmap {
        // Entries 1..segCount hold the colours at segment centres. Entries 0 and segCount+1 copy
        // the first and last centre colours, so the ends are flat. Null segments stay 0.
        var colors = IntArray(segCount + 2) // edge + segment centers
        forecastData?.let { fd ->
            fd.segments?.let { segments ->
                if (segCount > 0) {
                    var idx = 0
                    do {
                        val s = segments[(idx + skippedHours).coerceAtMost(segments.size - 1)]
                        if (s != null) {
                            val windSpeed = if (gust) s.gust else s.wind
                            val color = Color32.getColorForValue(
                                windSpeed,
                                if (style == 1) windGradColors1 else windGradColors,
                                windGradValues
                            )
                            colors[idx + 1] = color
                            when (idx) {
                                0 -> colors[0] = colors[1]
                                segCount - 1 -> colors[segCount + 1] = colors[segCount]
                            }
                        }
                        idx++
                    } while (idx < segCount)
                }
            }
        }

        // With null positions, the segCount+2 colours are spaced evenly over (segCount+1)*segWidth
        // pixels, starting at -segWidth/2. Each step is therefore segWidth, and colour 1 lands at
        // segWidth/2, the centre of segment 0.
        val lg = LinearGradient(
            -(segWidth / 2).toFloat(), 0f,
            (width + segWidth / 2).toFloat(), 0f,
            colors, null, Shader.TileMode.CLAMP
        )
        // This replaces the shared paint field, and later calls use the new object.
        paint = Paint()
        paint.shader = lg

        canvas.drawRect(0f, y0.toFloat(), width.toFloat(), y1.toFloat(), paint)

        return bmp
    }

    /**
     * Only stores the data reference and the offset. Nothing is redrawn until a create method is
     * called.
     */
    fun setForecastData(inFdata: ForecastData, inSkipedHours: Int) {
        forecastData = inFdata
        skippedHours = inSkipedHours
    }
}
