/*
 * Keeps a developer log in a private SharedPreferences group. DevModel entries are stored per
 * widget id as JSON lists under generated keys, and wear sync records are stored under
 * per-sync-time keys tracked in a string set. Reads merge the widget's list with the alarm and GPS
 * lists and sort them newest first. addDataByWidgetId reads that merged view before rewriting the
 * widget's key, and all writes use apply, so they are committed asynchronously.
 */
package com.ralretix.widgets.infrastructure.common.dev

import android.content.Context
import android.content.SharedPreferences
import com.ralretix.widgets.domain.dev.model.DevModel
import com.ralretix.widgets.domain.dev.model.WearSyncInfo

/**
 * Retrieve the dev data stored in a SharedPreferences
 */
class DevDataHolder constructor(
    private val context: Context
) {

    /**
     * Looked up from the context on every access rather than held, so each use goes through
     * getSharedPreferences.
     */
    private val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(GROUP, Context.MODE_PRIVATE)

    fun getDataByWidgetId(widgetId: Int): List<DevModel> {
        return getDevDataList(widgetId)
    }

    fun addDataByWidgetId(widgetId: Int, devModel: DevModel) {
        val existingData = getDevDataList(widgetId)

        val newList = mutableListOf<DevModel>()

        //When trying to add a new alarm/geofence we will also need to clean the existing one.
        //We also will clean the data if we have reached the limit
        if (widgetId == ALARM_ID || widgetId == GPS_ID || existingData.size >= 50) {
            // Alarm and GPS keys keep only the newest entry. Any other widget whose merged view
            // already holds 50 or more entries is reset and restarts with just the new entry, so
            // 50 existing entries become 1.
            sharedPreferences.edit().remove(getGeneratedKey(widgetId)).apply()
        } else {
            // Copies the merged view, so the stored list for this widget is rewritten with
            // everything getDevDataList returned plus the new entry.
            newList.addAll(existingData)
        }

        newList.add(devModel)
        // convertDataToString returns null on a Gson failure, and SharedPreferences treats a null
        // putString value as removing the key.
        sharedPreferences.edit().putString(getGeneratedKey(widgetId), convertDataToString(newList)).apply()
    }

    /**
     * Missing or unparsable keys contribute nothing, so the result may be empty but is never null.
     */
    private fun getDevDataList(widgetId: Int): List<DevModel> {
        val widgetDataStr = sharedPreferences.getString(getGeneratedKey(widgetId), null)
        val alarmDataStr = sharedPreferences.getString(getGeneratedKey(ALARM_ID), null)
        val gpsDataStr = sharedPreferences.getString(getGeneratedKey(GPS_ID), null)
        val widgetList = convertStringToData(widgetDataStr)
        val alarmList = convertStringToData(alarmDataStr)
        val gpsList = convertStringToData(gpsDataStr)

        val list = mutableListOf<DevModel>()
        widgetList?.let { list.addAll(it) }
        alarmList?.let { list.addAll(it) }
        gpsList?.let { list.addAll(it) }

        if (list.size > 1) {
            // Newest timestamps come first; sortByDescending is stable, so entries with equal
            // timestamps keep their widget, alarm, GPS order.
            list.sortByDescending { it.timeStamp }
        }

        return list
    }

    private fun getGeneratedKey(widgetId: Int): String {
        // For example, widget 7 maps to dev_widget_id_7.
        return "${WIDGET_ID_KEY}_$widgetId"
    }

    private fun getEventKey(syncTime: String): String {
        return "${syncTime}_$EVENT_KEY"
    }

    private fun getRawKey(syncTime: String): String {
        return "${syncTime}_$RAW_KEY"
    }

    private fun getMessageKey(syncTime: String): String {
        return "${syncTime}_$MESSAGE_KEY"
    }

    fun saveWearSyncInfo(syncTime: Long, event: String, rawData: String, devMessage: String) {
        val prefs = sharedPreferences
        val editor = prefs.edit()
        // The set returned by getStringSet must not be modified, so it is copied before the new
        // time is added. Saving the same syncTime again overwrites its three values.
        val existingKeys = prefs.getStringSet(WEAR_SYNC_KEYS, mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        existingKeys.add(syncTime.toString())
        editor.putStringSet(WEAR_SYNC_KEYS, existingKeys)
        editor.putString(getEventKey(syncTime.toString()), event)
        editor.putString(getRawKey(syncTime.toString()), rawData)
        editor.putString(getMessageKey(syncTime.toString()), devMessage)

        editor.apply()
    }

    fun getWearSyncInfo(): List<WearSyncInfo> {
        val syncInfoList = mutableListOf<WearSyncInfo>()
        val prefs = sharedPreferences
        // Iterates the stored key set, whose order is not defined, so the returned list is not in
        // chronological order.
        val existingKeys = prefs.getStringSet(WEAR_SYNC_KEYS, emptySet()) ?: emptySet()
        for (keyStr in existingKeys) {
            // Keys are written with Long.toString by saveWearSyncInfo, so they parse back. A
            // missing value becomes the text null through toString on a null String.
            val key = keyStr.toLong()
            val event = prefs.getString(getEventKey(keyStr), null).toString()
            val rawData = prefs.getString(getRawKey(keyStr), null).toString()
            val devMessage = prefs.getString(getMessageKey(keyStr), null).toString()
            syncInfoList.add(WearSyncInfo(key, event, rawData, devMessage))
        }
        return syncInfoList
    }
}
