/*
 * Implements the date questions of HolidayCalendar on top of the two lists a subclass supplies.
 * isHoliday and isBankHoliday search getHolidays for the date's year, while isObservedHoliday
 * searches getObservances for the date itself. Both searches compare only month and day, scan in
 * list order and stop at the first match. No list is cached, so every question calls the subclass
 * again.
 */
package app.holiday;

import app.holiday.model.CalendarEvent;
import app.holiday.model.HolidayEntry;
import app.util.DateFactory;

import java.util.Calendar;
import java.util.Date;

/**
 * Answers the date questions from the calendar's own getHolidays (for the date's year) and
 * getObservances (for the date), matching on month and day.
 */
public abstract class BaseHolidayProvider implements HolidayCalendar
{
    @Override
    public boolean isHoliday(Date date)
    {
        return isHoliday(date, false);
    }

    @Override
    public boolean isHoliday(Date date, boolean isOverride)
    {
        return findHoliday(date, isOverride) != null;
    }

    @Override
    public boolean isBankHoliday(Date date)
    {
        // Uses the list built with isOverride false, so a date matching an event built with
        // bankHoliday false gives false here even though isHoliday is true.
        CalendarEvent holiday = findHoliday(date, false);
        return holiday != null && holiday.isBankHoliday();
    }

    @Override
    public boolean isObservedHoliday(Date date)
    {
        Calendar wanted = toCalendar(date);
        for (HolidayEntry entry : getObservances(date))
        {
            Calendar observed = toCalendar(entry.getDate());
            // Both months come from Calendar and count from 0, so no +1 is needed here; the
            // entry's year is never compared.
            if (observed.get(Calendar.MONTH) == wanted.get(Calendar.MONTH)
                    && observed.get(Calendar.DAY_OF_MONTH) == wanted.get(Calendar.DAY_OF_MONTH))
            {
                return true;
            }
        }
        return false;
    }

    private CalendarEvent findHoliday(Date date, boolean isOverride)
    {
        Calendar wanted = toCalendar(date);
        for (CalendarEvent holiday : getHolidays(DateFactory.yearOf(date), isOverride))
        {
            // CalendarEvent months count from 1 and Calendar.MONTH from 0, hence the +1: for 25
            // December MONTH is 11, so 12 is compared and an event built as 12, 25 matches.
            if (holiday.getMonth() == wanted.get(Calendar.MONTH) + 1
                    && holiday.getDay() == wanted.get(Calendar.DAY_OF_MONTH))
            {
                return holiday;
            }
        }
        // null means no event on that month and day, which isHoliday turns into false and
        // isBankHoliday checks before reading the flag.
        return null;
    }

    private static Calendar toCalendar(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
