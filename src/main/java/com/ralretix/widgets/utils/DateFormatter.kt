/*
 * Formats dates as ISO days, two-digit hours and weekday names, and turns an ISO day string back
 * into a weekday name. All five formatters use the zone from setTimeZone, or the default zone
 * until it is called. The weekday formatters use the default locale and the rest use Locale.US.
 */
package com.ralretix.widgets.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

class DateFormatter {
    private val sdfIn: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val sdfHour: SimpleDateFormat = SimpleDateFormat("HH", Locale.US)
    private val sdfOut: SimpleDateFormat = SimpleDateFormat("EEE")
    private val sdfOut2 = SimpleDateFormat("EE")
    private val sdfTest: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun setTimeZone(tz: SimpleTimeZone) {
        sdfIn.timeZone = tz
        sdfHour.timeZone = tz
        sdfOut.timeZone = tz
        sdfOut2.timeZone = tz
        sdfTest.timeZone = tz
    }

    fun getISODate(date: Date): String {
        return sdfIn.format(date)
    }

    fun getHour(date: Date): String {
        return sdfHour.format(date)
    }

    fun getDayNameFromDayString(dayStr: String, twoChars: Boolean): String {
        var result: String
        try {
            val date: Date? = sdfIn.parse(dayStr)
            if (date != null) {
                result = (if (twoChars) sdfOut2 else sdfOut).format(date)
                // 'EE' gives the same short name as 'EEE', e.g. Mon, so the two-letter form comes
                // from the substring.
                return if (twoChars && result!!.length > 2) result.substring(0, 2) else result
            }
            result = getTrimmedDayString(dayStr)
        } catch (e: ParseException) {
            result = getTrimmedDayString(dayStr)
        }
        return result
    }

    private fun getTrimmedDayString(dayString: String): String {
        // Keeps the last two characters, e.g. xx-07 gives 07; strings of two characters or fewer
        // give an empty string.
        val shift = dayString.length - 2
        var result = ""
        if (shift > 0) result = dayString.substring(shift)
        return result
    }
}
