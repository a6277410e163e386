/*
 * Top-level log tag constant for the days widget package.
 */
package com.ralretix.widgets.dayswidget

const val TAG = "DaysWidgetUpdater"
