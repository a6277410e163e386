/*
 * Constants shared by the dev storage code: reserved ids for the alarm and GPS logs, the
 * preferences group name, and key fragments.
 */
package com.ralretix.widgets.infrastructure.common.dev

const val ALARM_ID = -958
const val GPS_ID = -215
internal const val GROUP = "group.com.windytv.dev"
internal const val WIDGET_ID_KEY = "dev_widget_id"
internal const val WEAR_SYNC_KEYS = "wearSyncKeys"
internal const val EVENT_KEY = "event"
internal const val RAW_KEY = "raw"
internal const val MESSAGE_KEY = "message"
