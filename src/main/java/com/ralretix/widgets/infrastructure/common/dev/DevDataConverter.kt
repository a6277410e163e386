/*
 * Serializes lists of DevModel to JSON text with Gson and parses them back. Both directions print
 * the stack trace and return null on any exception, and parsing also returns null for null input.
 */
package com.ralretix.widgets.infrastructure.common.dev

import com.google.gson.Gson
import com.ralretix.widgets.domain.dev.model.DevModel

fun convertDataToString(devModel: List<DevModel>): String? {
    return try {
        Gson().toJson(devModel)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun convertStringToData(data: String?): List<DevModel>? {
    return data?.let {
        try {
            Gson().fromJson(data, Array<DevModel>::class.java).asList()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
