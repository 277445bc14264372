/*
 * Produces, on each call, a new list of eight HolidayEntry objects for the year of the given date.
 * Mors dag, Fars dag, Sommartid and Vintertid keep the bridge-day flag false; one Klämdag and
 * three Mellandag entries have it set. Each entry is built inline with its own HashMap keyed by
 * DescriptionKeys, giving the same result newHolidayEntry would. No state survives between calls,
 * and listEvents ignores its arguments and returns a new empty list.
 */
package app.calendar.holiday.sweden;

import app.calendar.base.data.holiday.BaseHolidayProvider;
import app.calendar.base.data.holiday.DescriptionKeys;
import app.calendar.base.data.holiday.HolidayCalendar;
import app.calendar.base.data.holiday.model.CalendarEvent;
import app.calendar.base.data.holiday.model.HolidayEntry;
import app.calendar.base.util.DateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Special days at fixed month and day numbers, including the Sommartid and Vintertid dates,
 * repeated unchanged for every year.
 */
public class SwedishSpecialDays2020 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The year follows the default time zone, so a date near New Year may fall in the adjacent
		// year.
		Calendar cal = Calendar.getInstance();
		// A null date makes setTime throw NullPointerException, so no partial list is ever
		// returned.
		cal.setTime(date);
		// Only this year is used; the argument's month, day and time have no effect on the output.
		int year = cal.get(Calendar.YEAR);

		// Exactly eight adds follow with no conditions, so the size is always eight.
		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Mors dag
		Map<String, String> specialDayDescriptions = new HashMap<String, String>();
		// Each entry is given its own newly created map; no map instance is shared.
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mors dag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Mother's Day");
		// No setBridgeDay call follows, so this entry keeps the default false.
		HolidayEntry specialDay = new HolidayEntry();
		// Example: a date in July 2020 gives year 2020, so Mors dag is 31 May 2020, and for a 2035
		// date it is 31 May 2035.
		specialDay.setDate(DateFactory.date(year, 5, 31));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Fars dag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Fars dag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Father's Day");
		specialDay = new HolidayEntry();
		// With months counted from 1, (11, 8) is 8 November.
		specialDay.setDate(DateFactory.date(year, 11, 8));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Sommartid
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Sommartid");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Summertime");
		specialDay = new HolidayEntry();
		// Sommartid and Vintertid are not flagged as bridge days, and their month and day stay
		// fixed for every year.
		specialDay.setDate(DateFactory.date(year, 3, 29));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Vintertid
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Vintertid");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Wintertime");
		specialDay = new HolidayEntry();
		// (10, 25) is 25 October; like Sommartid it is added without a setBridgeDay call.
		specialDay.setDate(DateFactory.date(year, 10, 25));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Klämdag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Klämdag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Between day");
		specialDay = new HolidayEntry();
		// This set has a single Klämdag entry.
		specialDay.setBridgeDay(true);
		// (5, 22) is 22 May, placed after the clock-change entries in the list.
		specialDay.setDate(DateFactory.date(year, 5, 22));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// Mellandag covers only 28, 29 and 30 here, which is three entries.
		specialDay.setDate(DateFactory.date(year, 12, 28));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// Every Mellandag block repeats identical names; only the day number differs between them.
		specialDay.setDate(DateFactory.date(year, 12, 29));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// No entry is added for 31 December.
		specialDay.setDate(DateFactory.date(year, 12, 30));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// The list is in insertion order, not sorted by date.
		return holyDays;
	}

	/**
	 * Both parameters are unused; callers always get a fresh mutable empty list, never null.
	 */
	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
