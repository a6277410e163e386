/*
 * Holds a file-private log tag, compiled into the JVM class OtherKt.
 */
@file:JvmName("OtherKt")

package com.ralretix.widgets.utils

private const val TAG = "Other"
