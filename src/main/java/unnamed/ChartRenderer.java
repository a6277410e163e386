/*
 * Draws a strip of forecast cells into one ARGB bitmap that the instance owns for its whole life,
 * with one cell per entry starting at a chosen offset. setData stores the data set and scans every
 * entry for the reading range and the largest amount. The draw methods then read those fields and
 * paint onto the shared canvas, layering over what is already there. Amount methods fill a smooth
 * curve, reading methods fill a curve with a vertical alpha gradient, bar methods paint a
 * horizontal colour gradient from intensities, and renderBitmap adds a coverage layer and returns
 * the bitmap. The path, the position, slope and colour arrays, and linePaint are scratch state
 * that each call overwrites.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public final class ChartRenderer {

    /**
     * Width in pixels of one cell; cell i spans x from i * cellWidth to (i + 1) * cellWidth.
     */
    public final int cellWidth;
    public final int height;
    public final int pointCount;
    public final Paint linePaint;
    public final Canvas canvas;
    public final Path path;
    public final Bitmap bitmap;
    /**
     * Per-point vertical offsets for the Bézier control points, derived from neighbouring
     * yPositions by each curve method.
     */
    public final float[] controlSlopes;
    /**
     * Scratch y coordinate of each cell's centre point, rebuilt by every curve method before it
     * builds its path.
     */
    public final float[] yPositions;
    /**
     * Smallest reading found by setData; because it restarts at 1000 it never ends above 1000,
     * just as maxValue never ends below 0.
     */
    public float minValue;
    public float maxValue;
    public ForecastData dataSet;
    /**
     * Entry index shown in cell 0; cell i reads entry offset + i, clamped to the last entry.
     */
    public int offset;
    /**
     * One colour per cell plus one padding colour at each end, so the bar gradient reaches both
     * bitmap edges.
     */
    public final int[] gradientColors;
    public final int totalWidth;
    /**
     * Reading values paired index by index with stopColors; the gradient methods turn each one
     * into a position along the bitmap height.
     */
    public final float[] stopPositions;
    public final int[] stopColors;
    /**
     * Largest entry amount found by setData; the amount curves draw nothing while it is below 0.1.
     */
    public float maxMagnitude;
    /**
     * Upper bounds that colorAt pairs with palette in drawColoredBar; both arrays hold seven
     * items.
     */
    public final float[] thresholds;
    public final int[] palette;
    public boolean highlighted;
    public int highlightColor;
    /**
     * Replaced by linePaint once a bar is drawn, after which both fields name the same Paint.
     */
    public Paint fillPaint;

    public ChartRenderer(int cellWidth, int nCells, int height) {
        this.cellWidth = cellWidth;
        this.pointCount = nCells;
        this.height = height;
        // Total strip width; the bitmap, the bars and the curve ends all use it.
        this.totalWidth = cellWidth * nCells;
        this.fillPaint = new Paint();
        this.path = new Path();
        this.yPositions = new float[nCells];
        this.controlSlopes = new float[nCells];
        this.gradientColors = new int[nCells + 2];
        final Paint p = new Paint();
        p.setAntiAlias(true);
        this.linePaint = p;
        final Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(4.0f);
        p2.setStrokeCap(Paint.Cap.ROUND);
        p2.setStrokeJoin(Paint.Join.ROUND);
        p2.setAntiAlias(true);
        this.minValue = 1000.0f;
        this.thresholds = new float[] { 0.0f, 3.0f, 4.0f, 6.0f, 10.0f, 19.0f, 100.0f };
        final int a = 255;
        final int r = 255;
        final int g = 255;
        final int b = 255;
        final int a2 = 255;
        final int r2 = 0;
        final int g2 = 200;
        final int b2 = 254;
        final int a3 = 255;
        final int r3 = 0;
        final int g3 = 230;
        final int b3 = 0;
        final int a4 = 255;
        final int r4 = 254;
        final int g4 = 174;
        final int b4 = 0;
        final int a5 = 255;
        final int r5 = 254;
        final int g5 = 0;
        final int b5 = 150;
        final int r6 = 151;
        final int g6 = 50;
        final int b6 = 222;
        final int a6 = 255;
        this.palette = new int[] { ViewModelExtensions.color(r, g, b, a), ViewModelExtensions.color(r, g, b, a), ViewModelExtensions.color(r2, g2, b2, a2), ViewModelExtensions.color(r3, g3, b3, a3), ViewModelExtensions.color(r4, g4, b4, a4), ViewModelExtensions.color(r5, g5, b5, a5), ViewModelExtensions.color(r6, g6, b6, a6) };
        this.stopPositions = new float[] { 203.0f, 219.0f, 233.0f, 243.0f, 258.0f, 263.0f, 268.0f, 272.0f, 274.0f, 278.0f, 283.0f, 288.0f, 293.0f, 298.0f, 303.0f, 308.0f, 331.0f };
        this.stopColors = new int[] { ViewModelExtensions.color(255, 209, 233, 0), ViewModelExtensions.color(183, 225, 255, 0), ViewModelExtensions.color(229, 137, 255, 0), ViewModelExtensions.color(153, 170, 255, 0), ViewModelExtensions.color(192, 195, 243, 0), ViewModelExtensions.color(251, 206, 241, 0), ViewModelExtensions.color(195, 251, 253, 0), ViewModelExtensions.color(197, 219, 255, 0), ViewModelExtensions.color(206, 255, 203, 0), ViewModelExtensions.color(171, 245, 166, 0), ViewModelExtensions.color(238, 239, 175, 0), ViewModelExtensions.color(239, 221, 198, 0), ViewModelExtensions.color(241, 205, 205, 0), ViewModelExtensions.color(247, 214, 241, 0), ViewModelExtensions.color(248, 218, 249, 0), ViewModelExtensions.color(222, 213, 253, 0), ViewModelExtensions.color(208, 200, 251, 0) };
        // A zero or negative size falls back to 1 pixel, since createBitmap rejects sizes below 1.
        this.bitmap = Bitmap.createBitmap((totalWidth > 0 ? totalWidth : 1), (height > 0 ? height : 1), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        fillPaint.setColor(0);
        canvas.drawPaint(fillPaint);
    }

    /**
     * Paints one coverage mark per cell over the strip and returns the same bitmap instance on
     * every call, not a copy, so later draws change what a caller already holds.
     */
    public final Bitmap renderBitmap() {

        final int[] accent = { 0x60ffffff, 0x80ffffff, 0x60ffffff };
        final int[] shades = { 0, 0x11000000, 0 };
        // Unhighlighted marks use the first accent colour; the clear colour is 0 in both cases.
        final int baseColor = highlighted ? highlightColor : accent[0];
        final int clearColor = highlighted ? 0 : shades[0];
        int x = 0;
        // fillPaint may be linePaint after a coloured bar, so its gradient is cleared before the
        // plain colours show.
        fillPaint.setShader((Shader) null);
        fillPaint.setColor(clearColor);
        if (canvas != null) {
            canvas.drawPaint(fillPaint);
        }
        fillPaint.setColor(baseColor);
        for (int i = 0; i < pointCount; ++i) {
            final ForecastEntry[] entries = (dataSet != null) ? dataSet.getEntries() : null;
            final int cellWidth = this.cellWidth;
            if (entries != null) {
                float value = 0.0f;
                // Indices past the end repeat the last entry; a missing entry leaves value 0,
                // which draws nothing.
                final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(Math.min(offset + i, entries.length - 1), entries);
                if (entry != null) {
                    value = entry.getCoverage();
                }
                // Negative values draw a thin top line, positive ones fill the cell from the right.
                if (value < 0.0f) {
                    // The line length scales with the magnitude: cellWidth 20 and value -0.5 give
                    // a 10-pixel line starting at x.
                    final int width = (int) (-value * cellWidth + 0.5f) + x;
                    if (canvas != null) {
                        canvas.drawRect(x, 0.0f, width, 1.0f, fillPaint);
                    }
                }
                else if (value > 0.0f) {
                    final int right = x + cellWidth;
                    // Example: cellWidth 20 and value 0.25 put the left edge at x + 15, so 5 px
                    // are filled.
                    final int left = (value > 0.99999f) ? x : (right - (int) (value * cellWidth + 0.5f));
                    if (canvas != null) {
                        canvas.drawRect(left, 0.0f, right, (float) this.height, this.fillPaint);
                    }
                }
            }
            // x advances every iteration, even without entries, so each mark stays aligned with
            // its own cell.
            x += cellWidth;
        }
        return this.bitmap;
    }

    /**
     * Fills the area under a smooth curve of entry amounts, from each cell's centre down to
     * bottom, in a fixed translucent colour. Of top, only bottom - top is used, as the height the
     * largest amount may reach. Needs pointCount of at least 2, because the path reads
     * yPositions[1] and yPositions[pointCount - 2].
     */
    public final void drawUnderlay(final int top, final int bottom) {
        final float totalHeight = bottom - top;
        final float cellWidth = (float) this.cellWidth;
        final float cellFraction = cellWidth * 0.28f;
        final ForecastEntry[] entries = (dataSet != null) ? dataSet.getEntries() : null;
        // setData leaves maxMagnitude at 0 when no amount is positive; returning here also keeps
        // the division below away from zero.
        if (maxMagnitude < 0.1f) {
            return;
        }
        // Pixels per unit of amount, capped at 8. Height 100 with maxMagnitude 5 gives 20, cut to
        // 8; maxMagnitude 50 gives 2, so the largest amount rises the full 100 pixels.
        float scale = totalHeight / maxMagnitude;
        if (scale > 8.0f) {
            scale = 8.0f;
        }
        for (int i = 0; i < pointCount; ++i) {
            int entryCount;
            if (entries != null) {
                entryCount = entries.length;
            }
            else {
                entryCount = 1;
            }
            // Clamped into 0..entryCount - 1; with no entries the count is 1, so every cell reads
            // index 0 and gets value 0.
            final int min = Math.min(offset + i, entryCount - 1);
            final int index = Math.max(0, min);
            float value = 0.0f;
            if (entries != null) {
                final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(index, entries);
                if (entry != null) {
                    value = entry.getAmount();
                }
            }
            // Screen y grows downward, so larger amounts sit higher above bottom.
            yPositions[i] = bottom - value * scale;
            // Each slope is 0.3 times the difference between the two neighbours, or between the
            // point and its single neighbour at either end. For y values 100, 80, 90 the middle
            // slope is 0.3 * (90 - 100) = -3.
            if (i == 1) {
                controlSlopes[0] = 0.3f * (yPositions[1] - yPositions[0]);
            }
            if (i > 1) {
                controlSlopes[i - 1] = 0.3f * (yPositions[i] - yPositions[i - 2]);
                if (i == pointCount - 1) {
                    controlSlopes[i] = 0.3f * (yPositions[i] - yPositions[i - 1]);
                }
            }
        }
        // The closed shape runs from the bottom-left corner up to the first point, through cubic
        // segments between cell centres, to the right edge and back down, so the paint's default
        // fill style fills it.
        path.reset();
        path.moveTo(0.0f, (float) bottom);
        path.lineTo(0.0f, MathUtils.interpolate(yPositions[0], yPositions[1], 0.5f, yPositions[0]));
        for (int j = 0; j < pointCount - 1; ++j) {
            // Each segment runs from the centre of cell j to the centre of cell j + 1. Its control
            // points sit 0.28 of a cell in from each end and are shifted by that point's slope, so
            // the curve follows the neighbouring trend.
            path.cubicTo((j + 0.5f) * cellWidth + cellFraction, yPositions[j] + controlSlopes[j], (j + 0.5f) * cellWidth + cellWidth - cellFraction, yPositions[j + 1] - controlSlopes[j + 1], (j + 0.5f) * cellWidth + cellWidth, yPositions[j + 1]);
        }
        path.lineTo(totalWidth, MathUtils.interpolate(yPositions[pointCount - 1], yPositions[pointCount - 2], 0.5f, yPositions[pointCount - 1]));
        path.lineTo(totalWidth, (float) bottom);
        path.close();
        // A shader left by a bar or gradient call would otherwise override the plain colour.
        this.linePaint.setShader((Shader) null);
        this.linePaint.setColor(0x8096E6FF);
        if (canvas != null) {
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Same amount curve and fill as drawUnderlay in a different translucent colour; both rewrite
     * the shared scratch arrays and path.
     */
    public final void drawOverlay(final int top, final int bottom) {
        float totalHeight = bottom - top;
        float cellWidth = (float)this.cellWidth;
        float cellFraction = cellWidth * 0.28f;
        final ForecastEntry[] entries = (dataSet != null) ? dataSet.getEntries() : null;
        if (maxMagnitude < 0.1f) {
            return;
        }
        float scale = totalHeight / maxMagnitude;
        if (scale > 8.0f) {
            scale = 8.0f;
        }
        for (int i = 0; i < pointCount; ++i) {
            int entryCount;
            if (entries != null) {
                entryCount = entries.length;
            }
            else {
                entryCount = 1;
            }
            final int min = Math.min(offset + i, entryCount - 1);
            final int index = Math.max(0, min);
            float value = 0.0f;
            if (entries != null) {
                final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(index, entries);
                if (entry != null) {
                    value = entry.getAmount();
                }
            }
            yPositions[i] = bottom - value * scale;
            if (i == 1) {
                controlSlopes[0] = 0.3f * (yPositions[1] - yPositions[0]);
            }
            if (i > 1) {
                controlSlopes[i - 1] = 0.3f * (yPositions[i] - yPositions[i - 2]);
                if (i == pointCount - 1) {
                    controlSlopes[i] = 0.3f * (yPositions[i] - yPositions[i - 1]);
                }
            }
        }
        path.reset();
        path.moveTo(0.0f, (float) bottom);
        path.lineTo(0.0f, MathUtils.interpolate(yPositions[0], yPositions[1], 0.5f, yPositions[0]));
        for (int j = 0; j < pointCount - 1; ++j) {
            path.cubicTo((j + 0.5f) * cellWidth + cellFraction, yPositions[j] + controlSlopes[j], (j + 0.5f) * cellWidth + cellWidth - cellFraction, yPositions[j + 1] - controlSlopes[j + 1], (j + 0.5f) * cellWidth + cellWidth, yPositions[j + 1]);
        }
        path.lineTo(totalWidth, MathUtils.interpolate(yPositions[pointCount - 1], yPositions[pointCount - 2], 0.5f, yPositions[pointCount - 1]));
        path.lineTo(totalWidth, (float) bottom);
        path.close();
        this.linePaint.setShader((Shader) null);
        this.linePaint.setColor(0x80888888);
        if (canvas != null) {
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Fills the area under a curve of entry readings, with bottom as the height of the area. It
     * shades that area with a vertical gradient whose stops sit where each value in stopPositions
     * falls on the same scale. Like the amount curves, it needs pointCount of at least 2.
     */
    public final void drawGradientLine(final int bottom) {
        float totalHeight = (float)bottom;
        float cellWidth = this.cellWidth;
        final float cellFraction = cellWidth * 0.25f;
        final ForecastEntry[] entries = (dataSet != null) ? dataSet.getEntries() : null;
        // Readings map linearly, so maxValue lands at baseOffset and minValue availableHeight
        // below it. With bottom 100, minValue 0 and maxValue 20: availableHeight is 67, baseOffset
        // is 0.7 * (70 - 67) = 2.1 and slope is -3.35, so 20 maps to y 2.1 and 0 maps to 69.1.
        final float totalRange = maxValue - minValue;
        float availableHeight = 0.67f * totalHeight;
        // Ranges under 10 shrink the height in proportion, so small swings look flatter and sit
        // lower. A range of 5 gets 33.5 pixels at bottom 100, with baseOffset 0.7 * (70 - 33.5) =
        // 25.55.
        if (totalRange < 10.0f) {
            availableHeight *= totalRange / 10.0f;
        }
        final float baseOffset = 0.7f * (totalHeight * 0.7f - availableHeight);
        // With equal min and max, every reading maps to baseOffset.
        float slope = (totalRange == 0.0f) ? 0.0f : (-availableHeight / totalRange);
        float intercept = baseOffset - maxValue * slope;
        if (entries != null) {
            for (int i = 0; i < pointCount; ++i) {
                final int index = Math.max(0, Math.min(offset + i, entries.length - 1));
                float tempValue = 0.0f;
                final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(index, entries);
                if (entry != null) {
                    tempValue = entry.getReading();
                }
                yPositions[i] = tempValue * slope + intercept + 0.0f;
                if (i == 1) {
                    controlSlopes[0] = 0.13f * (yPositions[1] - yPositions[0]);
                }
                if (i > 1) {
                    controlSlopes[i - 1] = 0.13f * (yPositions[i] - yPositions[i - 2]);
                    if (i == pointCount - 1) {
                        controlSlopes[i] = 0.13f * (yPositions[i] - yPositions[i - 1]);
                    }
                }
            }
        }
        path.reset();
        path.moveTo(0.0f, totalHeight);
        path.lineTo(0.0f, MathUtils.interpolate(yPositions[0], yPositions[1], 0.5f, yPositions[0]));
        for (int j = 0; j < pointCount - 1; ++j) {
            path.cubicTo((j + 0.5f) * cellWidth + cellFraction, yPositions[j] + controlSlopes[j], (j + 0.5f) * cellWidth + cellWidth - cellFraction, yPositions[j + 1] - controlSlopes[j + 1], (j + 0.5f) * cellWidth + cellWidth, yPositions[j + 1]);
        }
        path.lineTo(totalWidth, MathUtils.interpolate(yPositions[pointCount - 1], yPositions[pointCount - 2], 0.5f, yPositions[pointCount - 1]));
        path.lineTo(totalWidth, totalHeight);
        path.close();
        final float[] stopA = stopPositions;
        final int dotCount = stopA.length;
        final float[] dotPositions = new float[dotCount];
        final int[] dotColors = new int[dotCount];
        final float invHeight = 1.0f / this.height;
        int dotAlpha = 0;
        // Each stop's alpha grows with the square root of its relative height.
        while (dotAlpha < dotCount) {
            // Distance of the stop's y above the bitmap bottom; dividing by height turns it into a
            // gradient position measured from the bottom. This matches the gradient running from y
            // bottom up to 0 when bottom equals height.
            final float stopPosition = height - (stopA[dotAlpha] * slope + intercept);
            // The position is stored unclamped; only the alpha below uses the value clamped to
            // 0..1.
            dotPositions[dotAlpha] = stopPosition * invHeight;
            final float clamped = Math.min(Math.max(0.0f, stopPosition * invHeight), 1.0f);
            // Example: a stop at 0.25 of the height gives a square root of 0.5 and an alpha of 72;
            // the largest alpha is 144, so the cap of 255 is never reached.
            final float scale = (float) Math.pow(clamped, 0.5);
            final float colorValue = scale * new float[] { 144.0f, 192.0f, 192.0f }[0];
            final int alpha = Math.min((int) colorValue, 255);
            dotColors[dotAlpha] = alpha << 24 | stopColors[dotAlpha];
            dotAlpha += 1;
        }
        // The gradient runs vertically from y bottom (position 0) to y 0 (position 1); CLAMP
        // extends the end colours beyond the first and last stops.
        final LinearGradient gradient = new LinearGradient(0.0f, totalHeight, 0.0f, 0.0f, dotColors, dotPositions, Shader.TileMode.CLAMP);
        this.linePaint.setShader(gradient);
        if (canvas != null) {
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Same curve and gradient as drawGradientLine, but it returns without drawing when there is no
     * data set or no entries, and every stop is white with the computed alpha.
     */
    public final void drawPlainGradientLine(final int bottom) {
        float totalHeight = bottom;
        float cellWidth = this.cellWidth;
        final float cellFraction = cellWidth * 0.25f;
        if (dataSet == null) {
            return;
        }
        final ForecastEntry[] entries = dataSet.getEntries();
        if (entries == null) {
            return;
        }
        final float totalRange = maxValue - minValue;
        float availableHeight = 0.67f * totalHeight;
        if (totalRange < 10.0f) {
            availableHeight *= totalRange / 10.0f;
        }
        final float baseOffset = 0.7f * (totalHeight * 0.7f - availableHeight);
        float slope = (totalRange == 0.0f) ? 0.0f : (-availableHeight / totalRange);
        float intercept = baseOffset - maxValue * slope;
        for (int i = 0; i < pointCount; ++i) {
            final int index = Math.max(0, Math.min(offset + i, entries.length - 1));
            float tempValue = 0.0f;
            final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(index, entries);
            if (entry != null) {
                tempValue = entry.getReading();
            }
            yPositions[i] = tempValue * slope + intercept + 0.0f;
            if (i == 1) {
                controlSlopes[0] = 0.13f * (yPositions[1] - yPositions[0]);
            }
            if (i > 1) {
                controlSlopes[i - 1] = 0.13f * (yPositions[i] - yPositions[i - 2]);
                if (i == pointCount - 1) {
                    controlSlopes[i] = 0.13f * (yPositions[i] - yPositions[i - 1]);
                }
            }
        }
        path.reset();
        path.moveTo(0.0f, totalHeight);
        path.lineTo(0.0f, MathUtils.interpolate(yPositions[0], yPositions[1], 0.5f, yPositions[0]));
        for (int j = 0; j < pointCount - 1; ++j) {
            path.cubicTo((j + 0.5f) * cellWidth + cellFraction, yPositions[j] + controlSlopes[j], (j + 0.5f) * cellWidth + cellWidth - cellFraction, yPositions[j + 1] - controlSlopes[j + 1], (j + 0.5f) * cellWidth + cellWidth, yPositions[j + 1]);
        }
        path.lineTo(totalWidth, MathUtils.interpolate(yPositions[pointCount - 1], yPositions[pointCount - 2], 0.5f, yPositions[pointCount - 1]));
        path.lineTo(totalWidth, totalHeight);
        path.close();
        final float[] stopA = stopPositions;
        final int dotCount = stopA.length;
        final float[] dotPositions = new float[dotCount];
        final int[] dotColors = new int[dotCount];
        final float invHeight = 1.0f / this.height;
        int dotAlpha = 0;
        while (dotAlpha < dotCount) {
            final float stopPosition = height - (stopA[dotAlpha] * slope + intercept);
            dotPositions[dotAlpha] = stopPosition * invHeight;
            final float clamped = Math.min(Math.max(0.0f, stopPosition * invHeight), 1.0f);
            final float scale = (float) Math.pow(clamped, 0.5);
            final float[] stopRgb = { 144.0f, 192.0f, 192.0f };
            final float colorValue = scale * stopRgb[0];
            final int alpha = Math.min((int) colorValue, 255);
            dotColors[dotAlpha] = alpha << 24 | 0xFFFFFF;
            dotAlpha += 1;
        }
        final LinearGradient gradient = new LinearGradient(0.0f, totalHeight, 0.0f, 0.0f, dotColors, dotPositions, Shader.TileMode.CLAMP);
        this.linePaint.setShader(gradient);
        if (canvas != null) {
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * Paints a full-width bar from top to bottom whose colour changes smoothly across the cells.
     * colorAt picks each cell's colour from its entry's intensity, or from its secondary intensity
     * when alternate is set.
     */
    public final void drawColoredBar(final int top, final int bottom, final boolean alternate) {
        final ForecastEntry[] entries = (dataSet != null) ? dataSet.getEntries() : null;
        int i = 0;
        while (i < pointCount) {
            if (entries != null) {
                final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(Math.min(offset + i, entries.length - 1), entries);
                if (entry != null) {
                    final int gFromThreshold = ViewModelExtensions.colorAt(alternate ? entry.getSecondaryIntensity() : entry.getIntensity(), palette, thresholds);
                    // Slot i + 1 holds cell i; the first and last cells are also copied into the
                    // padding slots 0 and pointCount + 1.
                    gradientColors[i + 1] = gFromThreshold;
                    if (i == 0) {
                        gradientColors[0] = gFromThreshold;
                    } else if (i == pointCount - 1) {
                        gradientColors[i + 2] = gFromThreshold;
                    }
                }
            }
            ++i;
        }
        // Without positions, the pointCount + 2 colours are spaced evenly over totalWidth +
        // cellWidth, one cell apart, starting half a cell left of 0. So cell i's colour sits at
        // its centre, (i + 0.5) * cellWidth, and the padding slots carry the end colours out to
        // both edges.
        final LinearGradient gradient = new LinearGradient(-cellWidth / 2.0f, 0.0f, cellWidth / 2.0f + totalWidth, 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        this.linePaint.setShader(gradient);
        // From here on fillPaint and linePaint are one object; renderBitmap clears this shader
        // before it paints.
        this.fillPaint = this.linePaint;
        if (canvas != null) {
            canvas.drawRect(0.0f, (float)top, (float)totalWidth, (float)bottom, linePaint);
        }
    }

    /**
     * Same bar as drawColoredBar, but the colours come from a local ladder of white at rising
     * alpha, over the same threshold values as thresholds.
     */
    public final void drawColoredBarAlt(final int top, final int bottom, final boolean alternate) {
        final ForecastEntry[] entries = (dataSet != null) ? dataSet.getEntries() : null;
        final int[] boundaryPalette = new int[] { 0x4DFFFFFF, 0x66FFFFFF, 0x80FFFFFF, 0x99FFFFFF, 0xB3FFFFFF, 0xD9FFFFFF, 0xFFFFFFFF };
        final float[] ladder = new float[] { 0.0f, 3.0f, 4.0f, 6.0f, 10.0f, 19.0f, 100.0f };
        int i = 0;
        while (i < pointCount) {
            if (entries != null) {
                final int index = offset + i;
                final int lastIndex = entries.length - 1;
                int clampedIndex;
                if (index > lastIndex) {
                    clampedIndex = lastIndex;
                }
                else {
                    clampedIndex = index;
                }
                final ForecastEntry entry = (ForecastEntry) ArrayUtils.getOrNull(clampedIndex, entries);
                if (entry != null) {
                    final int gFromThreshold = ViewModelExtensions.colorAt(alternate ? entry.getSecondaryIntensity() : entry.getIntensity(), boundaryPalette, ladder);
                    gradientColors[i + 1] = gFromThreshold;
                    if (i == 0) {
                        gradientColors[0] = gFromThreshold;
                    } else if (i == pointCount - 1) {
                        gradientColors[i + 2] = gFromThreshold;
                    }
                }
            }
            ++i;
        }
        final LinearGradient gradient = new LinearGradient(-cellWidth / 2.0f, 0.0f, cellWidth / 2.0f + totalWidth, 0.0f, gradientColors, null, Shader.TileMode.CLAMP);
        this.linePaint.setShader(gradient);
        this.fillPaint = this.linePaint;
        if (canvas != null) {
            canvas.drawRect(0.0f, (float)top, (float)totalWidth, (float)bottom, linePaint);
        }
    }

    /**
     * Must run before the draw methods, which read dataSet, offset and the range fields set here;
     * dataSet must not be null, as its entries are read directly. The scan covers every entry, not
     * only those from offset, so the vertical scale stays the same whichever window is shown.
     */
    public final void setData(final ForecastData dataSet, final int offset) {
        this.dataSet = dataSet;
        this.offset = offset;
        // Reset before the scan so values from an earlier data set don't carry over; with no
        // entries, maxMagnitude stays 0 and the amount curves draw nothing.
        this.minValue = 1000.0f;
        this.maxValue = 0.0f;
        this.maxMagnitude = 0.0f;
        final ForecastEntry[] entries = dataSet.getEntries();
        if (entries == null) {
            return;
        }
        // Null entries are skipped and count toward none of the three extremes.
        for (ForecastEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            if (entry.getReading() < minValue) {
                minValue = entry.getReading();
            }
            if (entry.getReading() > this.maxValue) {
                this.maxValue = entry.getReading();
            }
            if (entry.getAmount() > maxMagnitude) {
                this.maxMagnitude = entry.getAmount();
            }
        }
    }
}
