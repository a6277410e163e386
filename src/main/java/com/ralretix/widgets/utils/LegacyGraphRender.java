/*
 * Draws forecast segments into one shared ARGB bitmap, with one slot of segWidth pixels per
 * segment laid out left to right. The constructor allocates the bitmap and canvas and fills them
 * with the background color. setForecastData supplies the segments and an hour offset, which the
 * create methods read. Each create method draws onto the same canvas and returns that same bitmap,
 * so successive calls layer their output in call order. Slot i reads segment i plus the skipped
 * hours, clamped to the last segment.
 */
package com.ralretix.widgets.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.ralretix.widgets.domain.forecast.model.ForecastData;
import com.ralretix.widgets.domain.forecast.model.ForecastDataSegment;

public class LegacyGraphRender {
    final int bgColor;
    final int height;
    final int width;
    final int segCount;
    final int style;
    /**
     * Pixel width of one segment slot; width is this times segCount.
     */
    final int segWidth;

    Bitmap bitmap;
    Canvas canvas;
    Paint paint = new Paint();

    ForecastData forecastData;
    /**
     * Offset added to each slot index before looking up a segment, so drawing can start later in
     * the data.
     */
    int skipedHours;

    /**
     * w is the per-slot width, not the bitmap width: 24 slots of 10 px give a 240 px wide bitmap.
     */
    public LegacyGraphRender(int w, int sc, int h, int bgc, int style) {
        this.segWidth = w;
        this.segCount = sc;
        this.width = w * sc;
        this.height = h;
        this.bgColor = bgc;
        this.style = style;
        init();
    }

    /**
     * Mirrors horizontally by scaling x by -1 around the centre; when flip is false the same
     * instance is returned, not a copy.
     */
    public static Bitmap flipBitmap(Bitmap src, boolean flip) {
        if (flip) {
            Matrix matrix = new Matrix();
            int w = src.getWidth();
            int h = src.getHeight();
            matrix.postScale(-1f,1f,w*0.5f,h*0.5f);
            Bitmap dst = Bitmap.createBitmap(src, 0, 0, w, h, matrix, false);
            return dst;
        } else {
            return src;
        }
    }

    void init() {
        // Bitmap.createBitmap rejects zero or negative sizes, so each dimension is raised to at
        // least 1.
        int w = width>0?width:1;
        int h = height>0?height:1;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        paint.setColor(bgColor);
        canvas.drawPaint(paint);
    }

    /**
     * style indexes three-entry arrays here, so it must be 0, 1 or 2.
     */
    public Bitmap createDayNightBmp() {

        int cw = segWidth;

        int[] day_colors = new int[]{0x30ffffff, 0xffffffff, 0x30ffffff};
        int[] night_colors = new int[]{0, 0x11000000, 0};

        // background is the night color, day parts are painted over it
        paint.setColor(night_colors[style]);

        if (canvas != null) {
            canvas.drawPaint(paint);
        }

        paint.setColor(day_colors[style]);

        int x = 0;
        for (int i=0;i<segCount;i++) {
            if (forecastData != null && forecastData.getSegments() != null) {
                // Slots past the end of the data reuse the last segment.
                int dayIdx = Math.min(i+skipedHours, forecastData.getSegments().length-1);
                float day = forecastData.getSegments()[dayIdx].isDay();
                // A negative isDay value draws a 1 px high strip from the slot's left edge,
                // -day*cw wide and rounded: day -0.25 with cw 20 gives 5.5, truncated to 5.
                if ( day < 0f) {
                    int w = (int) (-day * cw + 0.5f);
                    canvas.drawRect(x, 0, x+w, 1, paint);
                } else if (day > 0f) {
                    int right = x + cw;
                    // A positive value fills from day*cw into the slot to its right edge at full
                    // height: day 0.5 with cw 20 starts at x+10. Values at or above 0.99999 fill
                    // the whole slot.
                    int left = day <= 0.99999f ? x+(int)(day * cw + 0.5f) : x;
                    canvas.drawRect(left, 0, right, height, paint);
                }
            }

            x += cw;
        }

        return bitmap;
    }

    /**
     * Wind thresholds paired index by index with the colour arrays below, so all three arrays must
     * keep the same length.
     */
    final float[] windGradValues = new float[] {0, 3, 4, 6, 10, 19, 100};
    final int[] windGradColors = new int[] {Color32.Companion.getIntBGRA(248, 248, 248, 255),
            Color32.Companion.getIntBGRA(248, 248, 248, 255), Color32.Companion.getIntBGRA(0, 200, 254, 255),
            Color32.Companion.getIntBGRA(0, 230, 0, 255), Color32.Companion.getIntBGRA(254, 174, 0, 255),
            Color32.Companion.getIntBGRA(254, 0, 150, 255), Color32.Companion.getIntBGRA(151, 50, 222, 255)};
    /**
     * Used when style is 1; differs only in the first two entries.
     */
    final int[] windGradColors1 = new int[] {Color32.Companion.getIntBGRA(208, 208, 208, 255),
            Color32.Companion.getIntBGRA(208, 208, 208, 255), Color32.Companion.getIntBGRA(0, 200, 254, 255),
            Color32.Companion.getIntBGRA(0, 230, 0, 255), Color32.Companion.getIntBGRA(254, 174, 0, 255),
            Color32.Companion.getIntBGRA(254, 0, 150, 255), Color32.Companion.getIntBGRA(151, 50, 222, 255)};

    public Bitmap createWindBar(int top, int bottom, boolean gust) {

        // Two extra stops make room for duplicates of the first and last slot colours. Spread over
        // -cw/2 to width+cw/2, the segCount+2 stops are exactly cw apart, so stop i+1 lands on the
        // centre of slot i.
        int[] colors = new int[segCount+2];

        for (int i=0;i<segCount;i++)
        {
            if (forecastData != null && forecastData.getSegments() != null) {
                int dayIdx = Math.min(i+skipedHours, forecastData.getSegments().length-1);
                ForecastDataSegment d = forecastData.getSegments()[dayIdx];

                float v = gust ? d.getGust() : d.getWind();
                int col = Color32.Companion.getColorForValue(v, style==1 ? windGradColors1 : windGradColors, windGradValues);
                colors[i+1] = col;
                if (i == 0) colors[0] = col; else
                if (i == segCount-1) colors[i+2] = col;
            }
        }


        int cw = segWidth;
        Shader shader = new LinearGradient(-cw/2, 0, width+cw/2, 0, colors, null, Shader.TileMode.CLAMP);
        // Replaces the shared field, so this shader paint is what later calls on paint start from.
        paint = new Paint();
        paint.setShader(shader);

        if (canvas != null) {
            canvas.drawRect(0, top, width, bottom, paint);
        }

        return bitmap;
    }

    /**
     * Thresholds matched index by index with tempColors; the gradient loop runs over
     * tempColors.length and reads tempValues with the same index.
     */
    final float[] tempValues = new float[] {203, 219, 233, 243, 258, 263, 268, 272, 274, 278, 283, 288, 293, 298, 303, 308, 331};
    /**
     * Built with zero alpha; createTempGraph ORs a computed alpha into the top byte.
     */
    final int[] tempColors = new int[] {Color32.Companion.getIntBGRA(255, 209, 233, 0),
            Color32.Companion.getIntBGRA(183, 225, 255, 0), Color32.Companion.getIntBGRA(229, 137, 255, 0),
            Color32.Companion.getIntBGRA(153, 170, 255, 0), Color32.Companion.getIntBGRA(192, 195, 243, 0),
            Color32.Companion.getIntBGRA(251, 206, 241, 0), Color32.Companion.getIntBGRA(195, 251, 253, 0),
            Color32.Companion.getIntBGRA(197, 219, 255, 0), Color32.Companion.getIntBGRA(206, 255, 203, 0),
            Color32.Companion.getIntBGRA(171, 245, 166, 0), Color32.Companion.getIntBGRA(238, 239, 175, 0),
            Color32.Companion.getIntBGRA(239, 221, 198, 0), Color32.Companion.getIntBGRA(241, 205, 205, 0),
            Color32.Companion.getIntBGRA(247, 214, 241, 0), Color32.Companion.getIntBGRA(248, 218, 249, 0),
            Color32.Companion.getIntBGRA(222, 213, 253, 0), Color32.Companion.getIntBGRA(208, 200, 251, 0)};

    public Bitmap createTempGraph(int top, int bottom) {

        float height = bottom - top;

        int i;
        int n = segCount;
        int line_steps = 4;
        float cw = segWidth, cw2 = cw / line_steps, dx = cw / 2;
        // Range covers every segment, not only the visible window, so the vertical scale doesn't
        // change with skipedHours.
        float t_min = 1000, t_max = 0;

        if (forecastData != null && forecastData.getSegments() != null) {
            for (int j = 0; j < forecastData.getSegments().length; j++) {
                ForecastDataSegment d = forecastData.getSegments()[j];
                float tv = d.getTemp();
                if (tv < t_min) t_min = tv;
                if (tv > t_max) t_max = tv;
            }
        }

        float t_range = t_max - t_min;
        float h = height * 0.67f;
        // Ranges under 10 degrees shrink the curve's height proportionally: a 100 px band gives h
        // 67, and a range of 5 gives h 33.5 and dy -6.7 px per degree. A zero range gives h 0 and
        // falls back to dy -6.7.
        if (t_range < 10) h *= t_range / 10;
        // pixels per degree (negative: higher temperature is drawn higher)
        float dy = t_range > 0 ? - h / t_range : - height * 0.67f / 10;
        // Places t_max at (height*0.7 - h)*0.7 below the band top: with height 100 and h 67 that
        // is 2.1 px.
        float ky = (height*0.7f - h) * .7f - t_max * dy;

        float[] yline = new float[n];
        float[] tg = new float[n];

        if (forecastData != null && forecastData.getSegments() != null) {
            for (i = 0; i < n; i++) {
                int index = Math.max(0, Math.min(i + skipedHours, forecastData.getSegments().length - 1));
                ForecastDataSegment d = forecastData.getSegments()[index];
                yline[i] = ky + d.getTemp() * dy + top;

                // Tangents are 0.13 times the central difference of neighbouring points, one-sided
                // at the ends; they offset the Bézier control points.
                if (i==1) tg[0] = (yline[1] - yline[0]) * 0.13f;
                if (i>1) {
                    tg[i-1] = (yline[i]-yline[i-2]) * 0.13f;
                    if (i == n-1) tg[i] = 0.13f * (yline[i] - yline[i-1]);
                }
            }
        }

        Path line = new Path();
        // The outline starts at the bottom, rises to a point extrapolated half a step left of slot
        // 0, and closes along the bottom. It reads yline[1] and yline[n-2], so at least two slots
        // are needed.
        line.moveTo(0, bottom);
        line.lineTo(0, yline[0] + (yline[0] - yline[1]) * .5f);
        for (i=0;i<n-1;i++) {

            // Curve points sit at slot centres.
            float x0 = dx + i * cw;
            float y0_ = yline[i] + tg[i];
            float x1 = dx + i * cw + cw;
            float y1_ = yline[i + 1] - tg[i + 1];
            float x1_ = x1 - cw2;

            line.cubicTo(x0+cw2, y0_, x1_, y1_, x1, yline[i + 1]);
        }
        line.lineTo(width, yline[n-1] + (yline[n-1] - yline[n-2]) * .5f);
        line.lineTo(width, bottom);
        line.close();

        Paint p = new Paint();

        int[] gradColors = tempColors;
        float[] gradPositions = new float[gradColors.length];
        int[] colors = new int[gradColors.length];
        float zy0 = 1f / height;
        float [] opacity = new float[] {144,192,192};
        for (i=0;i < gradColors.length;i++) {
            float y = ky + tempValues[i] * dy;
            // Position is the fraction of band height above the bottom at which the threshold
            // falls, matching a gradient that runs from bottom to top; values outside 0..1 are
            // passed through unchanged.
            gradPositions[i] = (height - y) * zy0;
            // alpha fades out towards the bottom of the graph
            float k = Math.min(Math.max(0,gradPositions[i]), 1f);
            // Square root then scale by the style opacity, capped at 255: a position of 0.25
            // becomes 0.5, times 192 gives alpha 96.
            k = (float) Math.pow(k,0.5);
            k *= opacity[style];
            int a = Math.min((int)k, 255);
            colors[i] = gradColors[i] | (a << 24);
        }

        LinearGradient lg = new LinearGradient(0,bottom,0,top,colors,gradPositions, Shader.TileMode.CLAMP);
        p.setShader(lg);

        if (canvas != null) {
            // drawPaint fills only inside the curve. Without a save/restore the clip stays in
            // effect for later draws on this canvas.
            canvas.clipPath(line);
            canvas.drawPaint(p);
        }


        return bitmap;
    }

    public Bitmap createPrecipitationGraph(int top, int bottom) {

        float height = bottom - top;

        int i;
        int n = segCount;
        float cw = segWidth, cw2 = cw * 0.28f, dx = cw / 2;
        float p_max = 0, mm=0;

        if (forecastData != null && forecastData.getSegments() != null) {
            for (int j=0;j<forecastData.getSegments().length;j++) {
                ForecastDataSegment d = forecastData.getSegments()[j];
                mm = d.getMm();
                if (mm > p_max) p_max = mm;
            }
        }

        // When no segment has 0.1 or more, the bitmap is returned untouched.
        if (p_max < .1f)
            return bitmap;

        float dy = height / p_max;
        // Scale is capped at 8 px per unit: a 40 px band with max 2 gives 20, capped to 8, so the
        // peak rises 16 px.
        if (dy > 8) dy = 8;
        float ky = bottom;

        float[] yline = new float[n];
        float[] tg = new float[n];

        // No null check here: reaching this loop needs p_max of at least 0.1, which only non-null
        // segments can produce.
        for (i=0;i<n;i++) {
            int index = Math.max(0, Math.min(i+skipedHours, forecastData.getSegments().length-1));
            ForecastDataSegment d = forecastData.getSegments()[index];
            yline[i] = ky - d.getMm() * dy;

            // Same tangent scheme as the temperature curve, but with factor 0.3 and wider control
            // offsets (cw2 is 0.28 of a slot).
            if (i==1) tg[0] = (yline[1] - yline[0]) * 0.3f;
            if (i>1) {
                tg[i-1] = (yline[i]-yline[i-2]) * 0.3f;
                if (i == n-1) tg[i] = 0.3f * (yline[i] - yline[i-1]);
            }
        }

        Path line = new Path();
        line.moveTo(0, bottom);
        line.lineTo(0, yline[0] + (yline[0] - yline[1]) * .5f);
        for (i=0;i<n-1;i++) {

            float x0 = dx + i * cw;
            float y0_ = yline[i] + tg[i];
            float x1 = dx + i * cw + cw;
            float y1_ = yline[i + 1] - tg[i + 1];
            float x1_ = x1 - cw2;

            line.cubicTo(x0+cw2, y0_, x1_, y1_, x1, yline[i + 1]);
        }
        line.lineTo(width, yline[n-1] + (yline[n-1] - yline[n-2]) * .5f);
        line.lineTo(width, bottom);
        line.close();

        Paint p_ = new Paint();
        p_.setAntiAlias(true);
        p_.setFilterBitmap(true);
        // The area under the curve gets a single flat colour rather than a gradient.
        p_.setColor(0x8096e6ff);

        if (canvas != null) {
            canvas.clipPath(line);
            canvas.drawPaint(p_);
        }

        return bitmap;
    }

    /**
     * h is the number of leading segments to skip; takes effect on the next create call.
     */
    public void setForecastData(ForecastData fd, int h) {
        forecastData = fd;
        skipedHours = h;
    }

}
