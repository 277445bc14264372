/*
 * Returns, per call, a newly built list of eight HolidayEntry objects for the year of the given
 * date. Mors dag and Fars dag come first and keep the bridge-day flag false; two Klämdag entries
 * and four Mellandag entries follow with it set true. Every entry is assembled by hand from a
 * fresh HashMap keyed by DescriptionKeys, matching what newHolidayEntry in the base class would
 * return. No fields are shared between calls, and listEvents discards its arguments and hands back
 * a new empty list.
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
 * Special days at fixed month and day numbers. The same pairs come back for every year.
 */
public class SwedishSpecialDays2019 extends BaseHolidayProvider implements
		HolidayCalendar {

	@Override
	public List<HolidayEntry> listHolidays(Date date) {

		// The default time zone decides the year, so an instant near New Year can land in the
		// adjacent year.
		Calendar cal = Calendar.getInstance();
		// Calendar.setTime dereferences the date, so passing null throws NullPointerException
		// here.
		cal.setTime(date);
		// Month and day of the argument are discarded; only the year is used.
		int year = cal.get(Calendar.YEAR);

		// All eight adds run on every call; there is no branch that skips an entry.
		List<HolidayEntry> holyDays = new ArrayList<HolidayEntry>();

		// Mors dag
		Map<String, String> specialDayDescriptions = new HashMap<String, String>();
		// A fresh map is created before each entry, so no two entries share one map instance.
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mors dag");
		// Both keys are always filled, so a lookup by either DescriptionKeys code finds a name for
		// every entry.
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Mother's Day");
		// No setBridgeDay call follows, so this entry's flag stays false, as for Fars dag.
		HolidayEntry specialDay = new HolidayEntry();
		// Example: a date in March 2019 gives year 2019, so this is 26 May 2019; a date in 2040
		// would give 26 May 2040.
		specialDay.setDate(DateFactory.date(year, 5, 26));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Fars dag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Fars dag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Father's Day");
		specialDay = new HolidayEntry();
		specialDay.setDate(DateFactory.date(year, 11, 10));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Klämdag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Klämdag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Between day");
		specialDay = new HolidayEntry();
		// Only the Klämdag and Mellandag entries set the bridge-day flag.
		specialDay.setBridgeDay(true);
		// With months counted from 1, (5, 31) is 31 May and the next Klämdag, (6, 7), is 7 June.
		specialDay.setDate(DateFactory.date(year, 5, 31));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Klämdag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Klämdag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH, "Between day");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		specialDay.setDate(DateFactory.date(year, 6, 7));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
		// There are four Mellandag entries, 27 through 30, each built separately.
		specialDay.setDate(DateFactory.date(year, 12, 27));
		// A separate map is attached to each Mellandag entry even though the names are the same,
		// so editing one entry's names leaves the others alone.
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// Mellandag
		specialDayDescriptions = new HashMap<String, String>();
		specialDayDescriptions.put(DescriptionKeys.SWEDISH, "Mellandag");
		specialDayDescriptions.put(DescriptionKeys.ENGLISH,
				"Twixmas");
		specialDay = new HolidayEntry();
		specialDay.setBridgeDay(true);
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
		// The last entry is 30 December; none is added for the 31st.
		specialDay.setDate(DateFactory.date(year, 12, 30));
		specialDay.setDescriptions(specialDayDescriptions);
		holyDays.add(specialDay);

		// The order is insertion order: (5, 26), (11, 10), (5, 31), (6, 7), then the four (12, n)
		// entries.
		return holyDays;
	}

	/**
	 * Year and flag are both ignored; the result is a fresh, empty, mutable list rather than null.
	 */
	@Override
	public List<CalendarEvent> listEvents(int year, boolean includeSwedishDays) {
		List<CalendarEvent> yearEvents = new ArrayList<CalendarEvent>();
		return yearEvents;
	}

}
