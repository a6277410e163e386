/*
 * Fixed integer ids from 1 to 9, one per widget, notification and Wear OS type; as const vals they
 * are inlined wherever they are used.
 */
package com.ralretix.widgets.infrastructure.analytics

object AnalyticsConstants {
    const val DAYS_WIDGET_TYPE_ID = 1
    const val DETAIL_WIDGET_TYPE_ID = 2
    const val RADAR_WIDGET_TYPE_ID = 3
    const val SATELLITE_WIDGET_TYPE_ID = 4
    const val WEBCAM_WIDGET_TYPE_ID = 5
    const val DAYS_NOTIFICATION_TYPE_ID = 6
    const val DETAIL_NOTIFICATION_TYPE_ID = 7
    const val WEAR_FORECAST_TYPE_ID = 8
    const val WEAR_RADAR_TYPE_ID = 9
}
