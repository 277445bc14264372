/*
 * Answers UK holiday queries for any year by combining two sources: a fresh EmptyHolidayCalendar,
 * consulted first, and the year-specific calendar that HolidayCalendarFactory.forYear returns. The
 * list methods concatenate both sources' results, with default entries first. The boolean checks
 * return true as soon as the default says so and otherwise defer to the year calendar. The year
 * comes from the int argument or from DateFactory.yearOf on the Date, and both calendars are
 * created anew on every call, so no state carries over between calls.
 */
package app.holiday.uk;

import app.holiday.HolidayCalendar;
import app.holiday.HolidayProvider;
import app.holiday.model.CalendarEvent;
import app.holiday.model.HolidayEntry;
import app.locale.GlobalLocale;
import app.locale.HolidayLocaleConfiguration;
import app.util.DateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UkHolidayCalendar implements HolidayProvider
{
    /**
     * For a year outside the factory's table, both sources are EmptyHolidayCalendar instances, and
     * the combined list holds the results of both; no deduplication takes place.
     */
    @Override
    public List<CalendarEvent> getHolidays(int year, boolean isOverride)
    {
        List<CalendarEvent> holidays = new ArrayList<>();

        EmptyHolidayCalendar defaultHolidayCalendar = new EmptyHolidayCalendar();
        List<CalendarEvent> defaultHolidays = defaultHolidayCalendar.getHolidays(year, isOverride);

        // The year chooses the calendar. A year outside the factory's table gets
        // EmptyHolidayCalendar.
        HolidayCalendar holidayCalendar = HolidayCalendarFactory.forYear(year);
        List<CalendarEvent> calendarEvents = holidayCalendar.getHolidays(year, isOverride);

        holidays.addAll(defaultHolidays);
        holidays.addAll(calendarEvents);

        return holidays;
    }

    @Override
    public boolean isHoliday(Date date)
    {
        // Short-circuits on the default calendar, so the year-specific calendar is built only when
        // the default reports no holiday.
        EmptyHolidayCalendar defaultHolidayCalendar = new EmptyHolidayCalendar();
        if (defaultHolidayCalendar.isHoliday(date))
        {
            return true;
        }
        int year = DateFactory.yearOf(date);
        HolidayCalendar holidayCalendar = HolidayCalendarFactory.forYear(year);
        return holidayCalendar.isHoliday(date);
    }

    @Override
    public boolean isHoliday(Date date, boolean isOverride)
    {
        // Same order as isHoliday(Date), with isOverride passed unchanged to both calendars.
        EmptyHolidayCalendar defaultHolidayCalendar = new EmptyHolidayCalendar();
        if (defaultHolidayCalendar.isHoliday(date, isOverride))
        {
            return true;
        }
        int year = DateFactory.yearOf(date);
        HolidayCalendar holidayCalendar = HolidayCalendarFactory.forYear(year);
        return holidayCalendar.isHoliday(date, isOverride);
    }

    @Override
    public boolean isBankHoliday(Date date)
    {
        EmptyHolidayCalendar defaultHolidayCalendar = new EmptyHolidayCalendar();
        if (defaultHolidayCalendar.isBankHoliday(date))
        {
            return true;
        }
        int year = DateFactory.yearOf(date);
        HolidayCalendar holidayCalendar = HolidayCalendarFactory.forYear(year);
        return holidayCalendar.isBankHoliday(date);
    }

    @Override
    public boolean isObservedHoliday(Date date)
    {
        EmptyHolidayCalendar defaultHolidayCalendar = new EmptyHolidayCalendar();
        if (defaultHolidayCalendar.isObservedHoliday(date))
        {
            return true;
        }
        int year = DateFactory.yearOf(date);
        HolidayCalendar holidayCalendar = HolidayCalendarFactory.forYear(year);
        return holidayCalendar.isObservedHoliday(date);
    }

    @Override
    public List<HolidayEntry> getObservances(Date date)
    {
        // The factory's year comes from DateFactory.yearOf, while the 2017 and 2018 calendars read
        // the year again from the same Date through Calendar.getInstance.
        int year = DateFactory.yearOf(date);

        List<HolidayEntry> observances = new ArrayList<>();

        EmptyHolidayCalendar defaultHolidayCalendar = new EmptyHolidayCalendar();
        List<HolidayEntry> defaultObservances = defaultHolidayCalendar.getObservances(date);

        HolidayCalendar holidayCalendar = HolidayCalendarFactory.forYear(year);
        List<HolidayEntry> calendarObservances = holidayCalendar.getObservances(date);

        observances.addAll(defaultObservances);
        observances.addAll(calendarObservances);

        return observances;
    }

    /**
     * Overwrites three settings on the passed configuration: the code 78, enabled set to false,
     * and weeks starting on Monday. Other settings keep whatever values they had.
     */
    @Override
    public void configure(HolidayLocaleConfiguration configuration)
    {
        configuration.setCode(78);
        configuration.setEnabled(false);
        configuration.setFirstDayOfWeek(Calendar.MONDAY);
    }

    @Override
    public List<String> getLanguages()
    {
        // Wraps the single language in an ArrayList, so the caller receives a list it can modify.
        return new ArrayList<>(Collections.singletonList(GlobalLocale.UK_EN.getLanguage()));
    }

    @Override
    public String getDescription(int month, int day)
    {
        // key format: MMdd
        String dateKey = String.format("%02d", month) + String.format("%02d", day);
        // Month 3 and day 1 give the key 0301. dateNameMap builds a new empty map on every call
        // and HashMap.get returns null for a missing key, so the result is null unless a subclass
        // overrides dateNameMap.
        return dateNameMap().get(dateKey);
    }

    /**
     * Holiday names keyed by MMdd; empty for this calendar.
     */
    public HashMap<String, String> dateNameMap()
    {
        return new HashMap<>();
    }
}
