/*
 * Contract the Swedish special-day providers implement: listHolidays returns dated, named entries
 * and listEvents returns CalendarEvent objects for a numeric year.
 */
package app.calendar.base.data.holiday;

import app.calendar.base.data.holiday.model.CalendarEvent;
import app.calendar.base.data.holiday.model.HolidayEntry;

import java.util.Date;
import java.util.List;

/**
 * A year's special days (listHolidays takes the year from the date) and its calendar events.
 */
public interface HolidayCalendar {

	List<HolidayEntry> listHolidays(Date date);

	List<CalendarEvent> listEvents(int year, boolean includeSwedishDays);
}
