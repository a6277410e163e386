/*
 * Declares a timeout constant that is private, so it is visible only within this file.
 */
@file:JvmName("CombinedLocationManagerKt")

package com.ralretix.widgets

private const val FUSED_LOCATION_TIMEOUT = 2500L
