/*
 * Private constants, visible only in this file; JvmName sets the Java facade class to
 * WindyServicesPluginKt.
 */
@file:JvmName("WindyServicesPluginKt")

package com.zentanex.android.error

private const val PERMISSION_DENIED = "denied"
private const val PERMISSION_GRANTED = "authorized"
private const val URI_PACKAGE_SCHEME = "package"
private const val APP_ID = "appId"
private const val DEV_KEY = "devKey"
private const val STATUS_KEY = "status"
