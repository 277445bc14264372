/*
 * Returns a new list of seven entries per call for the year of the given date, built with the
 * BaseHolidayProvider helpers: newHoliday for Mors dag and Fars dag, so their flag is false, and
 * newHolidayEntry for one Klämdag and four Mellandag entries. listEvents ignores its arguments and
 * returns a new empty list.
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
 * Special days at fixed month and day numbers, the same for every year.
 */
public class SwedishSpecialDays2021 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The default time zone picks the year, so dates near New Year can shift it by one.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Only the year is kept; month, day and time of the argument never change the result.
		int year = cal.get(Calendar.YEAR);

		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Example: a 2021 date gives Mors dag on 30 May 2021 and Fars dag on 14 November 2021.
		holyDays.add(newHoliday("Mors dag", "Mother's Day", DateFactory.date(
				year, 5, 30)));
		holyDays.add(newHoliday("Fars dag", "Father's Day",
				DateFactory.date(year, 11, 14)));
		// Only Klämdag and Mellandag go through newHolidayEntry with true.
		holyDays.add(newHolidayEntry("Klämdag", "Between day",
				DateFactory.date(year, 5, 14), true));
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
