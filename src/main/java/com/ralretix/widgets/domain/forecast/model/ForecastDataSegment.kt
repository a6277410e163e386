/*
 * Holds one forecast step's values in mutable properties, each with a default, so a segment can
 * start empty and be filled field by field.
 */
package com.ralretix.widgets.domain.forecast.model

data class ForecastDataSegment(
    var index: Int = 0,
    var temp: Float = 0f,
    var wind: Float = 0f,
    var snow: Int = 0,
    var mm: Float = 0f,
    var ts: Long = 0L,
    var isDay: Float = 0f,
    var moonPhase: Int = 1,
    var hour: Int = 0,
    var icon: Int = 0,
    var icon2: Int = 0,
    var gust: Float = 0f,
    var windDir: Float = 0f,
    var rain: Int = 0,
    var day: String? = null
)
