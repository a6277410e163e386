/*
 * Finds today's entry in a forecast's day list and derives slot offsets from it. The local date is
 * worked out from the forecast's own UTC offset and timezone id. The constructor does all the
 * work, so the fields reflect the moment of construction. Equality and hashing use only
 * forecastData.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public final class NotificationParams {
  public final ForecastData forecastData;
  public int slotOffset;
  public final int dayCount;
  public final int totalSlots;
  public int todayIndex;
  public int todayOffset;

  public NotificationParams(ForecastData forecastData) {
    this.forecastData = forecastData;
    // Defaults assume 8 slots per day over 5 days, giving 41 total slots.
    this.slotOffset = 8;
    this.dayCount = 5;
    this.totalSlots = (5 * 8) + 1;
    Date date = new Date();
    // getUtcOffset is cast to int because SimpleTimeZone takes a raw offset in milliseconds.
    SimpleTimeZone timeZone = new SimpleTimeZone((int) forecastData.getUtcOffset(), forecastData.getTimezoneId());
    SimpleDateFormat dateFrmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat hourFrmt = new SimpleDateFormat("HH", Locale.US);
    SimpleDateFormat dayNameFrmtNew = new SimpleDateFormat("EEE");
    SimpleDateFormat dayNameFrmt = new SimpleDateFormat("EE");
    SimpleDateFormat dtFrmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    dateFrmt.setTimeZone(timeZone);
    hourFrmt.setTimeZone(timeZone);
    dayNameFrmtNew.setTimeZone(timeZone);
    dayNameFrmt.setTimeZone(timeZone);
    dtFrmt.setTimeZone(timeZone);
    // Today's date in the forecast's zone, as yyyy-MM-dd, is compared with each day's getDate
    // string.
    String todaysDate = dateFrmt.format(date);
    todaysDate.getClass();
    DayForecastData[] forecastDays = this.forecastData.getDays();
    // A null or empty days array leaves slotOffset at 8 and both indexes at 0.
    if (forecastDays != null && forecastDays.length > 0) {
      // The loop does not stop at a match, so with duplicate dates the last match wins; with no
      // match todayIndex stays 0.
      for (int i = 0; i < forecastDays.length; i++) {
        if (todaysDate.equals(forecastDays[i] != null ? forecastDays[i].getDate() : null)) {
          this.todayIndex = i;
        }
      }
      // slotOffset is the number of slots missing from today's entry: a day with 5 slots gives 3,
      // and a null entry gives 8.
      this.slotOffset = 8 - (forecastDays[this.todayIndex] != null ? forecastDays[this.todayIndex].getSlotCount() : 0);
      if (this.todayIndex == 0) {
        // When today is first, todayOffset is minus the missing slots, e.g. -3. Otherwise it is
        // the sum of earlier days' slot counts, e.g. 8 + 6 = 14 for todayIndex 2.
        this.todayOffset = -this.slotOffset;
      } else {
        this.todayOffset = 0;
        for (int i = 0; i < this.todayIndex; i++) {
          if (forecastDays[i] != null) {
            this.todayOffset += forecastDays[i].getSlotCount();
          }
        }
      }
    }
    try {
      String hour = hourFrmt.format(date);
      hour.getClass();
      Integer.parseInt(hour);
    } catch (NumberFormatException e) {
    }
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof NotificationParams) {
      NotificationParams other = (NotificationParams) obj;
      if (this.forecastData.equals(other.forecastData)) {
        return true;
      }
    }
    return false;
  }

  public final int hashCode() {
    // Agrees with equals, which compares only forecastData; 478 adds a fixed term.
    return Integer.hashCode(478) + ((this.forecastData.hashCode()) * 31);
  }

  public final String toString() {
    // widgetWidth is printed as the constant 478, not read from a field.
    return "NotificationParams(forecastData=" + this.forecastData + ", widgetWidth=" + 478 + ")";
  }
}
