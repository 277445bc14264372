/*
 * Robolectric tests of CalendarEventStore that write through the store or straight into its SQLite
 * file and read back through its getters. They check that every field round-trips, that updates
 * change the existing row, and how the yearly, monthly and daily queries select by iteration,
 * month and day, including ranges that cross a month or year end. Unknown keys read back as null
 * throughout.
 */
package app.calendar.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.calendar.model.Parameters;
import app.calendar.model.RecurrentDateEvent;
import app.calendar.model.RecurrentWeekEvent;
import app.calendar.model.SingleEvent;
import app.calendar.storage.sqlite.CalendarDatabaseHelper;

import com.zallerel.tinycalendar.common.enums.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventStoreTest {

    private final CalendarEventStore store = new CalendarEventStore(RuntimeEnvironment.getApplication());

    /**
     * Fills every field with fixed values so each one can be checked on read-back; only key,
     * iteration, month and day vary, and the header and description embed the key.
     */
    private static RecurrentDateEvent dateEvent(String key, EventType iteration, int month, int day) {
        RecurrentDateEvent event = new RecurrentDateEvent();
        event.setPkey(key);
        event.setHeader("Header " + key);
        event.setLocation("Room 1");
        event.setDescription("About " + key);
        event.setMonth(month);
        event.setDay(day);
        event.setStartTime(1000L);
        event.setToTime(2000L);
        event.setAssociator("-65536");
        event.setReminderInMinutes(15);
        event.setNotificationIds("42");
        event.setIteration(iteration.toString());
        event.setStartDate(new Date(3000L));
        event.setToDate(new Date(4000L));
        return event;
    }

    /**
     * Collects the primary keys in the order the store returned the events, so the list assertions
     * also check order.
     */
    private static List<String> keys(List<? extends app.calendar.model.BaseEvent> events) {
        List<String> keys = new ArrayList<>();
        for (app.calendar.model.BaseEvent event : events) {
            keys.add(event.getPkey());
        }
        return keys;
    }

    @Test
    public void dateEventReadsBackEveryFieldAndUpdates() throws Exception {
        store.insertRecurrentDateEvent(dateEvent("a", EventType.RecurrentYearlyEvent, 5, 3));
        RecurrentDateEvent read = store.getRecurrentDateEvent("a");
        assertEquals("Header a", read.getHeader());
        assertEquals("Room 1", read.getLocation());
        assertEquals("About a", read.getDescription());
        assertEquals(5, read.getMonth());
        assertEquals(3, read.getDay());
        assertEquals(1000L, read.getStartTime());
        assertEquals(2000L, read.getToTime());
        assertEquals("-65536", read.getAssociator());
        assertEquals(15, read.getReminderInMinutes());
        assertEquals("42", read.getNotificationIds());
        // isTemplate was never set, so it reads back false.
        assertFalse(read.isTemplate());
        assertEquals("RecurrentYearlyEvent", read.getIteration());
        assertEquals(new Date(3000L), read.getStartDate());
        assertEquals(new Date(4000L), read.getToDate());
        assertFalse(read.isToDateForever());

        read.setHeader("Changed");
        read.setDay(4);
        read.setToDateForever(true);
        store.updateRecurrentDateEvent(read);
        // Taken after the update and before the read, so a forever to-date must be at least this
        // moment and no longer the old 4000 ms.
        long before = System.currentTimeMillis();
        RecurrentDateEvent changed = store.getRecurrentDateEvent("a");
        assertEquals("Changed", changed.getHeader());
        assertEquals(4, changed.getDay());
        assertTrue(changed.isToDateForever());
        assertTrue(changed.getToDate().getTime() >= before);
        assertNull(store.getRecurrentDateEvent("unknown"));
    }

    @Test
    public void queriesSelectByIterationMonthAndDay() throws Exception {
        store.insertRecurrentDateEvent(dateEvent("dec28", EventType.RecurrentYearlyEvent, 12, 28));
        store.insertRecurrentDateEvent(dateEvent("jan3", EventType.RecurrentYearlyEvent, 1, 3));
        store.insertRecurrentDateEvent(dateEvent("dec10", EventType.RecurrentYearlyEvent, 12, 10));
        store.insertRecurrentDateEvent(dateEvent("may3", EventType.RecurrentYearlyEvent, 5, 3));
        store.insertRecurrentDateEvent(dateEvent("on5", EventType.RecurrentMonthlyEvent, 1, 5));
        store.insertRecurrentDateEvent(dateEvent("on15", EventType.RecurrentMonthlyEvent, 1, 15));
        store.insertRecurrentDateEvent(dateEvent("daily", EventType.RecurrentDailyEvent, 1, 1));

        // Month 11 day 25 to month 2 day 5 spans the year end: day 28 of month 12, day 3 of month
        // 1 and day 10 of month 12 all fall inside, while may3 and the monthly and daily rows do
        // not.
        List<String> wrapping = keys(store.getRecurrentYearlyEvents(11, 25, 2, 5));
        assertEquals(3, wrapping.size());
        assertTrue(wrapping.contains("dec28"));
        assertTrue(wrapping.contains("jan3"));
        assertTrue(wrapping.contains("dec10"));
        // on5 has month 1 day 5, inside this range by month and day, yet it is left out because it
        // is monthly, so the iteration is filtered as well as the dates.
        assertEquals(List.of("dec28", "jan3"), keys(store.getRecurrentYearlyEvents(12, 20, 1, 5)));
        // Ranges inside one month and across two months both find may3.
        assertEquals(List.of("may3"), keys(store.getRecurrentYearlyEvents(5, 1, 5, 10)));
        assertEquals(List.of("may3"), keys(store.getRecurrentYearlyEvents(4, 5, 5, 10)));
        // Days 1 to 10 take on5 but not on15, and on5, stored with month 1, is still returned for
        // month 1 day 25 to month 2 day 5, so monthly events match by day of month across the
        // range.
        assertEquals(List.of("on5"), keys(store.getRecurrentMonthlyEvents(1, 1, 1, 10)));
        assertEquals(List.of("on5"), keys(store.getRecurrentMonthlyEvents(1, 25, 2, 5)));
        // A full-year range returns only the daily row, not the yearly or monthly ones.
        assertEquals(List.of("daily"), keys(store.getRecurrentDailyEvents(1, 1, 12, 31)));
    }

    @Test
    public void weekEventInsertsUpdatesAndReadsBack() throws Exception {
        RecurrentWeekEvent event = new RecurrentWeekEvent();
        event.setPkey("w");
        event.setHeader("Gym");
        event.setStartDate(new Date(5000L));
        event.setToDate(new Date(6000L));
        event.setStartTime(7000L);
        event.setToTime(8000L);
        event.setWeekdays("2,4");
        event.setFrequency(2);
        event.setAssociator("/image.png");
        event.setReminderInMinutes(10);
        // The encoded ids, trailing comma included, must read back unchanged after an update that
        // did not touch them.
        event.setNotificationIds("2:7,4:8,");
        store.insertRecurrentWeekEvent(event);

        // Changing frequency and weekdays after the insert checks that the update rewrites those
        // columns.
        event.setFrequency(3);
        event.setWeekdays("6");
        store.updateRecurrentWeekEvent(event);

        RecurrentWeekEvent read = store.getRecurrentWeekEvent("w");
        assertEquals("Gym", read.getHeader());
        assertEquals(new Date(5000L), read.getStartDate());
        assertEquals(new Date(6000L), read.getToDate());
        assertEquals(7000L, read.getStartTime());
        assertEquals(8000L, read.getToTime());
        assertEquals("6", read.getWeekdays());
        assertEquals(3, read.getFrequency());
        assertEquals("/image.png", read.getAssociator());
        assertEquals(10, read.getReminderInMinutes());
        assertEquals("2:7,4:8,", read.getNotificationIds());
        // With null bounds the one stored week event comes back once, so the update did not add a
        // row.
        assertEquals(1, store.getRecurrentWeekEvents(null, null).size());
    }

    @Test
    public void parametersInsertUpdateAndGet() throws Exception {
        Parameters parameters = new Parameters();
        parameters.setId("1");
        // Sets all four fields so the update below can change each one, including clearing the
        // date to null.
        parameters.setNotificationId(-1);
        parameters.setHasSubscription(true);
        parameters.setSubscriptionVerificationDate(new Date(9000L));
        store.insertParameters(parameters);
        assertEquals(new Date(9000L), store.getParameters("1").getSubscriptionVerificationDate());

        parameters.setNotificationId(12);
        parameters.setHasSubscription(false);
        parameters.setSubscriptionVerificationDate(null);
        store.updateParameters(parameters);
        Parameters read = store.getParameters("1");
        assertEquals(12, read.getNotificationId());
        assertFalse(read.isHasSubscription());
        assertNull(read.getSubscriptionVerificationDate());
        // An id that was never inserted reads back as null rather than throwing.
        assertNull(store.getParameters("2"));
    }

    @Test
    public void singleEventsReadBackWithHiddenAndWithoutTemplates() throws Exception {
        // Opens the store's database file by name and writes rows directly, so hidden, template
        // and empty foreign-key values can be set without going through the store.
        SQLiteDatabase db = new CalendarDatabaseHelper(RuntimeEnvironment.getApplication(), "MyCalendar.db")
                .getWritableDatabase();
        String insert = "INSERT INTO single_events (pk_pkey, fk_recurrent_event, header, location, description, "
                + "startDate, toDate, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, "
                + "isHidden) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // s1 is plain, s2 is hidden and linked to recurrent event a, and s3 is a template; every
        // value goes in as text.
        db.execSQL(insert, new Object[] {"s1", "", "Dentist", "", "", "100", "200", "100", "200", "0", "-1", "", "0", "0"});
        db.execSQL(insert, new Object[] {"s2", "a", "Moved", "", "", "100", "200", "100", "200", "0", "-1", "", "0", "1"});
        db.execSQL(insert, new Object[] {"s3", "", "Template", "", "", "100", "200", "100", "200", "0", "-1", "", "1", "0"});
        db.close();

        List<SingleEvent> events = store.getSingleEvents(null, null);
        // The template row is left out while the hidden one is kept, and the asserted order is s1
        // then s2.
        assertEquals(List.of("s1", "s2"), keys(events));
        // An empty foreign-key string reads back as null, not as an empty string.
        assertNull(events.get(0).getFkRecurrentEvent());
        assertEquals("a", events.get(1).getFkRecurrentEvent());
        assertTrue(events.get(1).isHidden());
        // The text "200" stored in toDate reads back as a Date of 200 ms.
        assertEquals(new Date(200L), store.getSingleEvent("s1").getToDate());
    }
}
