package com.ralretix.widgets.common.errorreport

import android.content.Context
import android.provider.Settings
import com.ralretix.widgets.utils.Other

/**
 * The device's ANDROID_ID as session name and the app's version name, for error reports.
 */
class ErrorInfo(context: Context) {
    val sessionName: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "-"
    val versionName: String = Other.getAppVersionName(context)
}
