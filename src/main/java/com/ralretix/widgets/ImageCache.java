/*
 * Keeps a fixed number of downloaded image payloads per cache id, with each slot's url, last-used
 * time and size held in shared preferences and its bytes in a private file. The constructor reads
 * every slot header back from preferences. restoreImage looks a url up and loads the bytes on a
 * hit, and storeImage writes a new record into the least recently used slot. Slot headers and
 * files are addressed by the same suffix built from id and slot, so different ids never share
 * entries.
 */
package com.ralretix.widgets;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralretix.widgets.utils.MLog;
import com.ralretix.widgets.utils.Storage;

import java.util.Date;

public class ImageCache {

    /**
     * Preference key prefixes; the suffix from getKeySuffix is appended, so with id 7 and slot 2
     * the url is kept under KEY_KEY_7_2.
     */
    public static String KEY_KEY = "KEY_KEY";
    public static String KEY_LASTUSEDTS = "KEY_LASTUSEDTS";
    public static String KEY_DATASIZE = "KEY_DATASIZE";

    int countMax;
    int count;
    Context context;
    int id;
    /**
     * Holds exactly countMax records, one per slot; a record's cacheSlot equals its index here.
     */
    ImageRecord[] cache;
    SharedPreferences prefs;


    public ImageCache(Context context, int id, int maxRecords) {
        MLog.LOGD("ImageCache", "NEW ImageCache: maxRecords = " + maxRecords);
        this.context = context;
        this.id = id;
        countMax = maxRecords;
        count = 0;
        cache = new ImageRecord[countMax];
        prefs = this.context.getSharedPreferences(PreferencesWidget.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Loading every header up front means lookups never touch preferences; a slot never
        // written reads back as url "", time 0 and size 0, so it counts as empty and as oldest.
        for (int i=0 ; i<countMax ; i++) {
            cache[i] = new ImageRecord();
            loadHead(i);
        }
    }

    public void clearAll() {
        MLog.LOGD("ImageCache", "CLEAR @@@@@@@@@@@@@@@@@@@@@@@@@@@ ");
        for (int i=0 ; i<cache.length ; i++) {
            ImageRecord ir = cache[i];
            ir.url = "";
            ir.lastUsedTS = 0;
            ir.dataSize = 0;
            // Passing false keeps lastUsedTS at 0, so cleared slots are the first ones findOldest
            // picks.
            storeHead(i, false);
            Storage.deleteFile(context, getFileName(i));
        }
        MLog.LOGD("ImageCache", "@@@@@@@@@@@@@@@@@@@@@@@@@@@ CLEAR DONE ");
    }

    void loadHead(int slot) {
        ImageRecord ir = cache[slot];
        ir.cacheSlot = slot;
        String ks = getKeySuffix(slot);
        ir.url = prefs.getString(KEY_KEY + ks, "");
        ir.lastUsedTS = prefs.getLong(KEY_LASTUSEDTS + ks, 0);
        ir.dataSize = prefs.getInt(KEY_DATASIZE + ks, 0);
        MLog.LOGD("ImageCache", "LOAD HEAD: " + ir.cacheSlot + "; " + ir.dataSize + " " + ir.url);
    }

    String getKeySuffix(int slot) {
        return "_" + id+ "_" + slot;
    }

    /**
     * Writes all three header values of a slot in one commit; with updateTime the slot is stamped
     * with the current time, which is what lets findOldest evict the least recently used slot.
     */
    void storeHead(int slot, boolean updateTime) {
        ImageRecord ir = cache[slot];
        if (updateTime) {
            ir.lastUsedTS = new Date().getTime();
        }
        SharedPreferences.Editor ed = prefs.edit();
        String ks = getKeySuffix(slot);
        ed.putString(KEY_KEY + ks, ir.url);
        ed.putLong(KEY_LASTUSEDTS + ks, ir.lastUsedTS);
        ed.putInt(KEY_DATASIZE + ks, ir.dataSize);
        ed.commit();
    }

    /**
     * With id 7 and slot 2 this yields imgcache_7_2.bin.
     */
    String getFileName(int slot) {
        return "imgcache" + getKeySuffix(slot) + ".bin";
    }

    /**
     * On a hit the returned object is the cached record itself, with cacheSlot set, data reloaded
     * from its file and its time refreshed; on a miss it is a new empty record with cacheSlot -1,
     * which storeImage will accept once it holds data.
     */
    public ImageRecord restoreImage(String url) {
        int slot = findKey(url);
        ImageRecord ir;
        if (slot >= 0) {
            ir = cache[slot];
            MLog.LOGD("ImageCache", "@@@@@@@@@@@ FOUND IN CACHE: " + slot + ". url: " + url);
            ir.data = Storage.loadInnerFile(context, getFileName(slot));
            storeHead(slot, true); // update last used time
        } else {
            ir = new ImageRecord(url);
            MLog.LOGD("ImageCache", "NOT FOUND IN CACHE = " + url);
        }
        return ir;
    }

    public void storeImage(ImageRecord ir) {
        // if ir is reused image (that ir loaded from cache:
        if (ir.cacheSlot >= 0) {
            return;
        }
        // only records holding data are stored:
        if (!ir.isValid()) {
            return;
        }
        int slot = findKey(ir.url);
        // record can't be added twice (used and stored to cache already):
        if (slot >= 0) {
            MLog.LOGD("ImageCache", "@@@@@@@@@@@ ALREADY IN CACHE: url: " + ir.url);
            return;
        }
        // find position to store and record into cache slot:
        slot = findOldest();
        if (slot >= 0) {
            MLog.LOGD("ImageCache", "@@@@@@@@@@@ CACHE STORE TO: " + slot + ". url: " + ir.url);
            // The incoming record replaces the slot's old object, and the slot's file is
            // overwritten before its header is committed.
            ir.cacheSlot = slot;
            cache[slot] = ir;
            Storage.saveInnerFile(context, getFileName(slot), ir.data);
            storeHead(slot, true);
        }
    }

    /**
     * Matches urls ignoring case and returns the first matching slot, or -1 for a null key or no
     * match.
     */
    int findKey(String key) {
        if (key != null) {
            for (int i=0 ; i<countMax ; i++) {
                if (cache[i].url.equalsIgnoreCase(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the slot with the smallest lastUsedTS, the lowest index on ties; with times 5, 0, 3
     * it returns slot 1. Needs countMax of at least 1, since slot 0 is read unconditionally.
     */
    int findOldest() {
        ImageRecord ir = cache[0];
        long minTS = ir.lastUsedTS;
        int slot = 0;
        for (int i=1 ; i<countMax ; i++) {
            if (cache[i].lastUsedTS < minTS) {
                minTS = cache[i].lastUsedTS;
                slot = i;
            }
        }
        return slot;
    }


}
