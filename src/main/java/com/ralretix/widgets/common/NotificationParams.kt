/*
 * Works out how a forecast strip is laid out from the widget width and the forecast data. It sets
 * how many days fit and how many 8-slot samples to allocate, then finds which day is today in the
 * forecast's own time zone. From that it derives the sample offset where today begins and the
 * current local hour. Everything is computed once during construction.
 */
package com.ralretix.widgets.common

import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.ralretix.widgets.utils.DateFormatter
import java.util.Date
import java.util.SimpleTimeZone

data class NotificationParams(
    val forecastData: ForecastData,
    val widgetWidth: Int
) {
    var visibleDays: Int = 1
    var skipAtStart: Int = 8
    var samplesSize: Int = 0
    var firstDayIndex: Int = 0
    var firstSampleIndex: Int = 0
    var thisDayHours: Int = 0

    init {
        initVisibleDays()
        // One sample past the last visible slot, so 3 visible days give 25 samples.
        samplesSize = visibleDays * 8 + 1
        val now = Date()
        val tz = SimpleTimeZone(forecastData.timeZoneOffsetMS.toInt(), forecastData.timeZoneName)
        val df = DateFormatter()
        df.setTimeZone(tz)
        val todayDate = df.getISODate(now)

        val days = forecastData.days
        if (days != null) {
            days.indices.forEach { i ->
                val dayForecastData = days[i]
                // If no date matches today, firstDayIndex stays 0. If several match, the last
                // match wins.
                if (todayDate == dayForecastData?.dateStr) firstDayIndex = i
            }

            // Today's missing leading slots. For example, 5 segments today gives skipAtStart 3, so
            // firstSampleIndex starts at -3 and then adds the segments of every earlier day.
            skipAtStart = 8 - (days[firstDayIndex]?.segments ?: 0)
            firstSampleIndex = -skipAtStart
            for (i in 0 until firstDayIndex) firstSampleIndex += days[i]?.segments ?: 0
        }

        // Hours that do not parse as an integer fall back to 0.
        thisDayHours = try {
            val hNow = df.getHour(now)
            hNow.toInt()
        } catch (x: NumberFormatException) {
            0
        }
    }

    private fun initVisibleDays() {
        // Widths up to 185 keep one day, and each further 45 px adds a day, up to five. For
        // example, width 250 passes the first two checks and gives 3.
        if (widgetWidth > 185) visibleDays = 2
        if (widgetWidth > 230) visibleDays++
        if (widgetWidth > 275) visibleDays++
        if (widgetWidth > 320) visibleDays++
    }
}
