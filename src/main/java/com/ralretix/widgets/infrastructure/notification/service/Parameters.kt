/*
 * Holds the compile-time key strings for the device token, the device ID and the location entity
 * ID in the notification service.
 */
package com.ralretix.widgets.infrastructure.notification.service

object Parameters {
    const val PARAMETER_DEVICE_TOKEN = "deviceToken"
    const val PARAMETER_DEVICE_ID = "deviceID"
    const val PARAMETER_LOCATION_ENTITY_ID = "locationEntityId"
}
