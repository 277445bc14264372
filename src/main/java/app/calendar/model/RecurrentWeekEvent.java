/*
 * Adds to BaseEvent a weekdays string, a week frequency and an open-ended flag, matching the extra
 * columns of recurrent_week_events; frequency reads 0 until set.
 */
package app.calendar.model;

/**
 * An event on the listed weekdays (Calendar.DAY_OF_WEEK numbers) of every frequency-th week.
 */
public class RecurrentWeekEvent extends BaseEvent {
	private String weekdays;
	private int frequency;
	private boolean toDateForever;

	public String getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public boolean isToDateForever() {
		return toDateForever;
	}

	public void setToDateForever(boolean toDateForever) {
		this.toDateForever = toDateForever;
	}
}
