/*
 * Defines a calendar as two lists, a year's holidays and a date's observances, plus four yes-or-no
 * questions about one date that BaseHolidayProvider answers from those lists.
 */
package app.holiday;

import app.holiday.model.CalendarEvent;
import app.holiday.model.HolidayEntry;

import java.util.Date;
import java.util.List;

/**
 * A year's holidays and a date's observances, with the questions asked of a single date.
 */
public interface HolidayCalendar
{
    /**
     * BaseHolidayProvider matches these events only by month and day, so the year stamps the
     * results without filtering them.
     */
    List<CalendarEvent> getHolidays(int year, boolean isOverride);

    List<HolidayEntry> getObservances(Date date);

    boolean isHoliday(Date date);

    boolean isHoliday(Date date, boolean isOverride);

    boolean isBankHoliday(Date date);

    boolean isObservedHoliday(Date date);
}
