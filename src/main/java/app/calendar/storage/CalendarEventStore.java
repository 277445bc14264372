/*
 * Stores calendar events and one parameters row in a local SQLite database through
 * CalendarDatabaseHelper. Model objects become bound statement values, and the private to* readers
 * turn cursor rows back into model objects. Every column is written as a string: booleans as
 * "1"/"0" and dates as epoch milliseconds. The readers pick columns by position, so each SELECT's
 * column order must match the indexes its reader uses. List queries return a fresh list that is
 * empty when nothing matches, while the single-key lookups return null when no row exists. Each
 * public method opens the database with getWritableDatabase and closes the helper in finally, and
 * any failure is logged under DATABASE_ERROR and rethrown as a plain Exception.
 */
package app.calendar.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.calendar.storage.sqlite.CalendarDatabaseHelper;
import app.calendar.model.Parameters;
import app.calendar.model.RecurrentDateEvent;
import app.calendar.model.RecurrentWeekEvent;
import app.calendar.model.SingleEvent;
import app.calendar.util.DateFactory;

import com.zallerel.tinycalendar.common.enums.EventType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements EventStore over three event tables: recurrent_date_events, recurrent_week_events and
 * single_events. Rows in recurrent_date_events are split into daily, monthly and yearly kinds by
 * their iteration column, which holds an EventType name.
 */
public class CalendarEventStore implements EventStore {
	/**
	 * Shared by every method. Each call reopens it through getWritableDatabase and closes it again
	 * in finally, so no connection stays open between calls.
	 */
	private CalendarDatabaseHelper database;

	public CalendarEventStore(Context context) {
		// The file name given here picks the database file that holds every table queried below.
		database = new CalendarDatabaseHelper(context, "MyCalendar.db");
	}

	/* Re-build the Parameters objects from the cursor */
	private Parameters toParameters(Cursor cursor) {
		// Reads the four columns in the order of getParameters' SELECT: id, notificationId,
		// hasSubscription, subscriptionVerificationDate.
		Parameters parameters = new Parameters();
		parameters.setId(cursor.getString(0));
		// notificationId is stored as text and parsed back. A non-numeric value makes
		// Integer.parseInt throw, and the calling method logs that and rethrows it.
		parameters.setNotificationId(Integer.parseInt(cursor.getString(1)));
		// Only the exact string "1" reads as true. This matches the "1"/"0" written by
		// insertParameters and updateParameters, and any other stored text reads as false.
		parameters.setHasSubscription(cursor.getString(2).equals("1") ? true : false);
		// The insert and update methods write an empty string when no verification date is set, so
		// null and empty both become a null Date. Otherwise the text holds the Date.getTime()
		// value those methods wrote, parsed back with Long.parseLong.
		parameters.setSubscriptionVerificationDate(cursor.getString(3) != null && !cursor.getString(3).equals("") ? DateFactory.fromMillis(Long.parseLong(cursor.getString(3))) : null);
		return parameters;
	}
	
	/* Re-build the RecurrentDateEvent objects from the cursor */
	private RecurrentDateEvent toRecurrentDateEvent(Cursor cursor) {
		// Column indexes follow the SELECT list shared by the daily, monthly, yearly and
		// single-key date queries: 0 pk_pkey through 12 iteration, then 13 startDate, 14 toDate
		// and 15 isToDateForever.
		RecurrentDateEvent event = new RecurrentDateEvent();
		event.setPkey(cursor.getString(0));
		event.setHeader(cursor.getString(1));
		event.setLocation(cursor.getString(2));
		event.setDescription(cursor.getString(3));
		event.setMonth(Integer.parseInt(cursor.getString(4)));
		event.setDay(Integer.parseInt(cursor.getString(5)));
		event.setStartTime(Long.parseLong(cursor.getString(6)));
		event.setToTime(Long.parseLong(cursor.getString(7)));
		event.setAssociator(cursor.getString(8));
		event.setReminderInMinutes(Integer.parseInt(cursor.getString(9)));
		event.setNotificationIds(cursor.getString(10));
		event.setTemplate(cursor.getString(11).equals("1") ? true : false);
		event.setIteration(cursor.getString(12));
		// startDate is stored as Date.getTime() text. The insert and update methods write "0" for
		// a missing start date, so such a row comes back as epoch zero rather than null.
		event.setStartDate(DateFactory.fromMillis(Long.parseLong(cursor.getString(13))));
		event.setToDateForever(cursor.getString(15).equals("1") ? true : false);
		// For open-ended events the stored toDate in column 14 is not read, and toDate is set from
		// DateFactory.now() on every load. Saving and reloading such an event therefore does not
		// keep the toDate it was saved with.
		if (event.isToDateForever()) {
			event.setToDate(DateFactory.now());
		} else {
			event.setToDate(DateFactory.fromMillis(Long.parseLong(cursor.getString(14))));
		}
		return event;
	}
	
	/* Re-build the RecurrentWeekEvent objects from the cursor */
	private RecurrentWeekEvent toRecurrentWeekEvent(Cursor cursor) {
		// Week rows use their own column order (startDate 4, startTime 5, toDate 6, toTime 7),
		// which differs from toRecurrentDateEvent. Changing either week SELECT means changing
		// these indexes as well.
		RecurrentWeekEvent event = new RecurrentWeekEvent();
		event.setPkey(cursor.getString(0));
		event.setHeader(cursor.getString(1));
		event.setLocation(cursor.getString(2));
		event.setDescription(cursor.getString(3));
		event.setStartDate(DateFactory.fromMillis(Long.parseLong(cursor.getString(4))));
		event.setStartTime(Long.parseLong(cursor.getString(5)));
		event.setToTime(Long.parseLong(cursor.getString(7)));
		event.setWeekdays(cursor.getString(8));
		// frequency must parse as an int; the insert and update methods write it from
		// getFrequency().
		event.setFrequency(Integer.parseInt(cursor.getString(9)));
		event.setAssociator(cursor.getString(10));
		event.setReminderInMinutes(Integer.parseInt(cursor.getString(11)));
		event.setNotificationIds(cursor.getString(12));
		event.setTemplate(cursor.getString(13).equals("1") ? true : false);
		// isToDateForever is the last selected column, at 14. When it is "1", the stored toDate in
		// column 6 is skipped and DateFactory.now() is used instead.
		event.setToDateForever(cursor.getString(14).equals("1") ? true : false);
		if (event.isToDateForever()) {
			event.setToDate(DateFactory.now());
		} else {
			event.setToDate(DateFactory.fromMillis(Long.parseLong(cursor.getString(6))));
		}
		return event;
	}
	
	/* Re-build the SingleEvent objects from the cursor */
	private SingleEvent toSingleEvent(Cursor cursor) {
		// Indexes match the single_events SELECT. fk_recurrent_event sits at 1, which pushes
		// header and every later column one place further than in the recurrent readers.
		SingleEvent event = new SingleEvent();
		event.setPkey(cursor.getString(0));
		// An empty foreign key means the single event is tied to no recurrent event, so the model
		// gets null instead of "".
		event.setFkRecurrentEvent(cursor.getString(1).equals("") ? null : cursor.getString(1));
		event.setHeader(cursor.getString(2));
		event.setLocation(cursor.getString(3));
		event.setDescription(cursor.getString(4));
		event.setStartDate(DateFactory.fromMillis(Long.parseLong(cursor.getString(5))));
		event.setToDate(DateFactory.fromMillis(Long.parseLong(cursor.getString(6))));
		event.setStartTime(Long.parseLong(cursor.getString(7)));
		event.setToTime(Long.parseLong(cursor.getString(8)));
		event.setAssociator(cursor.getString(9));
		event.setReminderInMinutes(Integer.parseInt(cursor.getString(10)));
		event.setNotificationIds(cursor.getString(11));
		event.setTemplate(cursor.getString(12).equals("1") ? true : false);
		// isHidden follows the same rule as isTemplate: only "1" is true.
		event.setHidden(cursor.getString(13).equals("1") ? true : false);
		return event;
	}


	/**
	 * Monthly events are matched on day of month and iteration only, with both day bounds
	 * inclusive. When fromDay is greater than toDay, the window wraps around the end of the month.
	 * All values are bound as parameters.
	 */
	@Override
	public List<RecurrentDateEvent> getRecurrentMonthlyEvents(int fromMonth, int fromDay,
			int toMonth, int toDay) throws Exception {
		Cursor cursor = null;
		try {
			List<RecurrentDateEvent> recurrentMonthlyEvents = null;
			
			StringBuilder queryBuilder = new StringBuilder();
			queryBuilder.append("SELECT pk_pkey, header, location, description, month, day, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, iteration, startDate, toDate, isToDateForever ");
			queryBuilder.append("FROM recurrent_date_events ");
			// Worked example: fromDay 25 and toDay 5 give "day >= ? or day <= ?", so rows with day
			// 28 or 3 match and a row with day 10 does not. fromDay 5 and toDay 20 give "and",
			// which keeps only days 5 to 20. Equal days choose "and" and match that single day.
			queryBuilder.append("WHERE (day >= ? " + (fromDay <= toDay ? "and" : "or") + " day <= ?) ");
			queryBuilder.append("and iteration=?");
			String query = queryBuilder.toString();
			
			// Bind order follows the placeholders: fromDay, toDay, then the monthly iteration
			// name. fromMonth and toMonth are never bound and play no part in the match.
			cursor = database.getWritableDatabase().rawQuery(query, 
					new String[] { String.valueOf(fromDay), String.valueOf(toDay), EventType.RecurrentMonthlyEvent.toString() });
			
			// Both branches create an empty list first, so callers get an empty list rather than
			// null when no row matches.
			if (cursor.getCount() == 0) {
				recurrentMonthlyEvents = new ArrayList<RecurrentDateEvent>();
			} else {
				recurrentMonthlyEvents = new ArrayList<RecurrentDateEvent>();
				// moveToFirst, then isAfterLast and moveToNext, visit each row once. The reader is
				// called while the cursor sits on that row.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					RecurrentDateEvent recurrentMonthlyEvent = toRecurrentDateEvent(cursor);				
					recurrentMonthlyEvents.add(recurrentMonthlyEvent);
					cursor.moveToNext();
				}
			}
			
			return recurrentMonthlyEvents;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			// The new Exception carries only the message. The original exception type and stack
			// trace reach only the log line above.
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closing runs on success and failure alike. The list was fully built from cursor
			// values before this point, so it stays usable after the close.
			database.close();
		}
	}

	@Override
	public List<RecurrentWeekEvent> getRecurrentWeekEvents(Date from, Date to)
			throws Exception {
		Cursor cursor = null;
		try {
			List<RecurrentWeekEvent> recurrentWeekEvents = null;
			// Only the isTemplate flag filters rows, so every non-template week event is returned;
			// from and to do not enter the query.
			String query = "SELECT pk_pkey, header, location, description, startDate, startTime, toDate, toTime, weekdays, frequency, associator, reminderInMinutes, notificationIds, isTemplate, isToDateForever " +
						   "FROM recurrent_week_events " +
						   "WHERE isTemplate = '0'";
			
			// An empty argument array is passed because this query has no placeholders.
			cursor = database.getWritableDatabase().rawQuery(query, new String[] { });
			
			if (cursor.getCount() == 0) {
				recurrentWeekEvents = new ArrayList<RecurrentWeekEvent>();
			} else {
				recurrentWeekEvents = new ArrayList<RecurrentWeekEvent>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					RecurrentWeekEvent recurrentWeekEvent = toRecurrentWeekEvent(cursor);				
					recurrentWeekEvents.add(recurrentWeekEvent);
					cursor.moveToNext();
				}
			}
			
			return recurrentWeekEvents;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	@Override
	public Parameters getParameters(String id) throws Exception {
		Cursor cursor = null;
		try {
			// Stays null when no row has this id, and that null is returned to the caller.
			Parameters parameters = null;
			String query = "SELECT id, notificationId, hasSubscription, subscriptionVerificationDate FROM parameters WHERE id=?";

			cursor = database.getWritableDatabase().rawQuery(query, new String[] { id });
			
			// If several rows share the id, only the first is read. No duplicate check is made
			// here, unlike the event lookups.
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				parameters = toParameters(cursor);				
			}

			return parameters;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	@Override
	public RecurrentDateEvent getRecurrentDateEvent(String pKey)
			throws Exception {
		Cursor cursor = null;
		try {
			// A missing row yields null here, not an empty result as in the list queries.
			RecurrentDateEvent recurrentDateEvent = null;
			String query = "SELECT pk_pkey, header, location, description, month, day, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, iteration," +
						   "startDate, toDate, isToDateForever FROM recurrent_date_events WHERE pk_pkey = ?";

			cursor = database.getWritableDatabase().rawQuery(query, new String[] { pKey });
			
			if (cursor.getCount() != 0) {
				// More than one row for a key is treated as an error. The throw is caught by this
				// method's own catch block, logged, and rethrown with the same message.
				if (cursor.getCount() > 1) {
					throw new Exception("More than one recurrent date event was found");
				}
				cursor.moveToFirst();
				recurrentDateEvent = toRecurrentDateEvent(cursor);				
			}
			
			return recurrentDateEvent;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	@Override
	public RecurrentWeekEvent getRecurrentWeekEvent(String pKey)
			throws Exception {
		Cursor cursor = null;
		try {
			RecurrentWeekEvent recurrentWeekEvent = null;
			// The column list must stay in step with toRecurrentWeekEvent and with the query in
			// getRecurrentWeekEvents.
			String query = "SELECT pk_pkey, header, location, description, startDate, startTime, toDate, toTime, weekdays, frequency, associator, reminderInMinutes, notificationIds, isTemplate, isToDateForever " +
						   "FROM recurrent_week_events " +
						   "WHERE pk_pkey = ?";
			
			cursor = database.getWritableDatabase().rawQuery(query, new String[] { pKey });
			
			// Same lookup rules as getRecurrentDateEvent: null when no row exists, and an
			// exception when more than one does.
			if (cursor.getCount() != 0) {
				if (cursor.getCount() > 1) {
					throw new Exception("More than one recurrent week event was found");
				}
				cursor.moveToFirst();
				recurrentWeekEvent = toRecurrentWeekEvent(cursor);				
			}
			
			return recurrentWeekEvent;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	@Override
	public SingleEvent getSingleEvent(String pKey) throws Exception {
		Cursor cursor = null;
		try {
			SingleEvent singleEvent = null;
			// The column list must stay in step with toSingleEvent and with the query in
			// getSingleEvents.
			String query = "SELECT pk_pkey, fk_recurrent_event, header, location, description, startDate, toDate, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, isHidden " +
						   "FROM single_events " +
						   "WHERE pk_pkey = ?";
			
			cursor = database.getWritableDatabase().rawQuery(query, new String[] { pKey });
			
			// Same rules as the other single-key lookups: null for no row, and an exception for
			// duplicates.
			if (cursor.getCount() != 0) {
				if (cursor.getCount() > 1) {
					throw new Exception("More than one single event was found");
				}
				cursor.moveToFirst();
				singleEvent = toSingleEvent(cursor);				
			}
			
			return singleEvent;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	/**
	 * Selects the dates from fromMonth/fromDay to toMonth/toDay, both inclusive. When the start
	 * comes after the end, the window wraps around the end of the year: 11/25 to 2/5 selects
	 * 25 November to 5 February.
	 */
	@Override
	public List<RecurrentDateEvent> getRecurrentYearlyEvents(int fromMonth,
			int fromDay, int toMonth, int toDay) throws Exception {
		Cursor cursor = null;
		try {
			List<RecurrentDateEvent> recurrentYearlyEvents = null;
			
			StringBuilder queryBuilder = new StringBuilder();
			queryBuilder.append("SELECT pk_pkey, header, location, description, month, day, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, iteration, startDate, toDate, isToDateForever ");
			queryBuilder.append("FROM recurrent_date_events ");
			// Range wraps around the end of the year when the start date comes after the end date
			boolean wraps = fromMonth > toMonth || (fromMonth == toMonth && fromDay > toDay);
			// Trace for 11/25 to 2/5: a row on 1/3 fails the first test (1 > 11 is false) but
			// passes the second (1 < 2), so "or" lets it in, while a row on 6/1 fails both and is
			// dropped. Without wrapping, 3/10 to 5/20 uses "and": 4/1 passes both halves, and 6/1
			// fails the second.
			queryBuilder.append("WHERE ((month > ? or (month = ? and day >= ?)) " + (wraps ? "or" : "and")
					+ " (month < ? or (month = ? and day <= ?)))");
			queryBuilder.append(" and iteration=?");
			String query = queryBuilder.toString();
			
			// Seven values in placeholder order: fromMonth twice and fromDay for the lower bound,
			// toMonth twice and toDay for the upper bound, then the yearly iteration name.
			cursor = database.getWritableDatabase().rawQuery(query, 
					new String[] { String.valueOf(fromMonth), String.valueOf(fromMonth), String.valueOf(fromDay),
							String.valueOf(toMonth), String.valueOf(toMonth), String.valueOf(toDay),
							EventType.RecurrentYearlyEvent.toString() });
			
			if (cursor.getCount() == 0) {
				recurrentYearlyEvents = new ArrayList<RecurrentDateEvent>();
			} else {
				recurrentYearlyEvents = new ArrayList<RecurrentDateEvent>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					RecurrentDateEvent recurrentYearlyEvent = toRecurrentDateEvent(cursor);				
					recurrentYearlyEvents.add(recurrentYearlyEvent);
					cursor.moveToNext();
				}
			}
			
			return recurrentYearlyEvents;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	@Override
	public RecurrentDateEvent updateRecurrentDateEvent(RecurrentDateEvent event)
			throws Exception {
		try {
			// The SET list order fixes the bind indexes below, with pk_pkey bound last at 16 for
			// the WHERE clause.
			String statement = "UPDATE recurrent_date_events " +
						   "SET header=?, location=?, description=?, month=?, day=?, startTime=?, toTime=?, " +
						   "associator=?, reminderInMinutes=?, notificationIds=?, isTemplate=?, iteration=?," +
						   "startDate=?, toDate=?, isToDateForever=?" +
						   "WHERE pk_pkey=?";
			
			SQLiteStatement sqLiteStatement = database.getWritableDatabase().compileStatement(statement);

			// Null notification ids, header, location and description are bound as empty strings.
			String notificationIds = event.getNotificationIds() != null ? event.getNotificationIds() : "";
			int isTemplate = event.isTemplate() ? 1 : 0;
			
			sqLiteStatement.bindString(1, event.getHeader() != null ? event.getHeader() : "");
			sqLiteStatement.bindString(2, event.getLocation() != null ? event.getLocation() : "");
			sqLiteStatement.bindString(3, event.getDescription() != null ? event.getDescription() : "");
			sqLiteStatement.bindString(4, Integer.toString(event.getMonth()));
			sqLiteStatement.bindString(5, Integer.toString(event.getDay()));
			sqLiteStatement.bindString(6, Long.toString(event.getStartTime()));
			sqLiteStatement.bindString(7, Long.toString(event.getToTime()));
			sqLiteStatement.bindString(8, event.getAssociator());
			sqLiteStatement.bindString(9, Integer.toString(event.getReminderInMinutes()));
			sqLiteStatement.bindString(10, notificationIds);
			sqLiteStatement.bindString(11, Integer.toString(isTemplate));
			sqLiteStatement.bindString(12, event.getIteration());
			// Dates are bound as Date.getTime() text, or "0" when missing. toRecurrentDateEvent
			// later parses "0" back as epoch zero.
			sqLiteStatement.bindString(13, event.getStartDate() != null ? Long.toString(event.getStartDate().getTime()) : "0");
			sqLiteStatement.bindString(14, event.getToDate() != null ? Long.toString(event.getToDate().getTime()) : "0");
			// Written as "1" or "0" so that the "1" check in toRecurrentDateEvent reads it back
			// correctly.
			sqLiteStatement.bindString(15, Integer.toString(event.isToDateForever() ? 1 : 0));
			sqLiteStatement.bindString(16, event.getPkey());
			
			// The return value is not used. An UPDATE whose pk_pkey matches no row changes nothing
			// and raises no error.
			sqLiteStatement.executeInsert();
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			database.close();
		}
		
		// The caller's object is returned as passed; nothing is read back from the database into
		// it.
		return event;
	}

	@Override
	public List<RecurrentDateEvent> getRecurrentDailyEvents(int fromMonth,
			int fromDay, int toMonth, int toDay) throws Exception {
		Cursor cursor = null;
		try {
			List<RecurrentDateEvent> recurrentDailyEvents = null;
			
			StringBuilder queryBuilder = new StringBuilder();
			queryBuilder.append("SELECT pk_pkey, header, location, description, month, day, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, iteration, startDate, toDate, isToDateForever ");
			// Only the iteration column filters rows. The month and day arguments are never bound,
			// so every daily event is returned.
			queryBuilder.append("FROM recurrent_date_events " +
								"where iteration=?");
			
			String query = queryBuilder.toString();
			
			cursor = database.getWritableDatabase().rawQuery(query, 
					new String[] { EventType.RecurrentDailyEvent.toString() });
			
			if (cursor.getCount() == 0) {
				recurrentDailyEvents = new ArrayList<RecurrentDateEvent>();
			} else {
				recurrentDailyEvents = new ArrayList<RecurrentDateEvent>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					RecurrentDateEvent recurrentDailyEvent = toRecurrentDateEvent(cursor);				
					recurrentDailyEvents.add(recurrentDailyEvent);
					cursor.moveToNext();
				}
			}
			
			return recurrentDailyEvents;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}

	@Override
	public RecurrentWeekEvent insertRecurrentWeekEvent(RecurrentWeekEvent event)
			throws Exception {		
		try {
			// Fifteen placeholders in the listed column order. This is the SET order of
			// updateRecurrentWeekEvent, except that pk_pkey comes first here instead of last.
			String statement = "INSERT INTO recurrent_week_events " +
						   "(pk_pkey, header, location, description, startDate, startTime, toDate, " +
						   "toTime, weekdays, frequency, associator, reminderInMinutes, notificationIds, isTemplate, " +
						   "isToDateForever ) " +
						   "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement sqLiteStatement = database.getWritableDatabase().compileStatement(statement);

			String startDate = event.getStartDate() != null ? Long.toString(event.getStartDate().getTime()) : "0";
			// toDate is stored even for open-ended events, although toRecurrentWeekEvent replaces
			// it with DateFactory.now() on read.
			String toDate = event.getToDate() != null ? Long.toString(event.getToDate().getTime()) : "0";
			String weekdays = event.getWeekdays() != null ? event.getWeekdays() : "";
			String notificationIds = event.getNotificationIds() != null ? event.getNotificationIds() : "";
			// Booleans become 1 or 0 and are bound as text, matching the "1" comparison used when
			// the row is read back.
			int isTemplate = event.isTemplate() ? 1 : 0;
			
			// The key comes from the caller and this method generates none, so the event must
			// carry its pk_pkey before the call.
			sqLiteStatement.bindString(1, event.getPkey());
			sqLiteStatement.bindString(2, event.getHeader() != null ? event.getHeader() : "");
			sqLiteStatement.bindString(3, event.getLocation() != null ? event.getLocation() : "");
			sqLiteStatement.bindString(4, event.getDescription() != null ? event.getDescription() : "");
			sqLiteStatement.bindString(5, startDate);
			sqLiteStatement.bindString(6, Long.toString(event.getStartTime()));
			sqLiteStatement.bindString(7, toDate);
			sqLiteStatement.bindString(8, Long.toString(event.getToTime()));
			sqLiteStatement.bindString(9, weekdays);
			sqLiteStatement.bindString(10, Integer.toString(event.getFrequency()));
			sqLiteStatement.bindString(11, event.getAssociator());
			sqLiteStatement.bindString(12, Integer.toString(event.getReminderInMinutes()));
			sqLiteStatement.bindString(13, notificationIds);
			sqLiteStatement.bindString(14, Integer.toString(isTemplate));
			sqLiteStatement.bindString(15, Integer.toString(event.isToDateForever() ? 1 : 0));
			
			sqLiteStatement.executeInsert();
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			database.close();
		}
		
		return event;
	}

	@Override
	public RecurrentDateEvent insertRecurrentDateEvent(RecurrentDateEvent event)
			throws Exception {		
		try {
			// Sixteen placeholders whose order matches toRecurrentDateEvent's column indexes,
			// shifted only by pk_pkey at the front.
			String statement = "INSERT INTO recurrent_date_events " +
						   "(pk_pkey, header, location, description, month, day, startTime, toTime, associator, reminderInMinutes, notificationIds, " +
						   "isTemplate, iteration, startDate, toDate, isToDateForever) " +
						   "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement sqLiteStatement = database.getWritableDatabase().compileStatement(statement);
			
			String notificationIds = event.getNotificationIds() != null ? event.getNotificationIds() : "";
			int isTemplate = event.isTemplate() ? 1 : 0;
			
			sqLiteStatement.bindString(1, event.getPkey());
			sqLiteStatement.bindString(2, event.getHeader() != null ? event.getHeader() : "");
			sqLiteStatement.bindString(3, event.getLocation() != null ? event.getLocation() : "");
			sqLiteStatement.bindString(4, event.getDescription() != null ? event.getDescription() : "");
			sqLiteStatement.bindString(5, Integer.toString(event.getMonth()));
			sqLiteStatement.bindString(6, Integer.toString(event.getDay()));
			sqLiteStatement.bindString(7, Long.toString(event.getStartTime()));
			sqLiteStatement.bindString(8, Long.toString(event.getToTime()));
			sqLiteStatement.bindString(9, event.getAssociator());
			sqLiteStatement.bindString(10, Integer.toString(event.getReminderInMinutes()));
			sqLiteStatement.bindString(11, notificationIds);
			sqLiteStatement.bindString(12, Integer.toString(isTemplate));
			// iteration decides which of the daily, monthly or yearly queries finds this row,
			// because each of them filters on one EventType name.
			sqLiteStatement.bindString(13, event.getIteration());
			// A missing start or end date is written as "0", the same default
			// updateRecurrentDateEvent uses.
			sqLiteStatement.bindString(14, event.getStartDate() != null ? Long.toString(event.getStartDate().getTime()) : "0");
			sqLiteStatement.bindString(15, event.getToDate() != null ? Long.toString(event.getToDate().getTime()) : "0");
			sqLiteStatement.bindString(16, Integer.toString(event.isToDateForever() ? 1 : 0));
			
			sqLiteStatement.executeInsert();
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			database.close();
		}
		
		return event;
	}

	@Override
	public Parameters insertParameters(Parameters parameters) throws Exception {
		try {
			String statement = "INSERT INTO parameters " +
						   "(id, notificationId, hasSubscription, subscriptionVerificationDate) " +
						   "VALUES (?,?,?,?)";
			SQLiteStatement sqLiteStatement = database.getWritableDatabase().compileStatement(statement);

			// Booleans and dates use the encoding toParameters reads back: "1"/"0" for the flag,
			// and epoch-millisecond text or an empty string for the verification date.
			sqLiteStatement.bindString(1, parameters.getId());
			sqLiteStatement.bindString(2, Integer.toString(parameters.getNotificationId()));
			sqLiteStatement.bindString(3, parameters.isHasSubscription() ? "1" : "0");
			sqLiteStatement.bindString(4, parameters.getSubscriptionVerificationDate() != null ? Long.toString(parameters.getSubscriptionVerificationDate().getTime()) : "");
			
			sqLiteStatement.executeInsert();
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			database.close();
		}
		
		return parameters;
	}

	@Override
	public RecurrentWeekEvent updateRecurrentWeekEvent(RecurrentWeekEvent event)
			throws Exception {
		try {
			String statement = "UPDATE recurrent_week_events " +
						   "SET header=?, location=?, description=?, startDate=?, " +
						   "startTime=?, toDate=?, toTime=?,weekdays=?, frequency=?, associator=?, reminderInMinutes=?, notificationIds=?, isTemplate=?, isToDateForever=? " +
						   "WHERE pk_pkey=?";
			SQLiteStatement sqLiteStatement = database.getWritableDatabase().compileStatement(statement);

			String startDate = event.getStartDate() != null ? Long.toString(event.getStartDate().getTime()) : "0";
			String toDate = event.getToDate() != null ? Long.toString(event.getToDate().getTime()) : "0";
			String weekdays = event.getWeekdays() != null ? event.getWeekdays() : "";
			String notificationIds = event.getNotificationIds() != null ? event.getNotificationIds() : "";
			int isTemplate = event.isTemplate() ? 1 : 0;
			
			// Each index is one lower than in insertRecurrentWeekEvent, because pk_pkey is bound
			// last at 15 for the WHERE clause instead of first.
			sqLiteStatement.bindString(1, event.getHeader() != null ? event.getHeader() : "");
			sqLiteStatement.bindString(2, event.getLocation() != null ? event.getLocation() : "");
			sqLiteStatement.bindString(3, event.getDescription() != null ? event.getDescription() : "");
			sqLiteStatement.bindString(4, startDate);
			sqLiteStatement.bindString(5, Long.toString(event.getStartTime()));
			sqLiteStatement.bindString(6, toDate);
			sqLiteStatement.bindString(7, Long.toString(event.getToTime()));
			sqLiteStatement.bindString(8, weekdays);
			sqLiteStatement.bindString(9, Integer.toString(event.getFrequency()));
			sqLiteStatement.bindString(10, event.getAssociator());
			sqLiteStatement.bindString(11, Integer.toString(event.getReminderInMinutes()));
			sqLiteStatement.bindString(12, notificationIds);
			sqLiteStatement.bindString(13, Integer.toString(isTemplate));
			sqLiteStatement.bindString(14, Integer.toString(event.isToDateForever() ? 1 : 0));
			sqLiteStatement.bindString(15, event.getPkey());
			
			// As in the other updates, the row is matched by pk_pkey alone, and the caller's
			// object is returned unchanged.
			sqLiteStatement.executeInsert();
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			database.close();
		}
		
		return event;
	}

	@Override
	public Parameters updateParameters(Parameters parameters) throws Exception {
		try {
			String statement = "UPDATE parameters " +
						   "SET notificationId=?, hasSubscription=?, subscriptionVerificationDate=? " +
						   "WHERE ID = ?";
			SQLiteStatement sqLiteStatement = database.getWritableDatabase().compileStatement(statement);

			sqLiteStatement.bindString(1, Integer.toString(parameters.getNotificationId()));
			sqLiteStatement.bindString(2, parameters.isHasSubscription() ? "1" : "0");
			// An empty string, not "0", marks a missing verification date here, matching the empty
			// check in toParameters.
			sqLiteStatement.bindString(3, parameters.getSubscriptionVerificationDate() != null ? Long.toString(parameters.getSubscriptionVerificationDate().getTime()) : "");
			sqLiteStatement.bindString(4, parameters.getId());
			
			sqLiteStatement.executeInsert();
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			database.close();
		}
		
		return parameters;
	}

	@Override
	public List<SingleEvent> getSingleEvents(Date from, Date to)
			throws Exception {
		Cursor cursor = null;
		try {
			List<SingleEvent> singleEvents = null;
			// Only template rows are excluded; hidden events are still returned, and from and to
			// do not narrow the query.
			String query = "SELECT pk_pkey, fk_recurrent_event, header, location, description, startDate, toDate, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, isHidden " +
						   "FROM single_events " +
						   "WHERE isTemplate = '0'";
			
			// An empty argument array is passed because the query has no placeholders.
			cursor = database.getWritableDatabase().rawQuery(query, new String[] {  });
			
			if (cursor.getCount() == 0) {
				singleEvents = new ArrayList<SingleEvent>();
			} else {
				singleEvents = new ArrayList<SingleEvent>();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SingleEvent singleEvent = toSingleEvent(cursor);				
					singleEvents.add(singleEvent);
					cursor.moveToNext();
				}
			}
			
			return singleEvents;
		} catch (Exception e) {
			Log.e("DATABASE_ERROR", Log.getStackTraceString(e));
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
	}
}
