/*
 * Returns a fresh seven-entry list on each call for the year of the given date, built with
 * newHoliday for Mors dag and Fars dag and with newHolidayEntry for one Klämdag and four Mellandag
 * entries, 27 to 30 December. Entries stay in insertion order, and listEvents always returns a new
 * empty list.
 */
package app.calendar.holiday.sweden;

import app.calendar.base.data.holiday.BaseHolidayProvider;
import app.calendar.base.data.holiday.HolidayCalendar;
import app.calendar.base.data.holiday.model.CalendarEvent;
import app.calendar.base.data.holiday.model.HolidayEntry;
import app.calendar.base.util.DateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fixed month and day numbers, returned identically for every year.
 */
public class SwedishSpecialDays2024 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The default time zone decides the year; a date near New Year can fall in the
		// neighbouring one.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Nothing but the year is read from the argument.
		int year = cal.get(Calendar.YEAR);

		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Example: a 2024 date yields 26 May 2024, then 10 November 2024 for Fars dag.
		holyDays.add(newHoliday("Mors dag", "Mother's Day", DateFactory.date(
				year, 5, 26)));
		holyDays.add(newHoliday("Fars dag", "Father's Day",
				DateFactory.date(year, 11, 10)));
		// Only Klämdag and Mellandag use newHolidayEntry with true.
		holyDays.add(newHolidayEntry("Klämdag", "Between day",
				DateFactory.date(year, 5, 10), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 27), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 28), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 29), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 30), true));

		// Callers receive the list itself; later calls build new entries, so changes do not carry
		// over.
		return holyDays;
	}

	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
