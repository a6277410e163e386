/*
 * Draws a 256x256 grey mask centered on a position, with lighter ovals for the radar coverage
 * circles, and samples it to set locationCovered. Coverage comes from setCoverageJson, which turns
 * latitude, longitude, radius triples into bounding boxes, or from setCoverageArray with boxes in
 * the same four-float layout.
 */
package com.ralretix.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Units;

import org.json.JSONArray;
import org.json.JSONException;

public class RadarMask {
    public static final String TAG = "RadarMask";
    private Context context;
    private float defaultRadius = 250f;

    /**
     * Four floats per oval: x of the west edge, y at lat+r, x of the east edge, y at lat-r, passed
     * to drawOval as left, top, right, bottom.
     */
    private float[] ovals = null;
    public boolean locationCovered  = true;

    public RadarMask(Context context) {
        this.context = context;
    }

    public Bitmap getMaskBmp(float wgsLon, float wgsLat) {
        Canvas c;

        MLog.LOGD(TAG, "getMaskBmp at: " + wgsLon + ", " + wgsLat);

        Bitmap bmp = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);

        c = new Canvas(bmp);

        // With 25 ovals or fewer the whole mask is plain grey 128, which every sample reads as
        // lit, so locationCovered ends true.
        if (ovals == null || ovals.length <= 100) {
            c.drawARGB(255, 128, 128, 128);
        } else {
            float mx = (float) Units.lonDegToXUnit(wgsLon);
            float my = (float) Units.latDegToYUnit(wgsLat);

            c.drawARGB(255, 108, 108, 108);

            Paint p = new Paint();
            p.setColor(Color.argb(255, 132, 132, 132));
            for (int i = 0; i < ovals.length; i += 4) {
                // A scale of 32 tiles times 256 pixels puts the position at pixel 128 at zoom-5
                // tile resolution; ovals lying wholly outside the bitmap are skipped.
                float cx = (ovals[i] - mx) * 32 * 256 + 128;
                float cy = (ovals[i + 1] - my) * 32 * 256 + 128;
                float rx = (ovals[i + 2] - mx) * 32 * 256 + 128;
                float ry = (ovals[i + 3] - my) * 32 * 256 + 128;
                if (cx < 256 && rx > 0 && cy < 256 && ry > 0) {
                    c.drawOval(cx, cy, rx, ry, p);
                }
            }
        }

        // check, is point in painted area
        int pos[] = { 118, 118, 138, 118, 118, 138, 138, 138,   88, 88, 168, 88, 88, 168, 168, 168};
        int ox, oy, col;
        int sum = 0;
        // Samples eight points, four at 10 pixels and four at 40 pixels diagonally from the
        // center, reading the low (blue) byte: ovals draw 132 and the background 108, so above 110
        // means inside an oval.
        for (int i=0 ; i<pos.length ; i+=2) {
            ox = pos[i];
            oy = pos[i+1];
            col = bmp.getPixel(ox, oy) & 0xff;
            if (col > 110) {
                sum++;
            }
        }
        // covered if any sample is lighter than the background
        locationCovered = (sum > 0);

        return bmp;
    }

    public void setCoverageArray(float[] cArr) {
        ovals = cArr;
    }

    /**
     * A missing radius defaults to 250 km, and trailing elements beyond a multiple of three are
     * ignored; an empty array or a parse error returns false and leaves ovals null.
     */
    public boolean setCoverageJson(String cJson) {
        MLog.LOGD(TAG, "parseJson = " + cJson);
        float r, rx, cx, cy;
        boolean res = true;

        ovals = null;

        try {
            JSONArray coverageA = new JSONArray(cJson);
            int coveragePoints = coverageA.length() / 3;
            if (coveragePoints > 0) {
                ovals = new float[coveragePoints * 4];

                for (int i = 0; i < coveragePoints; i++) {
                    int j = 3 * i;
                    cy = (float) coverageA.optDouble(j, 0);
                    cx = (float) coverageA.optDouble(j + 1, 0);
                    r = (float) coverageA.optDouble(j + 2, defaultRadius);
                    r = stationRadiusToDeltaAngle(r);
                    // The longitude half-width grows by 1/cos(lat), with degrees converted to
                    // radians, so each box matches a circle on the ground.
                    rx = r / (float) Math.cos(0.0174533f * cy);

                    ovals[4 * i + 0] = (float) Units.lonDegToXUnit(cx - rx);
                    ovals[4 * i + 1] = (float) Units.latDegToYUnit(cy + r);
                    ovals[4 * i + 2] = (float) Units.lonDegToXUnit(cx + rx);
                    ovals[4 * i + 3] = (float) Units.latDegToYUnit(cy - r);
                }
            } else {
                res = false;
            }
        } catch (JSONException e) {
            res = false;
            e.printStackTrace();
        }
        if (!res) {
            ovals = null;
        }
        return res;
    }

    /**
     * 250 km gives about 2.246 degrees.
     */
    float stationRadiusToDeltaAngle(float km) {
        return 0.008983f * km;
    }
}
