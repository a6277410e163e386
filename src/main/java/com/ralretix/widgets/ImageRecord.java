/*
 * Holds one image's url, raw bytes, decoded bitmap and ImageCache slot, where cacheSlot -1 marks a
 * record not taken from or put into the cache.
 */
package com.ralretix.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Arrays;

public class ImageRecord {

    String url;
    /**
     * Stays -1 until ImageCache assigns a slot; storeImage skips any record that already has one.
     */
    int cacheSlot;
    long lastUsedTS;
    int dataSize;
    byte[] data;
    Bitmap bitmap;
    boolean typeRadar;

    static Bitmap bitmapDefault = null;

    public static void setDefaultBitmap(Bitmap bmp) {
        bitmapDefault = bmp;
    }

    public ImageRecord() {
        url = null;
        cacheSlot = -1;
        lastUsedTS = 0;
        dataSize = 0;
        data = null;
        bitmap = null;
        typeRadar = false;
    }

    public ImageRecord(String u) {
        url = u;
        cacheSlot = -1;
        lastUsedTS = 0;
        dataSize = 0;
        data = null;
        bitmap = null;
        typeRadar = false;
    }

    /**
     * Copies references, so both records share one data array and bitmap; typeRadar is not copied.
     */
    public void copy(ImageRecord ir) {
        url = ir.url;
        cacheSlot = ir.cacheSlot;
        lastUsedTS = ir.lastUsedTS;
        dataSize = ir.dataSize;
        data = ir.data;
        bitmap = ir.bitmap;
    }

    /**
     * Decodes only the first dataSize bytes and does not try data of 20 bytes or fewer; a decoding
     * exception leaves bitmap null.
     */
    public Bitmap decode() {
        bitmap = null;
        if (data != null && dataSize > 20) {
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, dataSize);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    public boolean isValid() {
        return (data != null);
    }

    /**
     * Keeps its own copy of the first len bytes, so later changes to dat don't reach the record.
     */
    public void setData(byte[] dat, int len) {
        dataSize = len;
        data = Arrays.copyOf(dat, dataSize);
    }
}
