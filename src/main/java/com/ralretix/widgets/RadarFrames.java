/*
 * Builds a list of radar frames, each with four tile urls around a set position at zoom level 5,
 * and merges four such tiles into one bitmap. setWgsPos must run before createFromTimeList, since
 * it fills the tile coordinates the urls are built from; until then they are all 0. Each frame
 * keeps its tiles in the order top-left, top-right, bottom-left, bottom-right, matching
 * getMercatorImageCoordsStr and getMercatorTileX/Y, and makeComposition takes its four bitmaps in
 * that same order.
 */
package com.ralretix.widgets;

import android.graphics.Bitmap;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Units;

import java.util.ArrayList;

public class RadarFrames {



    float lon;
    float lat;
    float mx;
    float my;
    /**
     * After setWgsPos, the position inside its own tile as a fraction 0..1 of the tile size.
     */
    float mx5f, my5f;
    /**
     * Offset of the position from the center of the left (or top) tile of the 2x2 block, in tile
     * widths, within (0, 1].
     */
    float mx5shift, my5shift;
    /**
     * Column pair (a, b) and row pair (a, b) of the 2x2 tile block, each in 0..31.
     */
    int mx5a, mx5b, my5a, my5b;

    class RadarFrame {
        long ts;
        String text;
        ArrayList<RadarImage> images;
        public RadarFrame() {
            ts = 0;
            text = null;
            images = new ArrayList<RadarImage>(4);
        }
        public Bitmap getBitmap(int slot) {
            RadarImage ri = getImage(slot);
            return (ri != null) ? ri.bitmap : null;
        }
        /**
         * Returns null for an out-of-range slot instead of throwing.
         */
        public RadarImage getImage(int slot) {
            return (slot < 0 || slot >= images.size()) ? null : images.get(slot);
        }
    }

    class RadarImage {
        String url;
        Bitmap bitmap;
        public RadarImage() {
           url = null;
           bitmap = null;
        }
    }

    ArrayList<RadarFrame> frames;




    public RadarFrames() {
        frames = new ArrayList<RadarFrame>(16);
    }

    /**
     * Replaces all frames with one frame per time record; a null list leaves the current frames
     * untouched. Each frame always gets four images, and an image's url stays null when the
     * manifest gives no max time for its tile.
     */
    public void createFromTimeList(RadarMinifest radarMinifest, ArrayList<RadarMinifest.TimeRecord> lt) {
        if (lt != null) {
            String mercUrls[];
            RadarFrame radarFrame;
            RadarMinifest.TimeRecord tr;
            RadarImage radarImage;
            frames.clear();
            int tc = lt.size();

            mercUrls = getMercatorImageCoordsStr();
            for (int f = 0; f < tc; f++) {
                radarFrame = new RadarFrame();
                tr = lt.get(f);
                radarFrame.ts = tr.ts;
                radarFrame.text = tr.text;
                for (int i=0 ; i<4 ; i++) {
                    int x = getMercatorTileX(i);
                    int y = getMercatorTileY(i);
                    String maxtstr = radarMinifest.getMaxtForZoom5(radarFrame.ts, x, y);
                    radarImage = new RadarImage();
                    // Built as the record's url, then 5/x/y/reflectivity.png?multichannel=true,
                    // with the max-time string appended below.
                    radarImage.url = tr.url + "5/" + mercUrls[i] + "/reflectivity.png?multichannel=true";
                    if (maxtstr == null) {
                        // no max time for this tile: image gets no url
                        radarImage.url = null;
                    } else {
                        radarImage.url += maxtstr;
                    }
                    MLog.LOGD("RadarFrames", "LIST URL: " + radarImage.url);
                    radarFrame.images.add(radarImage);
                }
                frames.add(radarFrame);
            }
        }
    }

    public RadarFrame getFrame(int slot) {
        return (slot < 0 || slot >= frames.size()) ? null : frames.get(slot);
    }

    public RadarImage getImage(int frameSlot, int imageSlot) {
        RadarFrame radarFrame = getFrame(frameSlot);
        return (radarFrame != null) ? radarFrame.getImage(imageSlot) : null;
    }



    public String[] getMercatorImageCoordsStr() {
        return new String[] {mx5a + "/" + my5a, mx5b + "/" + my5a, mx5a + "/" + my5b, mx5b + "/" + my5b};
    }

    public void setWgsPos(float lon, float lat) {
        this.lon = lon;
        this.lat = lat;

        // Multiplying these values by 32 gives the zoom-5 tile index plus a fraction within the
        // tile.
        mx = (float) Units.lonDegToXUnit(this.lon);
        my = (float) Units.latDegToYUnit(this.lat);
        mx5f = mx * 32f;
        my5f = my * 32f;
        mx5a = (int) mx5f;
        my5a = (int) my5f;
        mx5f -= mx5a;
        my5f -= my5a;

        // The block is chosen so the position falls within one tile width of the left tile's
        // center: past this tile's center the block is this tile and the next, otherwise the
        // previous one and this. For mx*32 = 10.7: a=10, b=11, shift 0.2; for 10.3: a=9, b=10,
        // shift 0.8. Indexes wrap between 31 and 0.
        if (mx5f > 0.5f) {
            mx5b = mx5a + 1;
            mx5shift = mx5f - 0.5f;
            if (mx5b > 31) {
                mx5b = 0;
            }
        } else {
            mx5b = mx5a;
            mx5shift = mx5f + 0.5f;
            mx5a = mx5a - 1;
            if (mx5a < 0) {
               mx5a = 31;
            }
        }

        if (my5f > 0.5f) {
            my5b = my5a + 1;
            my5shift = my5f - 0.5f;
            if (my5b > 31) {
                my5b = 0;
            }
        } else {
            my5b = my5a;
            my5shift = my5f + 0.5f;
            my5a = my5a - 1;
            if (my5a < 0) {
                my5a = 31;
            }
        }

        MLog.LOGD("RadarFrames", "******* WGS: " + lon + ", " + lat + "; merc0: " +  (mx*32) + ", " + (my*32) + "; merc: " + mx5a + ", " + my5a + "; " + mx5f + ", " + my5f);
    }

    /**
     * Bit 0 of the index selects the column (odd gives b); indexes 2 and 3 select row b.
     */
    int getMercatorTileX(int index) {
        return ((index & 1) == 1) ? mx5b : mx5a;
    }

    int getMercatorTileY(int index) {
        return (index >= 2) ? my5b : my5a;
    }


    /**
     * Copies a w by h block from (sx, sy) in b_src to (tx, ty) in b_res; both buffers use
     * res_width as their row stride.
     */
    static void copyPixels(int[] b_src, int[] b_res, int res_width, int res_height, int sx, int sy, int tx, int ty, int w, int h) {
         for (int r=0 ; r<h ; r++) {
             int i = res_width * (r + ty) + tx;
             int j = res_width * (r + sy) + sx;
             for (int c=0 ; c<w ; c++) {
                 b_res[i] = b_src[j];
                 i++;
                 j++;
             }
         }
    }


    /**
     * Treats the four bitmaps as a 2x2 mosaic (0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right) and cuts from it one window the size of the largest bitmap, whose top-left
     * corner sits at fraction (fx, fy) inside bitmap 0.
     */
    public static Bitmap makeComposition(float fx, float fy, Bitmap bmp0, Bitmap bmp1, Bitmap bmp2, Bitmap bmp3) {

        int c_width = -1;
        int c_height = -1;
        if (bmp0 != null) {
            c_width = Math.max(c_width, bmp0.getWidth());
            c_height = Math.max(c_height, bmp0.getHeight());
        }
        if (bmp3 != null) {
            c_width = Math.max(c_width, bmp3.getWidth());
            c_height = Math.max(c_height, bmp3.getHeight());
        }
        if (bmp1 != null) {
            c_width = Math.max(c_width, bmp1.getWidth());
            c_height = Math.max(c_height, bmp1.getHeight());
        }
        if (bmp2 != null) {
            c_width = Math.max(c_width, bmp2.getWidth());
            c_height = Math.max(c_height, bmp2.getHeight());
        }
        // With all four bitmaps null, a 256x256 bitmap of all-zero pixels is returned.
        if (c_width < 1 || c_height < 1) {
            MLog.LOGW("makeComposition", "EMPTY COMPOSITION");
            return Bitmap.createBitmap(new int[256 * 256], 256, 256, Bitmap.Config.ARGB_8888);
        }

        // For a 256-wide tile and fx 0.25: cx 64, cxi 192, so columns 64..255 of bmp0 fill result
        // columns 0..191 and columns 0..63 of bmp1 fill 192..255.
        int cx = Math.min((int) (c_width * fx + 0.5f), c_width);
        int cy = Math.min((int) (c_height * fy + 0.5f), c_height);
        int cxi = c_width - cx;
        int cyi = c_height - cy;
        int b_res[] = new int[c_width * c_height];
        int b_tmp[] = new int[c_width * c_height];
        // A bitmap whose size differs from the largest one is skipped, leaving its part of the
        // result as zero pixels.
        if (bmp0 != null && bmp0.getWidth() == c_width && bmp0.getHeight() == c_height) {
            bmp0.getPixels(b_tmp, 0, c_width, 0,0, c_width, c_height);
            copyPixels(b_tmp, b_res, c_width, c_height, cx, cy, 0, 0,  cxi, cyi);
        }
        if (bmp1 != null && bmp1.getWidth() == c_width && bmp1.getHeight() == c_height) {
            bmp1.getPixels(b_tmp, 0, c_width, 0,0, c_width, c_height);
            copyPixels(b_tmp, b_res, c_width, c_height, 0, cy, cxi, 0,  cx, cyi);
        }
        if (bmp2 != null && bmp2.getWidth() == c_width && bmp2.getHeight() == c_height) {
            bmp2.getPixels(b_tmp, 0, c_width, 0,0, c_width, c_height);
            copyPixels(b_tmp, b_res, c_width, c_height, cx, 0, 0, cyi,  cxi, cy);
        }
        if (bmp3 != null && bmp3.getWidth() == c_width && bmp3.getHeight() == c_height) {
            bmp3.getPixels(b_tmp, 0, c_width, 0,0, c_width, c_height);
            copyPixels(b_tmp, b_res, c_width, c_height, 0, 0, cxi, cyi,  cx, cy);
        }

        return Bitmap.createBitmap(b_res, c_width, c_height, Bitmap.Config.ARGB_8888);
    }


}
