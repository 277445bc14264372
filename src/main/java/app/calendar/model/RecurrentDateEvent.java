/*
 * Adds to BaseEvent the month, day and iteration that place a recurring event in the year, plus a
 * flag kept in the isToDateForever column of recurrent_date_events.
 */
package app.calendar.model;

/**
 * A daily, monthly or yearly event (its iteration); month and day are counted from 1.
 */
public class RecurrentDateEvent extends BaseEvent {
	/**
	 * Stored in INTEGER columns, so the month and day bounds of EventStore's range queries compare
	 * with them as numbers.
	 */
	private int month;
	private int day;
	private String iteration;
	private boolean toDateForever;

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getIteration() {
		return iteration;
	}

	public void setIteration(String iteration) {
		this.iteration = iteration;
	}

	public boolean isToDateForever() {
		return toDateForever;
	}

	public void setToDateForever(boolean toDateForever) {
		this.toDateForever = toDateForever;
	}
}
