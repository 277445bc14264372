/*
 * Builds the SQLite schema for a named database file: a parameters table and three event tables
 * that mirror the event model classes. SQLiteOpenHelper runs onCreate only when the file has no
 * schema yet, so the four CREATE statements run once per database. Each table keys its rows by a
 * TEXT primary key.
 */
package app.calendar.storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables that CalendarEventStore reads and writes. Values are bound as text; month
 * and day have INTEGER affinity so that the store's bounds, passed as text, compare as numbers.
 */
public class CalendarDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this number with the one stored in the file; an existing file is
	 * not recreated, so edits to onCreate reach only new databases unless this number rises.
	 */
	private static final int VERSION = 1;

	public CalendarDatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE parameters (id TEXT PRIMARY KEY, notificationId TEXT, "
				+ "hasSubscription TEXT, subscriptionVerificationDate TEXT)");
		// With TEXT affinity a stored 10 would sort before a bound of '9' as strings; INTEGER
		// affinity on month and day turns the bound into 9, so 9 < 10 holds.
		db.execSQL("CREATE TABLE recurrent_date_events (pk_pkey TEXT PRIMARY KEY, header TEXT, "
				+ "location TEXT, description TEXT, month INTEGER, day INTEGER, startTime TEXT, "
				+ "toTime TEXT, associator TEXT, reminderInMinutes TEXT, notificationIds TEXT, "
				+ "isTemplate TEXT, iteration TEXT, startDate TEXT, toDate TEXT, isToDateForever TEXT)");
		db.execSQL("CREATE TABLE recurrent_week_events (pk_pkey TEXT PRIMARY KEY, header TEXT, "
				+ "location TEXT, description TEXT, startDate TEXT, startTime TEXT, toDate TEXT, "
				+ "toTime TEXT, weekdays TEXT, frequency TEXT, associator TEXT, reminderInMinutes TEXT, "
				+ "notificationIds TEXT, isTemplate TEXT, isToDateForever TEXT)");
		// Beyond the shared columns, single_events has fk_recurrent_event and isHidden for
		// SingleEvent's two extra fields.
		db.execSQL("CREATE TABLE single_events (pk_pkey TEXT PRIMARY KEY, fk_recurrent_event TEXT, "
				+ "header TEXT, location TEXT, description TEXT, startDate TEXT, toDate TEXT, "
				+ "startTime TEXT, toTime TEXT, associator TEXT, reminderInMinutes TEXT, "
				+ "notificationIds TEXT, isTemplate TEXT, isHidden TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
