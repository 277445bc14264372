/*
 * Mutable bean filled through setters by the providers; until set, date and descriptions are null
 * and bridgeDay is false.
 */
package app.calendar.base.data.holiday.model;

import java.util.Date;
import java.util.Map;

/**
 * A special day: its date, its names by language code, and whether it is a bridge day.
 */
public class HolidayEntry {

	private Date date;
	/**
	 * Stored exactly as passed to the setter, not copied, so changes to that map show through.
	 */
	private Map<String, String> descriptions;
	private boolean bridgeDay;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Map<String, String> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(Map<String, String> descriptions) {
		this.descriptions = descriptions;
	}

	public boolean isBridgeDay() {
		return bridgeDay;
	}

	public void setBridgeDay(boolean bridgeDay) {
		this.bridgeDay = bridgeDay;
	}
}
