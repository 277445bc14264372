/*
 * Value holder whose date and flag are fixed at construction; the Date itself is kept by
 * reference, so it is the same object the caller passed in.
 */
package app.calendar.base.data.holiday.model;

import java.util.Date;

/**
 * A calendar event of a year: a holiday on its date, which may be a flag day.
 */
public class CalendarEvent {

	private final Date date;
	private final boolean flagDay;

	public CalendarEvent(Date date, boolean flagDay) {
		this.date = date;
		this.flagDay = flagDay;
	}

	public Date getDate() {
		return date;
	}

	public boolean isFlagDay() {
		return flagDay;
	}
}
