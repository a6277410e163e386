/*
 * Holds a file-private preferences name, compiled into the JVM class PermissionUtilsKt.
 */
@file:JvmName("PermissionUtilsKt")

package com.ralretix.widgets.utils

private const val GENERIC_PREFERENCES = "GENERIC_PREFERENCES"
