/*
 * Wraps Date construction: fromMillis builds a Date from epoch milliseconds, and now reads the
 * current time.
 */
package app.calendar.util;

import java.util.Date;

/**
 * Dates as the event store reads them.
 */
public class DateFactory {

	public static Date fromMillis(long millis) {
		return new Date(millis);
	}

	public static Date now() {
		return new Date();
	}
}
