/*
 * Returns, on each call, a new list of seven entries for the year of the given date, built with
 * the BaseHolidayProvider helpers. Mors dag and Fars dag use newHoliday and keep the bridge-day
 * flag false; Klämdag and Mellandag follow. No state persists between calls, and listEvents
 * returns a fresh empty list whatever it receives.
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
 * Special days at fixed month and day numbers, the same pairs for every year.
 */
public class SwedishSpecialDays2027 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The year is read in the default time zone, so dates near New Year can yield the adjacent
		// year.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The argument's month, day and time are dropped; only this year is used.
		int year = cal.get(Calendar.YEAR);

		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Example: a 2027 date gives 30 May 2027 here and 14 November 2027 for Fars dag.
		holyDays.add(newHoliday("Mors dag", "Mother's Day", DateFactory.date(
				year, 5, 30)));
		holyDays.add(newHoliday("Fars dag", "Father's Day",
				DateFactory.date(year, 11, 14)));
		// Klämdag and the four Mellandag dates, 27 to 30, use newHolidayEntry with true.
		holyDays.add(newHolidayEntry("Klämdag", "Between day",
				DateFactory.date(year, 5, 7), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 27), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 28), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 29), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 30), true));

		// The list is in insertion order, not date order.
		return holyDays;
	}

	/**
	 * Both arguments are ignored; the list is never null.
	 */
	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
