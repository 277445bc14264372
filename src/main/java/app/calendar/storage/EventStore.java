/*
 * Declares the reads and writes the calendar makes on its store: range queries that return events
 * for a span, lookups of one event by key, inserts and updates that each return an event object,
 * and read, insert and update of the parameters row by id. Recurrent date events are bounded by
 * month and day numbers, while week and single events are bounded by Date values. Every method
 * declares throws Exception, so each caller must catch or pass on any storage failure.
 */
package app.calendar.storage;

import app.calendar.model.Parameters;
import app.calendar.model.RecurrentDateEvent;
import app.calendar.model.RecurrentWeekEvent;
import app.calendar.model.SingleEvent;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes the calendar's events and its parameters row.
 */
public interface EventStore {

	/**
	 * The three date queries take the same four bounds, so one set of month and day numbers can be
	 * passed to all of them.
	 */
	List<RecurrentDateEvent> getRecurrentDailyEvents(int fromMonth, int fromDay, int toMonth, int toDay) throws Exception;

	List<RecurrentDateEvent> getRecurrentMonthlyEvents(int fromMonth, int fromDay, int toMonth, int toDay) throws Exception;

	List<RecurrentDateEvent> getRecurrentYearlyEvents(int fromMonth, int fromDay, int toMonth, int toDay) throws Exception;

	List<RecurrentWeekEvent> getRecurrentWeekEvents(Date from, Date to) throws Exception;

	List<SingleEvent> getSingleEvents(Date from, Date to) throws Exception;

	RecurrentDateEvent getRecurrentDateEvent(String pKey) throws Exception;

	RecurrentWeekEvent getRecurrentWeekEvent(String pKey) throws Exception;

	SingleEvent getSingleEvent(String pKey) throws Exception;

	RecurrentDateEvent insertRecurrentDateEvent(RecurrentDateEvent event) throws Exception;

	RecurrentDateEvent updateRecurrentDateEvent(RecurrentDateEvent event) throws Exception;

	RecurrentWeekEvent insertRecurrentWeekEvent(RecurrentWeekEvent event) throws Exception;

	RecurrentWeekEvent updateRecurrentWeekEvent(RecurrentWeekEvent event) throws Exception;

	Parameters getParameters(String id) throws Exception;

	Parameters insertParameters(Parameters parameters) throws Exception;

	Parameters updateParameters(Parameters parameters) throws Exception;
}
