/*
 * Keeps a fixed number of image slots, with each slot's URL, last-used time and data size held in
 * SharedPreferences and its encoded bytes held in a per-slot file through Storage. The constructor
 * gives every slot an empty record and reloads its saved header. restoreImage finds a URL by
 * case-insensitive match and loads its bytes. storeImage puts a new record into the least recently
 * used slot. clearAll blanks every header and deletes every slot file.
 */
package com.ralretix.widgets.models

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.ralretix.widgets.utils.Storage
import java.util.Date

private const val KEY_KEY = "KEY_KEY"
private const val KEY_LASTUSEDTS = "KEY_LASTUSEDTS"
private const val KEY_DATASIZE = "KEY_DATASIZE"

class ImageCache(private val prefs: SharedPreferences, cacheId: Int, maxRecords: Int) {
    var id = 0
    /**
     * Set from maxRecords in init; it bounds the slot scans in findKey and findOldest.
     */
    private var countMax = 0
    var cache: Array<ImageRecord?> = arrayOfNulls(maxRecords)

    /**
     * Returns the first slot whose URL matches ignoring case, or -1 for a null key or no match.
     */
    private fun findKey(key: String?): Int {
        key?.let {
            for (i in 0 until countMax) {
                if (cache[i]?.url.equals(key, ignoreCase = true))
                    return i
            }
        }
        return -1
    }

    /**
     * Keeps the smallest timestamp seen, and strict comparison keeps the lower index on ties. For
     * example, stamps [5, 3, 3] give slot 1. Slots blanked by clearAll carry 0 and win first, and
     * the result is 0 when nothing beats slot 0.
     */
    private fun findOldest(): Int {
        var i = 0
        var oldest = 0
        var ts = cache[0]?.lastUsedTS
        while (++i < countMax) {
            val ts1 = cache[i]?.lastUsedTS
            if (ts1 != null && ts != null && ts1 < ts) {
                ts = cache[i]?.lastUsedTS
                oldest = i
            }
        }
        return oldest
    }

    /**
     * For cache id 2 and slot 3 this gives "imgcache_2_3.bin".
     */
    private fun getFileName(slotIndex: Int) = "imgcache" + getKeySuffix(slotIndex) + ".bin"
    /**
     * The same suffix names both the preference keys and the file, which keeps a slot's header and
     * bytes paired.
     */
    private fun getKeySuffix(slotIndex: Int) = "_" + id + "_" + slotIndex

    /**
     * Missing keys default to an empty URL, a zero time and a zero size, and the slot index is
     * recorded on the record.
     */
    private fun loadHead(i: Int) {
        var ir = cache[i]
        if (ir != null) {
            ir.cacheSlot = i
            val suffix = getKeySuffix(i)
            ir.url = prefs.getString(KEY_KEY + suffix, "")
            ir.lastUsedTS = prefs.getLong(KEY_LASTUSEDTS + suffix, 0)
            ir.dataSize = prefs.getInt(KEY_DATASIZE + suffix, 0)
        }
        Log.d("ImageCache", "LOAD HEAD: " + (ir?.cacheSlot) + "; " + (ir?.dataSize) + " " + ir?.url)
    }

    /**
     * With updateTS the slot becomes the newest for findOldest. commit writes synchronously, and a
     * null slot stores a null URL and zeros.
     */
    private fun storeHead(i: Int, updateTS: Boolean) {
        val ir = cache[i]
        if (updateTS) {
            if (ir != null) {
                ir.lastUsedTS = Date().time
            }
        }
        val editor = prefs.edit()
        val suffix = getKeySuffix(i)
        editor.putString(KEY_KEY + suffix, ir?.url)
        editor.putLong(KEY_LASTUSEDTS + suffix, ir?.lastUsedTS ?: 0)
        editor.putInt(KEY_DATASIZE + suffix, ir?.dataSize ?: 0)
        editor.commit()
    }

    /**
     * Blanks each record in memory and persists it, but leaves cacheSlot set.
     */
    fun clearAll(context: Context) {
        Log.d("ImageCache", "CLEAR @@@@@@@@@@@@@@@@@@@@@@@@@@@ ")
        val count = cache.size
        if (count > 0) {
            for (i in 0 until count) {
                cache[i]?.let { ir ->
                    ir.url = ""
                    ir.lastUsedTS = 0
                    ir.dataSize = 0
                }
                storeHead(i, false)
                Storage.deleteFile(context, getFileName(i))
            }
        }
        Log.d("ImageCache", "@@@@@@@@@@@@@@@@@@@@@@@@@@@ CLEAR DONE ")
    }

    /**
     * A hit returns the array's own record with its data reloaded and its time refreshed. A miss
     * returns a new record holding only the URL.
     */
    fun restoreImage(url: String?, context: Context): ImageRecord {
        var record: ImageRecord?
        val slot = findKey(url)
        if (slot >= 0) {
            record = cache[slot]
            Log.d("ImageCache", "@@@@@@@@@@@ FOUND IN CACHE: $slot. url: $url")
            record?.let {
                it.data = Storage.loadInnerFile(context, getFileName(slot))
            }
            storeHead(slot, true)
        } else {
            record = ImageRecord(url)
            Log.d("ImageCache", "NOT FOUND IN CACHE = $url")
        }
        if (record == null) record = ImageRecord(url)
        return record
    }

    /**
     * Skips records that already have a slot, records without data, and URLs already cached.
     */
    fun storeImage(newImageRecord: ImageRecord, context: Context) {
        if (newImageRecord.cacheSlot >= 0) {
            return
        }
        if (!newImageRecord.isValid()) {
            return
        }
        //find already cached; otherwise find oldest slot
        var slot = findKey(newImageRecord.url)
        if (slot >= 0) {
            Log.d("ImageCache", "@@@@@@@@@@@ ALREADY IN CACHE: url: " + newImageRecord.url)
            return
        } else {
            slot = findOldest()
            if (slot >= 0) {
                Log.d(
                    "ImageCache",
                    "@@@@@@@@@@@ CACHE STORE TO: $slot. url: ${newImageRecord.url}"
                )
                // Marks the record so that later storeImage calls on it return early.
                newImageRecord.cacheSlot = slot
                cache[slot] = newImageRecord
                // The header keeps whatever dataSize the record already carries, because it is not
                // derived from data here.
                Storage.saveInnerFile(context, getFileName(slot), newImageRecord.data)
                storeHead(slot, true)
            }
        }
    }

    /**
     * This runs after cache is allocated. Each slot needs a record first, since loadHead skips
     * null slots.
     */
    init {
        countMax = maxRecords
        id = cacheId
        Log.d("ImageCache", "NEW ImageCache: maxRecords = $maxRecords")
        if (maxRecords > 0) {
            var i = 0
            while (i < maxRecords) {
                cache[i] = ImageRecord()
                loadHead(i)
                i++
            }
        }
    }
}
