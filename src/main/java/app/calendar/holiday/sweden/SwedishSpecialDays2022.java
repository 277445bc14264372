/*
 * Builds a fresh list of seven entries per call for the year of the given date through the
 * BaseHolidayProvider helpers: Mors dag and Fars dag via newHoliday with the bridge-day flag
 * false, then one Klämdag and four Mellandag entries flagged true. Each helper call makes its own
 * map, and listEvents always returns a new empty list.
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
 * Special days at fixed month and day numbers, repeated unchanged every year.
 */
public class SwedishSpecialDays2022 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The year depends on the default time zone, so instants near New Year can yield the
		// adjacent year.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Month, day and time of the argument are dropped; only the year reaches DateFactory.
		int year = cal.get(Calendar.YEAR);

		List<HolidayEntry> specialDays = new ArrayList<HolidayEntry>();

		// Example: a date in 2022 yields 29 May 2022 here and 13 November 2022 for Fars dag.
		specialDays.add(newHoliday("Mors dag", "Mother's Day", DateFactory.date(
				year, 5, 29)));
		specialDays.add(newHoliday("Fars dag", "Father's Day",
				DateFactory.date(year, 11, 13)));
		// Klämdag and the Mellandag dates 27 to 30 use newHolidayEntry with true.
		specialDays.add(newHolidayEntry("Klämdag", "Between day",
				DateFactory.date(year, 5, 27), true));
		specialDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 27), true));
		specialDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 28), true));
		specialDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 29), true));
		specialDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 30), true));

		return specialDays;
	}

	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
