/*
 * Helpers for subclasses that pack a date and a Swedish/English name pair into a HolidayEntry;
 * newHoliday simply forwards to newHolidayEntry with the bridge-day flag false.
 */
package app.calendar.base.data.holiday;

import app.calendar.base.data.holiday.model.HolidayEntry;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds special-day entries with their Swedish and English names.
 */
public abstract class BaseHolidayProvider {

	protected HolidayEntry newHoliday(String swedish, String english, Date date) {
		return newHolidayEntry(swedish, english, date, false);
	}

	protected HolidayEntry newHolidayEntry(String swedish, String english, Date date,
			boolean bridgeDay) {
		// A new map is made on every call, so no two entries share one; it always holds exactly
		// the sv and en keys.
		Map<String, String> descriptions = new HashMap<String, String>();
		descriptions.put(DescriptionKeys.SWEDISH, swedish);
		descriptions.put(DescriptionKeys.ENGLISH, english);
		HolidayEntry entry = new HolidayEntry();
		entry.setDate(date);
		entry.setDescriptions(descriptions);
		entry.setBridgeDay(bridgeDay);
		return entry;
	}
}
