/*
 * Finds today's entry in the forecast days using the forecast's own time zone. From it,
 * construction derives the graph's sample count, the leading empty slots, the starting sample
 * index and the current hour.
 */
package com.zentanex.android.tiles.graph.common

import com.ralretix.widgets.domain.forecast.model.DayForecastData
import com.ralretix.widgets.domain.forecast.model.ForecastData
import com.zentanex.android.ui.DateFormatter
import java.util.Date
import java.util.SimpleTimeZone

class TilesParams(
    forecastData: ForecastData,
    val visibleDays: Int,
) {

    var samplesSize = visibleDays * 8 + 1

    var skipAtStart = 8
    var firstDayIndex = 0
    var firstSampleIndex = 0
    var thisDayHours = 0

    init {
        val date = Date()
        val timeZone = SimpleTimeZone(forecastData.timeZoneOffsetMS.toInt(), forecastData.timeZoneName)
        val dateFormatter = DateFormatter()
        dateFormatter.setTimeZone(timeZone)
        val today = dateFormatter.getISODate(date)
        val days: Array<DayForecastData?>? = forecastData.days
        if (days != null) {
            for (index in days.indices) {
                val day = days[index]
                if (today == day?.dateStr) {
                    // There is no break, so the last match wins; with no match the index stays 0.
                    firstDayIndex = index
                }
            }
            val firstDay = days.getOrNull(firstDayIndex)
            // If today has 5 segments, 3 slots are skipped; with no day entry, all 8 are.
            skipAtStart = 8 - (firstDay?.segments ?: 0)
            // The start sits skipAtStart slots before today's data.
            firstSampleIndex = -skipAtStart
            for (index in 0 until firstDayIndex) {
                val day = days[index]
                // With today at index 2 after two 8-segment days and skipAtStart 3, this gives -3
                // + 16 = 13.
                firstSampleIndex += day?.segments ?: 0
            }
        }
        thisDayHours = try {
            dateFormatter.getHour(date).toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

}
