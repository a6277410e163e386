package com.ralretix.widgets

/**
 * Private, so visible only in this file.
 */
private const val WIDGET = "widget"

private const val REFRESH = "refresh"
