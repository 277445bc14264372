/*
 * SpecialDayProviders.forCountry creates the instances. Every lookup fetches the calendar for the
 * date's year and answers null or false when the country or year has none. Holiday entries answer
 * getNames and isObservance, and calendar events answer isHoliday and isFlagDay. In each case the
 * first item that falls on the date's day wins.
 */
package core.logic.app.region.data;

import app.calendar.base.data.holiday.HolidayCalendar;
import app.calendar.base.data.holiday.model.CalendarEvent;
import app.calendar.base.data.holiday.model.HolidayEntry;

import app.util.DateFactory;

import core.logic.app.util.DateUtils;

import java.util.Date;
import java.util.Map;

/**
 * Answers, for one country, what kind of special day a date is, from the calendar of the date's
 * year: its special days (observances) and its events (holidays and flag days).
 */
public class SpecialDayProvider {
    private final String country;

    /**
     * The constructor is package-private, so instances come only from
     * SpecialDayProviders.forCountry.
     */
    SpecialDayProvider(String country) {
        this.country = country;
    }

    /**
     * The special day's names by language code, bridge days included; null when there is none.
     */
    public Map<String, String> getNames(Date date) {
        HolidayEntry entry = findEntry(date, true);
        return entry != null ? entry.getDescriptions() : null;
    }

    public boolean isObservance(Date date, boolean includeBridgeDays) {
        return findEntry(date, includeBridgeDays) != null;
    }

    public boolean isHoliday(Date date) {
        return findEvent(date, false) != null;
    }

    public boolean isFlagDay(Date date) {
        return findEvent(date, true) != null;
    }

    private HolidayEntry findEntry(Date date, boolean includeBridgeDays) {
        // A new calendar is fetched for each lookup. A year outside 2018 to 2028, or any country
        // other than se, gets null here and therefore no special day.
        HolidayCalendar calendar = SpecialDayProviders.calendarFor(country, DateFactory.yearOf(date));
        if (calendar == null) {
            return null;
        }
        for (HolidayEntry entry : calendar.listHolidays(date)) {
            // Bridge days count only when includeBridgeDays is set; the first remaining entry on
            // the date's day is returned.
            if ((includeBridgeDays || !entry.isBridgeDay()) && DateUtils.isSameDay(entry.getDate(), date)) {
                return entry;
            }
        }
        return null;
    }

    private CalendarEvent findEvent(Date date, boolean flagDayOnly) {
        HolidayCalendar calendar = SpecialDayProviders.calendarFor(country, DateFactory.yearOf(date));
        if (calendar == null) {
            return null;
        }
        for (CalendarEvent event : calendar.listEvents(DateFactory.yearOf(date), true)) {
            // isHoliday passes false and accepts any event on the day; isFlagDay passes true and
            // accepts only flag-day events.
            if ((!flagDayOnly || event.isFlagDay()) && DateUtils.isSameDay(event.getDate(), date)) {
                return event;
            }
        }
        return null;
    }
}
