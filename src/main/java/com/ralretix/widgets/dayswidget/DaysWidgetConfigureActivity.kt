/*
 * Holds one file-private constant naming this widget's analytics screen.
 */
package com.ralretix.widgets.dayswidget

private const val ANALYTICS_NAME: String = "dayforecast"
