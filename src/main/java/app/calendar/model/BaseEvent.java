/*
 * Holds the fields shared by SingleEvent, RecurrentDateEvent and RecurrentWeekEvent, each behind a
 * plain getter and setter that stores the value as given with no checks. The fields match columns
 * found in all three event tables of CalendarDatabaseHelper, where pkey is kept as pk_pkey and
 * template as isTemplate. Object fields start null and primitives start at 0 or false until a
 * setter runs, so readers must allow for an unset header or date.
 */
package app.calendar.model;

import java.util.Date;

/**
 * The columns that every stored event has.
 */
public abstract class BaseEvent {
	/**
	 * A text key; each event table declares pk_pkey as PRIMARY KEY, so two events in one table
	 * cannot share a value.
	 */
	private String pkey;
	private String header;
	private String location;
	private String description;
	/**
	 * Dates and times are held apart: startDate and toDate as Date objects, startTime and toTime
	 * as long values, all stored in TEXT columns.
	 */
	private Date startDate;
	private Date toDate;
	private long startTime;
	private long toTime;
	private String associator;
	private int reminderInMinutes;
	private String notificationIds;
	private boolean template;

	public String getPkey() {
		return pkey;
	}

	public void setPkey(String pkey) {
		this.pkey = pkey;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getToTime() {
		return toTime;
	}

	public void setToTime(long toTime) {
		this.toTime = toTime;
	}

	public String getAssociator() {
		return associator;
	}

	public void setAssociator(String associator) {
		this.associator = associator;
	}

	public int getReminderInMinutes() {
		return reminderInMinutes;
	}

	public void setReminderInMinutes(int reminderInMinutes) {
		this.reminderInMinutes = reminderInMinutes;
	}

	public String getNotificationIds() {
		return notificationIds;
	}

	public void setNotificationIds(String notificationIds) {
		this.notificationIds = notificationIds;
	}

	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}
}
