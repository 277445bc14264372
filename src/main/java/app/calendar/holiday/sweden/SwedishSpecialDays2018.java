/*
 * Builds a fresh list of eight HolidayEntry objects on every call, using the year found in the
 * given date: Mors dag and Fars dag with the bridge-day flag left false, then two Klämdag and four
 * Mellandag entries with it set. Each entry is assembled inline with its own HashMap keyed by
 * DescriptionKeys, giving the same shape newHolidayEntry would. Nothing is stored between calls,
 * so callers may change the returned list or entries without affecting later results. listEvents
 * ignores its arguments and returns a new empty list.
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
 * Special days at fixed month and day numbers. The same pairs are returned whatever year is asked
 * for.
 */
public class SwedishSpecialDays2018 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// Calendar.getInstance() uses the default time zone, so a date close to midnight at New
		// Year can yield the neighbouring year.
		Calendar cal = Calendar.getInstance();
		// A null date reaches cal.setTime, which throws NullPointerException before any entry is
		// built.
		cal.setTime(date);
		// Only the year is read from the argument. Its month and day never change the result.
		int year = cal.get(Calendar.YEAR);

		// Eight unconditional adds follow, so the result always has exactly eight elements and is
		// never empty.
		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Mors dag
		Map<String, String> specialDayDescriptions = new HashMap<String, String>();
		// Each entry gets its own new map, so no map instance is handed to two entries.
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mors dag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Mother's Day");
		// setBridgeDay is not called for this entry, so it keeps the default false.
		HolidayEntry specialDay = new HolidayEntry();
		// Example: any date in 2018 gives year 2018, so this is DateFactory.date(2018, 5, 27), 27
		// May; a date in 2031 gives 27 May 2031.
		specialDay.setDate(DateFactory.date(year, 5, 27));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Fars dag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Fars dag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Father's Day");
		specialDay = new HolidayEntry();
		// Month 11 is November, since DateFactory counts months from 1 rather than from 0 like
		// Calendar.MONTH.
		specialDay.setDate(DateFactory.date(year, 11, 11));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Klämdag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Klämdag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Between day");
		specialDay = new HolidayEntry();
		// Klämdag and Mellandag entries are flagged as bridge days; Mors dag and Fars dag are not.
		specialDay.setBridgeDay(true);
		// Setting the flag before or after the date makes no difference; the setters are
		// independent.
		specialDay.setDate(DateFactory.date(year, 4, 30));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Klämdag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Klämdag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Between day");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// Both Klämdag entries carry identical names, so only their dates tell them apart.
		specialDay.setDate(DateFactory.date(year, 5, 11));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// There is one Mellandag entry per date, 27, 28, 29 and 30, giving four in all.
		specialDay.setDate(DateFactory.date(year, 12, 27));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// The four Mellandag dates are consecutive, with no 31 December entry.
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
		specialDay.setDate(DateFactory.date(year, 12, 30));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// The list keeps insertion order, not date order. The (5, 27) entry comes before (4, 30).
		return holyDays;
	}

	/**
	 * Neither argument is read; each call returns a new mutable empty list, never null.
	 */
	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
