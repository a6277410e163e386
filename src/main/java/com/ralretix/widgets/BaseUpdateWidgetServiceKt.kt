/*
 * Id, channel and text used for the widget service's foreground notification.
 */
package com.ralretix.widgets

internal const val NOTIFICATION_ID = 2609

internal const val CHANNEL_ID = "windy_widget_channel_01"
internal const val CHANNEL_NAME = "Widget update"
internal const val CHANNEL_CONTENT_TEXT = "Updating widget"
