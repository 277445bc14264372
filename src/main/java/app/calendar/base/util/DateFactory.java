/*
 * Passes year, month and day straight to app.util.DateFactory.create and returns its Date
 * unchanged.
 */
package app.calendar.base.util;

import java.util.Date;

/**
 * Dates at midnight in the default time zone. Months are counted from 1.
 */
public class DateFactory {

	public static Date date(int year, int month, int day) {
		return app.util.DateFactory.create(year, month, day);
	}
}
