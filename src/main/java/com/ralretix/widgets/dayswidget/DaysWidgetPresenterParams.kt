/*
 * Derives the layout numbers a days widget needs from forecast data, widget width and the current
 * time, all inside the constructor. It sets the given formatter's time zone to the forecast's,
 * finds today's entry in the day list, and turns that day's segment count into the number of empty
 * leading sample slots and the segment index of the first shown sample.
 */
package com.ralretix.widgets.dayswidget

import com.ralretix.widgets.domain.forecast.model.ForecastData
import unnamed.PreferencesWidget
import com.ralretix.widgets.utils.DateFormatter
import java.util.Date
import java.util.SimpleTimeZone

data class DaysWidgetPresenterParams(
  val forecastData: ForecastData,
  val dateFormatter: DateFormatter,
  val preferencesWidget: PreferencesWidget,
  val widgetWidth: Int,
  val widgetStyle: Int
) {
  var visibleDays = 0
  var skipAtStart = 0
  var samplesSize = 0
  var firstDayIndex = 0
  var firstSampleIndex = 0
  var thisDayHours = 0

  init {
    initVisibleDays()

    val currentDate = Date()

    // Must run before getISODate and getHour so that today's date and hour are read in the
    // forecast's time zone.
    dateFormatter.setTimeZone(
      SimpleTimeZone(forecastData.timeZoneOffsetMS.toInt(), forecastData.timeZoneName)
    )

    this.skipAtStart = 8
    // One slot beyond visibleDays * 8 holds the closing point of the last day, e.g. 17 slots for
    // two days.
    this.samplesSize = this.visibleDays * 8 + 1

    var dateStr = dateFormatter.getISODate(currentDate)
    var days = forecastData.days
    if (days != null) {
      for (i in days.indices) {
        val day = days[i]
        // There is no break, so the last matching day wins; with no match firstDayIndex stays 0.
        if (dateStr == day?.dateStr) {
          firstDayIndex = i
        }
      }

      // samples missing at the start of the current day
      skipAtStart -= days[firstDayIndex]?.segments ?: 0
      // With today at index 0 and 5 segments, skipAtStart is 8 - 5 = 3 and firstSampleIndex is -3,
      // so slot 3 maps to segment 0; segments of earlier days are added below.
      firstSampleIndex = -skipAtStart
      if (firstDayIndex == 0) {
        firstSampleIndex = -skipAtStart
      } else
        for (i in 0 until firstDayIndex) {
          val day = days[i]
          if (day != null) {
            firstSampleIndex += day.segments
          }
        }
    } else firstSampleIndex = 0

    dateStr = dateFormatter.getHour(currentDate)
    try {
      thisDayHours = Integer.parseInt(dateStr)
    } catch (e: NumberFormatException) {
      thisDayHours = 0
    }
  }

  /**
   * Width thresholds pick 1 to 5 days; e.g. width 240 passes 185 and 230, giving 3.
   */
  private fun initVisibleDays() {
    visibleDays = 1
    if (this.widgetWidth > 185) {
      this.visibleDays = 2
    }
    if (this.widgetWidth > 230) {
      this.visibleDays = 3
    }
    if (this.widgetWidth > 275) {
      this.visibleDays = 4
    }
    if (this.widgetWidth > 320) {
      this.visibleDays = 5
    }
  }
}
