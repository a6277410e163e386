/*
 * Renders forecast temperatures as a filled, smoothed area graph on a 478x200 bitmap.
 * createTempGraph maps each sampled temperature to a y coordinate and builds a closed cubic path
 * under the curve. It fills the path with a white fade or a gradient keyed to the UiConstants
 * scale. It then fades both side edges pixel by pixel through adjustAlpha. Null segments give a
 * null bitmap.
 */
package com.zentanex.android.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment
import com.zentanex.android.tiles.graph.common.TilesParams

import kotlin.math.max
import kotlin.math.min

object WeatherGraphUtils {

    fun createTempGraph(
        segments: Array<ForecastDataSegment?>?,
        params: TilesParams,
        colorizedTemp: Boolean = false
    ): Bitmap? {
        segments?.let {
            val width: Int = 478; val height: Int = 200
            val wh: Float = height.toFloat()
            val bit: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Spacing lets samplesSize points span the full width, e.g. 25 samples give 478/24 ≈
            // 19.9 px; wpad puts control points a quarter step in.
            val wscale: Float = width.toFloat() / (params.samplesSize - 1.0f)
            val wpad: Float = wscale * 0.25f
            val beginDelta: Float = wscale * params.skipAtStart
            // Skipped samples shift the start right by beginDelta, yet the last point still lands
            // at (samplesSize - 1) * wscale = width.
            val lastPoint: Int = params.samplesSize - params.skipAtStart
            // The range covers every segment, not just the drawn window, and ignores null
            // temperatures.
            var minTemp: Float = 1000f
            var maxTemp: Float = -1000f
            for (i in segments.indices) {
                val temp: Float? = segments[i]?.temp
                if (temp != null) {
                    if (temp < minTemp) {
                        minTemp = temp
                    }
                    if (temp > maxTemp) {
                        maxTemp = temp
                    }
                }
            }
            val deltaTemp: Float = maxTemp - minTemp

            val tf: Float = wh * 0.67f
            // tf is 134 px; ranges under 10 get a proportional share, e.g. range 5 spans 67 px.
            val topValueY: Float = if (deltaTemp < 10f) {
                tf * (deltaTemp / 10f)
            } else tf
            val maxTempY: Float = ((wh * 0.70f) - topValueY) * 0.7f
            // maxTemp lands at maxTempY and minTemp at maxTempY + topValueY. y grows downward, so warmer is
            // higher: at range 5, maxTempY is (140 - 67) * 0.7 = 51.1.
            val delta: Float = if (deltaTemp != 0f) -topValueY / deltaTemp else 0f
            // With y = temp * delta + delta2, maxTemp maps to maxTempY; a flat range makes delta 0
            // and puts every point at maxTempY.
            val delta2: Float = maxTempY - maxTemp * delta
            val y: FloatArray = FloatArray(lastPoint)
            val d: FloatArray = FloatArray(lastPoint)
            for (i in 0 until lastPoint) {
                // A null temperature leaves y[i] at 0, the top edge.
                val value: Float? = segments[max(0, min(i + params.skipAtStart + params.firstSampleIndex, segments.size - 1))]?.temp
                if (value != null) {
                    y[i] = value * delta + delta2
                    // The slope offsets d use central differences inside and one-sided ones at the
                    // ends, times 0.13; y values 100, 90, 70 give d[1] = -3.9.
                    if (i == 1) {
                        d[0] = ((y[1] - y[0]) * 0.13f)
                    }
                    if (i > 1) {
                        d[i - 1] = ((y[i] - y[i - 2]) * 0.13f)
                        if (i == lastPoint - 1) {
                            d[i] = ((y[i] - y[i - 1]) * 0.13f)
                        }
                    }
                }
            }
            val path: Path = Path()
            val baseY = height.toFloat()
            path.moveTo(beginDelta, baseY)
            path.lineTo(beginDelta, y[0])
            for (i in 0 until lastPoint - 1) {
                val x: Float = i * wscale + beginDelta
                // Handles sit wpad in from each end, offset by ±d, so the two handles at a shared
                // point are collinear with it and the curve joins smoothly.
                path.cubicTo(x + wpad, y[i] + d[i], x + wscale - wpad, y[i + 1] - d[i + 1], x + wscale, y[i + 1])
            }
            path.lineTo(width.toFloat(), baseY)
            path.close()
            val canvas: Canvas = Canvas(bit)
            val paint: Paint = Paint()
            // White at alpha 0x60, 0x50, 0x30 and 0, spread evenly from maxTempY down to the
            // baseline.
            val colors: IntArray = intArrayOf(
                0x60ffffff,
                0x50ffffff,
                0x30ffffff,
                0xffffff
            )
            if (colorizedTemp) {
                val tempValues: FloatArray = UiConstants.tempValues
                val tLength: Int = tempValues.size
                val vLength: FloatArray = FloatArray(tLength)
                val iLength: IntArray = IntArray(tLength)
                val hInv: Float = 1.0f / height
                for (l in 0 until tLength) {
                    // Each scale temperature goes through the same y mapping and becomes a 0..1
                    // position up from the bottom, matching the gradient running from baseY to 0.
                    vLength[l] = (hInv * (baseY - (tempValues[l] * delta + delta2)))
                    iLength[l] = UiConstants.tempColors[l] or -0x60000000
                }
                paint.shader = LinearGradient(0.0f, baseY, 0.0f, 0.0f, iLength, vLength, Shader.TileMode.CLAMP)
            } else {
                paint.shader = LinearGradient(0.0f, maxTempY, 0.0f, baseY, colors, null, Shader.TileMode.CLAMP)
            }
            // Clipping first makes drawPaint fill only the area under the curve.
            canvas.clipPath(path)
            canvas.drawPaint(paint)
            // fade out both horizontal edges of the graph
            val off: Int = beginDelta.toInt()
            // Column x2 of the 32 nearest each edge keeps x2/32 of its alpha, counted from
            // beginDelta on the left and width - 1 on the right.
            for (y2 in 0 until height) {
                val alphaDepth = 32
                for (x2 in 0 until alphaDepth) {
                    val k: Int = x2 + off
                    val pos: Int = width - 1 - x2
                    if (k < bit.width) {
                        val pt: Int = bit.getPixel(k, y2)
                        bit.setPixel(k, y2, adjustAlpha(pt, x2))
                    }
                    if (pos >= 0) {
                        val pt2: Int = bit.getPixel(pos, y2)
                        bit.setPixel(pos, y2, adjustAlpha(pt2, x2))
                    }
                }
            }
            return bit
        }
        return null
    }

    /**
     * Scales alpha by mul/32 through shl 19 and the top-byte mask, keeping RGB; alpha 160 with mul
     * 16 becomes 80.
     */
    private fun adjustAlpha(
        zColor: Int,
        mul: Int
    ): Int {
        return (zColor and 0xFFFFFF) or
                (((zColor shr 24 and 0xFF) * mul shl 19) and -0x1000000)
    }
}
