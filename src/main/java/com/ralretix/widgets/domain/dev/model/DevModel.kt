/*
 * Immutable record of a widget id, a weather model name, coordinates, a request string, a
 * timestamp and a one-hour flag.
 */
package com.ralretix.widgets.domain.dev.model

data class DevModel(val widgetId: Int,
                    val weatherModel: String,
                    val lat: Float,
                    val lon: Float,
                    val request: String,
                    val timeStamp: Long,
                    val isOneHour: Boolean)
