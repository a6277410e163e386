/*
 * Renders the bitmaps of a days widget from forecast segments: a horizontal wind-colour bar and a
 * filled, smoothed temperature curve. Both map sample slots onto segment indices through
 * skipAtStart and firstSampleIndex from the params, and leave the first skipAtStart slots without
 * data. The temperature graph scales temperatures into pixel rows and builds a Bezier path. It
 * fills the path with a vertical temperature gradient, fades both ends through adjustAlpha and
 * marks the current hour with a short red line. Two createTempGraph overloads do this, one for
 * widget params and one for notification params.
 */
package com.ralretix.widgets.dayswidget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.ralretix.widgets.common.NotificationParams
import com.ralretix.widgets.common.constants.Constants
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.ralretix.widgets.utils.Color32

object WeatherGraphUtils {

    /**
     * Builds a bar 28 px high and 128 px per visible day, whose horizontal gradient has one colour
     * stop per sample slot.
     */
    fun createWindBar(forecastData: ForecastData, params: DaysWidgetPresenterParams): Bitmap {
        // 1. calculate colors for every sample
        val segments = forecastData.segments

        val gradColors = IntArray(params.samplesSize)
        var color = 0

        for (i in gradColors.indices) {
            val ii = i + params.firstSampleIndex

            // Slots before today's first segment get grey; a slot past the segment list keeps the
            // previous slot's colour, since color is not reset.
            if (i < params.skipAtStart)
                color = 0x808080
            else if (segments != null && ii >= 0 && ii < segments.size) {
                val segment: ForecastDataSegment? = segments[ii]

                if (segment != null) {
                    val dWindVal = segment.wind
                    // Style 1 uses its own colour table against the same wind thresholds.
                    val windColors = if (params.widgetStyle == 1){
                        Constants.windGradColors1
                    } else {
                        Constants.windGradColors
                    }


                    color = Color32.getColorForValue(dWindVal, windColors,
                        Constants.windGradValues)
                } else color = 0x808080
            }

            gradColors[i] = color
        }

        // 2. create new bitmap
        val width = params.visibleDays * 128
        val bitmap = Bitmap.createBitmap(width, 28, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, gradColors, null,
            Shader.TileMode.CLAMP)
        // The bar starts where data starts: two days (width 256, 17 slots) with skipAtStart 3 give
        // xOffset = 3 * 256 / 16 = 48.
        var xOffset = params.skipAtStart * width / (params.samplesSize - 1)
        canvas.drawRoundRect(xOffset.toFloat(), 0f, width.toFloat(), 28f,
            (width / 18).toFloat(), 28f, paint)
        return bitmap
    }

    /**
     * The graph is 96 px per day plus 32 px. Step spreads the slots over the full width: two days
     * give width 224, and 17 slots give step 14, so the last slot lands at x = 224.
     */
    fun createTempGraph(
        forecastData: ForecastData,
        params: DaysWidgetPresenterParams
    ): Bitmap {
        val markWidth = 32
        val width = params.visibleDays * 96 + markWidth
        val height = 200
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val step = width / (params.samplesSize.toFloat() - 1)
        val smoothCoeff = .25f * step

        val xStart = params.skipAtStart * step
        val ptsCount = params.samplesSize - params.skipAtStart
        val segments = forecastData.segments


        val arr_y = FloatArray(ptsCount)
        val arr_dydx = FloatArray(ptsCount)

        // 1. calculate points
        // normalize y values (2/3 of height)
        var maxTemp = -1000f
        var minTemp = 1000f
        // The range comes from every segment, not only the visible ones, so the vertical scale
        // does not depend on which window of the data is shown.
        if (segments != null)
            for (i in segments.indices) {
                val segment = segments[i]
                val temp = segment?.temp
                if (temp != null) {
                    if (temp < minTemp)
                        minTemp = temp
                    if (temp > maxTemp)
                        maxTemp = temp
                }
            }

        val interval = maxTemp - minTemp
        val B = .67f * height.toFloat()
        // Ranges under 10 shrink the drawn height in proportion, so a nearly flat forecast is not
        // stretched to the full 134 px (0.67 * 200).
        val B2 = if (interval < 10f) B * (interval / 10f) else B
        val kY = if (interval > 0f) -B2 / interval else -B / 10f
        // kY is negative because rows grow downward, and maxTemp lands at row (140 - B2) * .7. A
        // range of 20 gives B2 = 134 and kY = -6.7, so maxTemp sits at row 4.2 and minTemp at
        // 138.2. A zero range puts every point at row 98.
        val minY = (.7f * height.toFloat() - B2) * .7f - maxTemp * kY


        if (segments != null) {
            for (i in 0 until ptsCount) {
                // The slot index is clamped into the segment list, so slots beyond the data repeat
                // the first or last segment.
                val ind = Math.max(0, Math.min(i + params.skipAtStart + params.firstSampleIndex,
                    segments.size - 1))

                val segment = segments[ind]
                if (segment != null) {
                    arr_y[i] = segment.temp!! * kY + minY
                    // Slopes are central differences scaled by .13. Each is written one point
                    // behind, because point i - 1 needs point i. The first and last points use
                    // one-sided differences.
                    if (i == 1)
                        arr_dydx[0] = (arr_y[1] - arr_y[0]) * .13f

                    if (i > 1) {
                        arr_dydx[i - 1] = (arr_y[i] - arr_y[i - 2]) * .13f

                        if (i == ptsCount - 1) //last point
                            arr_dydx[i] = (arr_y[i] - arr_y[i - 1]) * .13f
                    }
                }
            }
        }


        // 2. draw main path

        val path = Path()
        path.moveTo(xStart, height.toFloat())
        // The path starts on the bottom edge under the first data slot, follows the curve to x =
        // width and drops back to the bottom, which encloses the area under the curve.
        path.lineTo(xStart, arr_y[0])
        for (i in 0 until ptsCount - 1) {
            // Control points sit a quarter step in from each end and are shifted vertically by
            // that point's slope, so neighbouring curves join smoothly.
            path.cubicTo(i * step + xStart + smoothCoeff, arr_y[i] + arr_dydx[i],
                i * step + xStart + step - smoothCoeff, arr_y[i + 1] - arr_dydx[i + 1],
                i * step + xStart + step, arr_y[i + 1])
        }
        path.lineTo(width.toFloat(), height.toFloat())
        path.close()


        val canvas = Canvas(bitmap)
        val paint = Paint()

        // create tempgrad

        val colors = arrayOf(
            intArrayOf(0x60ffffff, 0x50ffffff, 0x30ffffff, 0x00ffffff),
            intArrayOf(0x60000000, 0x50000000, 0x30000000, 0x00000000),
            intArrayOf(0x80ffffff.toInt(), 0x70ffffff, 0x60ffffff, 0x00ffffff)
        )[params.widgetStyle]
        val gradPos = FloatArray(Constants.tempValues.size)
        val gradColors = IntArray(Constants.tempValues.size)
        for (i in Constants.tempValues.indices) {
            // Each threshold's row becomes a fraction measured from the bottom, matching the
            // gradient that runs from bottom to top.
            val y2 = height.toFloat() - (Constants.tempValues[i] * kY + minY)
            gradPos[i] = y2 * (1f / height)
            // Alpha grows with the square root of the clamped fraction and is capped at 144 for
            // style 0 or 192 for the other styles; a stop at 0.25 gives sqrt 0.5, so alpha 72 in
            // style 0.
            val alphaFactor = Math.pow(
                Math.min(Math.max(0f, gradPos[i]), 1f).toDouble(),
                0.5
            ).toFloat()
            val alpha: Int = Math.min(255, (alphaFactor * floatArrayOf(144f, 192f, 192f)[params.widgetStyle]).toInt())
            gradColors[i] = Constants.tempColors[i] or (alpha shl 24)
        }
        paint.shader = LinearGradient(0f, height.toFloat(), 0f, 0f, gradColors, gradPos,
            Shader.TileMode.CLAMP)

        // Clipping to the path before drawPaint limits the gradient fill to the area under the
        // curve.
        canvas.clipPath(path)
        canvas.drawPaint(paint)


        // fade out both ends of the graph
        var x: Int
        var x2: Int
        val xStart1 = xStart.toInt()
        // The 32 columns from the data start and the 32 columns from the right edge go through
        // adjustAlpha with j, so column j keeps about j/32 of its alpha.
        for (i in 0 until height) {
            for (j in 0..31) {
                x = j + xStart1
                x2 = width - j - 1
                if (x < bitmap.width) {
                    bitmap.setPixel(x, i, adjustAlpha(bitmap.getPixel(x, i), j))
                }
                if (x2 >= 0)
                    bitmap.setPixel(x2, i, adjustAlpha(bitmap.getPixel(x2, i), j))
            }
        }


        // mark the current hour
        val x_offset = (width * (params.thisDayHours + 0.5f)
                / (24 * params.visibleDays)).toInt()

        // A 16 px opaque red line rises from the bottom edge.
        for (j in 0..15) {
            bitmap.setPixel(x_offset, height - 1 - j, 0xffff2020.toInt())
        }


        return bitmap
    }


    /**
     * Follows the same pipeline for notification params, except that every gradient stop gets a
     * fixed alpha instead of one based on its position.
     */
    fun createTempGraph(
        forecastData: ForecastData,
        params: NotificationParams
    ): Bitmap {
        val markWidth = 32
        val width = params.visibleDays * 96 + markWidth
        val height = 200
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val step = width / (params.samplesSize.toFloat() - 1)
        val smoothCoeff = .25f * step

        val xStart = params.skipAtStart * step
        val ptsCount = params.samplesSize - params.skipAtStart
        val segments = forecastData.segments


        val arr_y = FloatArray(ptsCount)
        val arr_dydx = FloatArray(ptsCount)

        // 1. calculate points
        // normalize y values (2/3 of height)
        var maxTemp = -1000f
        var minTemp = 1000f
        if (segments != null)
            for (i in segments.indices) {
                val segment = segments[i]
                val temp = segment?.temp
                if (temp != null) {
                    if (temp < minTemp)
                        minTemp = temp
                    if (temp > maxTemp)
                        maxTemp = temp
                }
            }

        val interval = maxTemp - minTemp
        val B = .67f * height.toFloat()
        val B2 = if (interval < 10f) B * (interval / 10f) else B
        val kY = if (interval > 0f) -B2 / interval else -B / 10f
        val minY = (.7f * height.toFloat() - B2) * .7f - maxTemp * kY


        if (segments != null) {
            for (i in 0 until ptsCount) {
                val ind = Math.max(0, Math.min(i + params.skipAtStart + params.firstSampleIndex,
                    segments.size - 1))

                val segment = segments[ind]
                if (segment != null) {
                    arr_y[i] = segment.temp!! * kY + minY
                    if (i == 1)
                        arr_dydx[0] = (arr_y[1] - arr_y[0]) * .13f

                    if (i > 1) {
                        arr_dydx[i - 1] = (arr_y[i] - arr_y[i - 2]) * .13f

                        if (i == ptsCount - 1) //last point
                            arr_dydx[i] = (arr_y[i] - arr_y[i - 1]) * .13f
                    }
                }
            }
        }


        // 2. draw main path

        val path = Path()
        path.moveTo(xStart, height.toFloat())
        path.lineTo(xStart, arr_y[0])
        for (i in 0 until ptsCount - 1) {
            path.cubicTo(i * step + xStart + smoothCoeff, arr_y[i] + arr_dydx[i],
                i * step + xStart + step - smoothCoeff, arr_y[i + 1] - arr_dydx[i + 1],
                i * step + xStart + step, arr_y[i + 1])
        }
        path.lineTo(width.toFloat(), height.toFloat())
        path.close()


        val canvas = Canvas(bitmap)
        val paint = Paint()

        // create tempgrad

        val gradPos = FloatArray(Constants.tempValues.size)
        val gradColors = IntArray(Constants.tempValues.size)
        for (i in Constants.tempValues.indices) {
            val y2 = height.toFloat() - (Constants.tempValues[i] * kY + minY)
            gradPos[i] = y2 * (1f / height)
            // Every stop gets alpha 0xa0 (160); because the colours are ORed, any alpha bits
            // already in tempColors also stay set.
            gradColors[i] = Constants.tempColors[i] or 0xa0000000.toInt()
        }
        paint.shader = LinearGradient(0f, height.toFloat(), 0f, 0f, gradColors, gradPos,
            Shader.TileMode.CLAMP)

        canvas.clipPath(path)
        canvas.drawPaint(paint)


        // fade out both ends of the graph
        var x: Int
        var x2: Int
        val xStart1 = xStart.toInt()
        for (i in 0 until height) {
            for (j in 0..31) {
                x = j + xStart1
                x2 = width - j - 1
                if (x < bitmap.width) {
                    bitmap.setPixel(x, i, adjustAlpha(bitmap.getPixel(x, i), j))
                }
                if (x2 >= 0)
                    bitmap.setPixel(x2, i, adjustAlpha(bitmap.getPixel(x2, i), j))
            }
        }


        // mark the current hour
        val x_offset = (width * (params.thisDayHours + 0.5f)
                / (24 * params.visibleDays)).toInt()

        for (j in 0..15) {
            bitmap.setPixel(x_offset, height - 1 - j, 0xffff2020.toInt())
        }


        return bitmap
    }

    /**
     * Scales the alpha byte by mul/32 and passes the RGB bits through unchanged. Shifting alpha *
     * mul left by 19 and masking to the top byte equals floor(alpha * mul / 32) << 24. For
     * example, alpha 192 and mul 16 give 96, and mul 0 gives full transparency.
     */
    private fun adjustAlpha(color: Int, mul: Int): Int {
        val alpha = color shr 24 and 0x0ff

        return color and 0x00ffffff or (alpha * mul shl 19 and 0xffffff.inv())
    }
}
