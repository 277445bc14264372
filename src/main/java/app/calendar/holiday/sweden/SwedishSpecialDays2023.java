/*
 * Creates a new list of seven entries on each call for the year of the given date, using the
 * BaseHolidayProvider helpers. Mors dag and Fars dag go through newHoliday and keep the bridge-day
 * flag false; the Klämdag and Mellandag entries follow. The list is built in insertion order, and
 * listEvents returns a fresh empty list whatever it is given.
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
 * Special days at fixed month and day numbers, the same pairs for any year.
 */
public class SwedishSpecialDays2023 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The year is taken in the default time zone, so a date near New Year may map to the
		// adjacent year.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Only the year is carried forward; the rest of the argument does not affect the result.
		int year = cal.get(Calendar.YEAR);

		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Example: for any 2023 date, Mors dag is 28 May 2023 and Fars dag 12 November 2023.
		holyDays.add(newHoliday("Mors dag", "Mother's Day", DateFactory.date(
				year, 5, 28)));
		holyDays.add(newHoliday("Fars dag", "Father's Day",
				DateFactory.date(year, 11, 12)));
		// Only Klämdag and Mellandag are built with newHolidayEntry and a true flag.
		holyDays.add(newHolidayEntry("Klämdag", "Between day",
				DateFactory.date(year, 5, 19), true));
		// There are four Mellandag entries, one for each of 27, 28, 29 and 30.
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 27), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 28), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 29), true));
		holyDays.add(newHolidayEntry("Mellandag", "Twixmas",
				DateFactory.date(year, 12, 30), true));

		return holyDays;
	}

	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
