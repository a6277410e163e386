/*
 * Converts dates to an ISO day string or a two-digit hour, and turns an ISO day string into a
 * short weekday name. When parsing fails, it falls back to the last two characters of the string.
 * setTimeZone moves all formatters to one zone, and the weekday formatters use the device's
 * default locale.
 */
package com.zentanex.android.ui

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

class DateFormatter {

    private val sdfIn: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val sdfHour: SimpleDateFormat = SimpleDateFormat("HH", Locale.US)
    private val sdfOut: SimpleDateFormat = SimpleDateFormat("EEE")
    private val sdfOut2: SimpleDateFormat = SimpleDateFormat("EE")
    private val sdfTest: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun setTimeZone(tz: SimpleTimeZone) {
        sdfIn.timeZone = tz
        sdfHour.timeZone = tz
        sdfOut.timeZone = tz
        sdfOut2.timeZone = tz
        sdfTest.timeZone = tz
    }

    fun getISODate(date: Date): String = sdfIn.format(date)

    fun getHour(date: Date): String = sdfHour.format(date)

    fun getDayNameFromDayString(
        dayStr: String,
        twoChars: Boolean
    ): String {
        try {
            val date: Date? = sdfIn.parse(dayStr)
            return if (date != null) {
                val fmt: SimpleDateFormat = if (twoChars) sdfOut2 else sdfOut
                var dayWeek: String = fmt.format(date)
                // In SimpleDateFormat, EE and EEE both give the short name, so the two-letter form
                // comes from cutting it here.
                if (twoChars && dayWeek.length > 2) {
                    dayWeek = dayWeek.substring(0, 2)
                }
                dayWeek
            } else {
                getTrimmedDayString(dayStr)
            }
        } catch (e: ParseException) {
            return getTrimmedDayString(dayStr)
        }
    }

    /**
     * Needs more than two characters; a two-character input returns an empty string.
     */
    private fun getTrimmedDayString(dayString: String): String =
        if (dayString.length - 2 > 0) dayString.substring(dayString.length - 2) else ""
}
