/*
 * Turns a list of forecast entries into ARGB bitmaps for a widget. It draws a filled, smoothed
 * temperature curve, either colored by temperature level or in white, plus weather icons along the
 * time axis and two horizontal bars with one color per time slot. Each method splits the width
 * into count - 1 segments, draws slots from spec.start and reads entries shifted by spec.offset.
 * The two curve methods share the object's path, curveY and curveControl buffers. Each draw method
 * is @Synchronized on the object, so one call cannot overwrite those buffers while another is
 * drawing.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import com.zentanex.android.R
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

object ForecastChartRenderer {
    /**
     * Draws the short vertical cursor mark at the bottom edge of both curve charts, as a 1 px
     * stroke.
     */
    val linePaint = Paint().apply {
        color = -57312
        strokeWidth = 1f
        style = Paint.Style.STROKE
    }
    /**
     * With DST_IN, drawing through this paint keeps the existing pixels only as far as the paint's
     * shader is opaque, so the gradients set on it in drawCurveChart fade the chart edges.
     */
    val fadePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Shared by both curve methods and reset at the start of each build, so its contents are only
     * meaningful inside the synchronized call that fills it.
     */
    val path = Path()
    /**
     * Anti-aliasing and bitmap filtering smooth the icons that drawIcons scales down.
     */
    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Shared scratch buffers: curveY holds each point's y and curveControl the vertical handle
     * offset for the curve segments around it. With 200 slots, count - start must not exceed 200,
     * and slots a call does not write keep earlier values.
     */
    val curveY = FloatArray(50 * 4)
    val curveControl = FloatArray(50 * 4)
    /**
     * Keyed by drawable resource id. Only successful decodes are stored, so a failed decode is
     * tried again on the next call.
     */
    val iconCache = ConcurrentHashMap<Int, Bitmap>()

    /**
     * Fixed-size curve chart: the width is density * 96 + 32 and the height is 200, so density 2
     * gives 224 × 200. Locking comes from drawCurveChart.
     */
    @JvmStatic
    fun renderStandard(source: ForecastSource, spec: ChartSpec): Bitmap {
        val width = spec.density * 24 * 4 + 32
        return drawCurveChart(source, spec, width, 200)
    }

    /**
     * Returns null if the width is not positive, there are fewer than 3 slots, there are no
     * entries, or no inner slot 1..count-2 has a sample other than EmptySample. Edge slots never
     * get an icon.
     */
    @Synchronized
    fun drawIcons(
        context: Context,
        source: ForecastSource,
        spec: ChartSpec,
        width: Int
    ): Bitmap? {
        if (width <= 0 || spec.count < 3) {
            return null
        }
        val entries = source.entries ?: return null
        // Keeps each slot index paired with its sample, so the index survives the filter and can
        // place the icon.
        val nonEmptySamples: List<Pair<Int, SampleResult>> =
            (1 until spec.count - 1).map { index: Int -> index to IntentFactory.sampleAt(index, spec.start, spec.offset, entries) }
                .filter { pair: Pair<Int, SampleResult> -> pair.second != EmptySample }
        if (nonEmptySamples.isEmpty()) {
            return null
        }

        val iconHeight = 24
        val bitmap = Bitmap.createBitmap(width, iconHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // For example, width 240 and count 7 give 40 px per slot.
        val segmentWidth = width.toFloat() / (spec.count - 1)

        nonEmptySamples.forEach { (index: Int, sample: SampleResult) ->
            val resId = if (sample == SnowSample) R.drawable.snowflake64 else R.drawable.drop64
            var drawable: Bitmap? = iconCache[resId]
            if (drawable == null) {
                // runCatching turns a decode exception into null, and a null bitmap means this
                // icon is skipped.
                drawable = runCatching {
                    BitmapFactory.decodeResource(context.resources, resId)
                }.getOrNull()
                if (drawable != null) {
                    iconCache[resId] = drawable
                }
            }
            if (drawable != null) {
                val maxSize = iconHeight.toFloat()
                // Fits the icon into one slot width and the 24 px strip while keeping its aspect
                // ratio. A 64 × 64 bitmap in a 40 px slot scales by min(0.625, 0.375) = 0.375,
                // giving 24 × 24.
                val scale = min(
                    segmentWidth / drawable.width.toFloat(),
                    maxSize / drawable.height.toFloat()
                )
                val scaledWidth = drawable.width.toFloat() * scale
                val scaledHeight = drawable.height.toFloat() * scale
                // Slot i is centered on i * segmentWidth. In the example above, slot 3 sits at x =
                // 120 and spans 108..132, centered vertically.
                val centerX = index.toFloat() * segmentWidth
                val destRect = RectF(
                    centerX - scaledWidth / 2f,
                    maxSize / 2f - scaledHeight / 2f,
                    centerX + scaledWidth / 2f,
                    maxSize / 2f + scaledHeight / 2f
                )
                canvas.drawBitmap(drawable, null, destRect, bitmapPaint)
            }
        }
        return bitmap
    }

    /**
     * Finds the temperature range over all entries and maps the slots start..count-1 to y values.
     * It then builds a smoothed closed path, fills it with a vertical gradient colored by
     * temperature level, fades the left and right 32 px, and marks the cursor. spec.theme must be
     * 0, 1 or 2 because it indexes three-element arrays.
     */
    @Synchronized
    fun drawCurveChart(
        source: ForecastSource,
        spec: ChartSpec,
        width: Int,
        height: Int
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val widthF = width.toFloat()
        // For example, width 400 and count 5 give 100 px per slot, and the Bézier handles sit 25
        // px in from each end of a segment.
        val segmentWidth = widthF / (spec.count - 1)
        val offset = 0.25f * segmentWidth
        val startX = spec.start * segmentWidth
        val ySize = spec.count - spec.start
        val entries = source.entries
        // The scan covers every entry in the list, not just the drawn window, so windows over the
        // same data share one vertical scale.
        var minTemp = 1000.0f
        var maxTemp = -1000.0f
        if (entries != null) {
            for (entry: ForecastEntry? in entries) {
                val temp: Float? = entry?.temp
                if (temp != null) {
                    if (temp < minTemp) minTemp = temp
                    if (temp > maxTemp) maxTemp = temp
                }
            }
        }

        val chartHeight = 0.67f * height
        val range = maxTemp - minTemp
        // A range below 10 shrinks the curve's height in proportion. At height 200, chartHeight is
        // 134, and a range of 5 uses 67 px.
        val adjustedHeight = if (range < 10.0f) (range / 10.0f) * chartHeight else chartHeight
        val minChartY = 0.7f * height - adjustedHeight
        val scaleFactor = 0.7f
        // The scale is negative because screen y grows downward, so higher temperatures get
        // smaller y. A zero range gives a flat line at yOffset.
        val scale = if (range == 0.0f) 0.0f else -adjustedHeight / range
        // Puts maxTemp at minChartY * 0.7. Continuing the range-5 example: minChartY = 140 - 67 =
        // 73, so the maximum lands at y = 51.1 and the minimum at 118.1.
        val yOffset = minChartY * scaleFactor - scale * maxTemp
        val yArr = this.curveY
        val controlArr = this.curveControl
        if (entries != null) {
            for (i in 0 until ySize) {
                val entryIndex = spec.start + i
                // Clamps the index into the list. With 48 entries, offset 46 and i = 5, index 51
                // becomes 47, so the tail repeats the last entry.
                val dataIndex = max(0, kotlin.math.min(spec.offset + entryIndex, entries.size - 1))
                val entry = entries[dataIndex]
                // A null entry leaves yArr[i] as an earlier call stored it. A non-null entry must
                // have a non-null temp, or !! throws.
                if (entry != null) {
                    yArr[i] = entry.temp!! * scale + yOffset
                    // Each handle is 0.13 times a y difference: a central difference for inner
                    // points and a one-sided difference at the two ends. Inner handles are written
                    // one step late, once the next y is known. For y = 10, 20, 40 the handles are
                    // 1.3, 3.9 and 2.6.
                    if (i == 1) {
                        controlArr[0] = (yArr[1] - yArr[0]) * 0.13f
                    }
                    if (i > 1) {
                        controlArr[i - 1] = (yArr[i] - yArr[i - 2]) * 0.13f
                        if (i == ySize - 1) {
                            controlArr[i] = (yArr[i] - yArr[i - 1]) * 0.13f
                        }
                    }
                }
            }
        }

        path.reset()
        var startCurveX: Float = startX
        val heightF = height.toFloat()
        // The path starts on the bottom edge under the first point and, after the curves, drops to
        // the bottom-right corner, so closing it encloses the area under the curve.
        path.moveTo(startCurveX, heightF)
        val startY = yArr[0]
        path.lineTo(startCurveX, startY)
        for (i in 0 until ySize - 1) {
            val segmentStartX = i * segmentWidth + startX
            val controlX1 = segmentStartX + offset
            // Each point is left with +handle and reached with -handle, so the tangent stays
            // continuous through every inner point.
            val controlY1 = yArr[i] + controlArr[i]
            val nextX: Float = segmentStartX + segmentWidth
            val nextY: Float = yArr[i + 1]
            val controlX2: Float = nextX - offset
            val controlY2: Float = nextY - controlArr[i + 1]
            path.cubicTo(controlX1, controlY1, controlX2, controlY2, nextX, nextY)
        }

        path.lineTo(widthF, heightF)
        path.close()
        val canvas = Canvas(bitmap)
        val shaderPaint = Paint()
        val palette = arrayOf(
            intArrayOf(0x60FFFFFF, 0x50FFFFFF, 0x30FFFFFF, 0x00FFFFFF),
            intArrayOf(0x60000000, 0x50000000, 0x30000000, 0x00000000),
            intArrayOf(0x80FFFFFF.toInt(), 0x70FFFFFF, 0x60FFFFFF, 0x00FFFFFF)
        )[spec.theme]
        val tempCount = WidgetTools.temperatureLevels.size
        val stops = FloatArray(tempCount)
        val shaderColors = IntArray(tempCount)
        val inverseHeight = 1.0f / heightF
        for (i in 0 until tempCount) {
            val tempY = WidgetTools.temperatureLevels[i] * scale + yOffset
            // The gradient runs from the bottom (0) to the top (1), so each level's stop is its
            // height above the bottom as a fraction, e.g. y = 150 at height 200 gives 0.25.
            // Because the scale is negative, ascending temperatureLevels give ascending stops.
            stops[i] = (height - tempY) * inverseHeight
            val alpha = floatArrayOf(144f, 192f, 192f)[spec.theme]
            val alphaValue =
                min((Math.pow(min(max(0.0f, stops[i]), 1.0f).toDouble(), 0.5).toFloat() * alpha).toInt(), 255)
            // ORs the alpha into the top byte, so the alpha is exact only when the level color has
            // no alpha bits of its own.
            shaderColors[i] = alphaValue shl 24 or WidgetTools.temperatureColors[i]
        }
        val shader = LinearGradient(
            0.0f,
            height.toFloat(),
            0.0f,
            0.0f,
            shaderColors,
            stops,
            Shader.TileMode.CLAMP
        )
        shaderPaint.setShader(shader)
        shaderPaint.isAntiAlias = true
        canvas.drawPath(path, shaderPaint)
        // The left-edge gradient runs from transparent at startX to opaque at startX + 32, fading
        // the fill in. The right edge mirrors it.
        val fade = fadePaint
        fade.setShader(
            LinearGradient(
                startX,
                0.0f,
                32.0f + startX,
                0.0f,
                0x00FFFFFF,
                -1,
                Shader.TileMode.CLAMP
            )
        )
        canvas.drawRect(startX, 0.0f, startX + 32.0f, height.toFloat(), fade)
        fade.setShader(
            LinearGradient(
                widthF - 32.0f,
                0.0f,
                widthF,
                0.0f,
                -1,
                0x00FFFFFF,
                Shader.TileMode.CLAMP
            )
        )
        canvas.drawRect(widthF - 32.0f, 0.0f, widthF, height.toFloat(), fade)
        val cursorPos =
            ((spec.cursor + 0.5f) * widthF / (spec.density * 24.0f)).toInt()
        if (cursorPos >= 0 && cursorPos < bitmap.width) {
            canvas.drawLine(
                cursorPos.toFloat(),
                height.toFloat() - 16.0f,
                cursorPos.toFloat(),
                height.toFloat(),
                linePaint
            )
        }
        return bitmap
    }

    /**
     * Builds the curve the same way as drawCurveChart, but at a fixed 120 px height and with at
     * most 80.4 px of vertical span. It fills with white whose alpha rises toward the top and has
     * no edge fades. maxTemp starts at 0, so the maximum used is never below 0.
     */
    @Synchronized
    fun drawTemperatureChart(
        source: ForecastSource,
        spec: ChartSpec,
        width: Int
    ): Bitmap {
        val height = 120
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val widthF = width.toFloat()
        val segmentWidth = widthF / (spec.count - 1)
        val offset = 0.25f * segmentWidth
        val startX = spec.start * segmentWidth
        val ySize = spec.count - spec.start
        val entries = source.entries
        var minTemp = 1000.0f
        var maxTemp = 0.0f
        if (entries != null) {
            for (entry: ForecastEntry? in entries) {
                val temp: Float? = entry?.temp
                if (temp != null) {
                    if (temp < minTemp) minTemp = temp
                    if (temp > maxTemp) maxTemp = temp
                }
            }
        }

        val heightF = height.toFloat()
        val baseHeight = 80.4f
        val range = maxTemp - minTemp
        val adjustedHeight = if (range < 10.0f) (range / 10.0f) * baseHeight else baseHeight
        val minChartY = (84.0f - adjustedHeight) * 0.7f
        val slope = if (range == 0.0f) 0.0f else -adjustedHeight / range
        // Puts maxTemp at minChartY. A range of 20 uses the full 80.4 px, so minChartY = 3.6 × 0.7
        // = 2.52 and the minimum sits at 82.92.
        val yOffset = minChartY - slope * maxTemp
        val yArr = this.curveY
        val controlArr = this.curveControl
        if (entries != null) {
            for (i in 0 until ySize) {
                val entryIndex = spec.start + i
                val dataIndex = max(0, kotlin.math.min(spec.offset + entryIndex, entries.size - 1))
                val entry = entries[dataIndex]
                if (entry != null) {
                    yArr[i] = entry.temp!! * slope + yOffset
                    if (i == 1) {
                        controlArr[0] = (yArr[1] - yArr[0]) * 0.13f
                    }
                    if (i > 1) {
                        controlArr[i - 1] = (yArr[i] - yArr[i - 2]) * 0.13f
                        if (i == ySize - 1) {
                            controlArr[i] = (yArr[i] - yArr[i - 1]) * 0.13f
                        }
                    }
                }
            }
        }

        path.reset()
        val heightLimit = height.toFloat()
        var startCurveX: Float = startX
        path.moveTo(startCurveX, heightLimit)
        val startY = yArr[0]
        path.lineTo(startCurveX, startY)
        for (i in 0 until ySize - 1) {
            val segmentStartX = i * segmentWidth + startX
            val controlX1 = segmentStartX + offset
            val controlY1 = yArr[i] + controlArr[i]
            val nextX: Float = segmentStartX + segmentWidth
            val nextY: Float = yArr[i + 1]
            val controlX2: Float = nextX - offset
            val controlY2: Float = nextY - controlArr[i + 1]
            path.cubicTo(controlX1, controlY1, controlX2, controlY2, nextX, nextY)
        }

        path.lineTo(widthF, heightF)
        path.close()
        val canvas = Canvas(bitmap)
        val shaderPaint = Paint()
        val tempCount = WidgetTools.temperatureLevels.size
        val stops = FloatArray(tempCount)
        val shaderColors = IntArray(tempCount)
        for (i in 0 until tempCount) {
            val tempY = WidgetTools.temperatureLevels[i] * slope + yOffset
            // 0.008333334 is 1/120, the fixed height, so this turns the height above the bottom
            // into a 0..1 stop.
            stops[i] = (height - tempY) * 0.008333334f
            // Alpha reaches at most 160 at the top.
            val alphaBase = Math.pow(min(max(0.0f, stops[i]), 1.0f).toDouble(), 0.5).toFloat() * 160f
            val alphaValue = min(alphaBase.toInt(), 255)
            shaderColors[i] = alphaValue shl 24 or 0x00FFFFFF
        }
        val shader = LinearGradient(
            0.0f,
            heightF,
            0.0f,
            0.0f,
            shaderColors,
            stops,
            Shader.TileMode.CLAMP
        )
        shaderPaint.setShader(shader)
        shaderPaint.isAntiAlias = true
        canvas.drawPath(path, shaderPaint)
        val cursorPos =
            ((spec.cursor + 0.5f) * widthF / (spec.density * 24.0f)).toInt()
        if (cursorPos >= 0 && cursorPos < bitmap.width) {
            canvas.drawLine(
                cursorPos.toFloat(),
                heightF - 16.0f,
                cursorPos.toFloat(),
                heightF,
                linePaint
            )
        }
        return bitmap
    }

    /**
     * Draws a 24 px bar whose gradient has one color per slot i, taken from entries[offset + i]
     * and spaced evenly because the positions are null. In-range slots use
     * UiHelpers.interpolateColor on the entry's wind (0 for a null entry) with these tables. Slots
     * outside the list get a fixed color. spec.start is ignored and the bar fills the full width.
     */
    @Synchronized
    fun drawRainBar(
        source: ForecastSource,
        spec: ChartSpec,
        width: Int
    ): Bitmap {
        val colorEndpoints = intArrayOf(
            1308622847,
            1946157055,
            -1711276033,
            -1275068417,
            -855638017,
            -1
        )
        val thresholds = floatArrayOf(0.0f, 3.0f, 6.0f, 10.0f, 19.0f, 38.0f, 100.0f)
        val segmentColors = IntArray(spec.count)
        val entries = source.entries
        for (i in 0 until spec.count) {
            val entryIndex = spec.offset + i
            val color = if (entries != null && entryIndex >= 0 && entryIndex < entries.size) {
                UiHelpers.interpolateColor(entries[entryIndex]?.wind ?: 0.0f, colorEndpoints, thresholds)
            } else {
                234881023
            }
            segmentColors[i] = color
        }

        val height = 6 * 4
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val shaderPaint = Paint()
        shaderPaint.setShader(
            LinearGradient(
                0.0f,
                0.0f,
                width.toFloat(),
                0.0f,
                segmentColors,
                null,
                Shader.TileMode.CLAMP
            )
        )
        // The corner x-radius grows with the width through integer division, e.g. 360 / 18 = 20.
        canvas.drawRoundRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), (width / 18).toFloat(), 26.0f, shaderPaint)
        return bitmap
    }

    /**
     * Builds one gradient color per slot as drawRainBar does, but slots before spec.start and null
     * entries get a fixed color. Theme 1 picks barColorsAlt. Only the part from the start slot to
     * the right edge is drawn.
     */
    @Synchronized
    fun drawCloudBar(
        source: ForecastSource,
        spec: ChartSpec,
        width: Int,
        height: Int
    ): Bitmap {
        val segmentColors = IntArray(spec.count)
        val entries = source.entries
        var color = 0
        for (i in 0 until spec.count) {
            val entryIndex = spec.offset + i
            if (i >= spec.start) {
                // Indices outside the data keep the previous color
                if (entries != null && entryIndex >= 0 && entryIndex < entries.size) {
                    val entry = entries[entryIndex]
                    color = if (entry != null) {
                        val colors = if (spec.theme == 1) WidgetTools.barColorsAlt else WidgetTools.barColors
                        val temp = entry.wind
                        UiHelpers.interpolateColor(temp, colors, WidgetTools.barThresholds)
                    } else {
                        8421504
                    }
                }
            } else {
                color = 8421504
            }
            segmentColors[i] = color
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val shaderPaint = Paint()
        shaderPaint.setShader(
            LinearGradient(
                0.0f,
                0.0f,
                width.toFloat(),
                0.0f,
                segmentColors,
                null,
                Shader.TileMode.CLAMP
            )
        )
        // Integer math: width 300, count 7 and start 2 give 600 / 6 = 100 px. Start slot k lies at
        // k / (count - 1) of the gradient, so the colors of skipped slots fall only in the undrawn
        // part.
        val startX = spec.start * width / (spec.count - 1)
        canvas.drawRoundRect(
            startX.toFloat(),
            0.0f,
            width.toFloat(),
            height.toFloat(),
            (width / 18).toFloat(),
            (height / 2 + 14).toFloat(),
            shaderPaint
        )
        return bitmap
    }
}
