/*
 * Defines the top-level log tag used by the widget updater's log calls.
 */
@file:JvmName("BaseWidgetUpdaterKt")

package com.ralretix.widgets

const val TAG = "BaseWidgetUpdater"
