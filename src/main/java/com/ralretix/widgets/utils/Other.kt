/*
 * Reads app version data from the package manager, and the language and layout direction from
 * locales.
 */
package com.ralretix.widgets.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.core.text.TextUtilsCompat
import java.util.Locale

object Other {
    /**
     * A missing package gives -1, which integer division by 10 turns into 0; versionCode 123 gives
     * 12.
     */
    fun getAppVersion(c: Context): Int {
        return (try {
            c.packageManager.getPackageInfo(c.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("Other", "getAppVersion NameNotFoundException: $e")
            -1
        }) / 10
    }

    fun getAppVersionName(c: Context): String {
        var versionName = ""
        try {
            // Only NameNotFoundException is caught; a missing package leaves the empty string.
            versionName = c.packageManager.getPackageInfo(c.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("Other", "getAppVersion NameNotFoundException: $e")
        }
        return versionName
    }

    /** The same code, for the callers that read it as a property. */
    @get:JvmName("langCode")
    val langCode: String get() = getLangCode()

    @JvmStatic
    fun getLangCode(): String {
        var l = Locale.getDefault().language
        // An empty language, as in the root locale, falls back to en.
        if (l.isEmpty()) l = "en"
        return l
    }

    /**
     * Check if RTL should be used in layouts
     */
    fun isRTL(context: Context): Boolean {
        // Any direction other than LTR counts as RTL.
        val directionality = TextUtilsCompat.getLayoutDirectionFromLocale(getCurrentLocale(context)).toByte()
        return directionality != View.LAYOUT_DIRECTION_LTR.toByte()
    }

    private fun getCurrentLocale(context: Context): Locale {
        // Uses the first locale of the resource configuration, which may differ from the
        // Locale.getDefault that getLangCode reads.
        return context.resources.configuration.locales[0]
    }
}
