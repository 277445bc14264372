/*
 * Tests how LocalCalendarService builds calendar days. Stored recurring date events, recurring
 * week events and single events are matched against a date, and Swedish special days are attached
 * by country and year. Events are stored through the service, except single events, which are
 * written straight into the SQLite table. Presenters read the days back through their loaders, for
 * one day or a seven-day range, and the last test checks values that persist across service
 * instances from the same factory.
 */
package core.logic.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.calendar.storage.sqlite.CalendarDatabaseHelper;
import app.day.load.DayListLoader;
import app.day.load.DayRangeLoader;
import app.day.load.SingleDayLoader;
import app.day.presenter.DayPresenter;
import app.day.presenter.ListPresenter;
import app.day.presenter.RangePresenter;
import app.day.view.DayView;
import app.service.model.request.FirstUseRequest;
import app.service.model.request.PremiumFlagRequest;
import app.util.DateFactory;

import core.logic.app.service.request.model.UpdateRecurrentDateEventRequest;
import core.logic.app.service.request.model.UpdateRecurrentWeekEventRequest;
import core.logic.app.settings.PreferenceSettings;

import com.zallerel.tinycalendar.common.enums.EventType;
import com.zallerel.tinycalendar.sl.dto.VBaseEvent;
import com.zallerel.tinycalendar.sl.dto.VCalendarDay;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;
import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CalendarServiceDaysTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final LocalCalendarService service = ServiceFactory.getService(context);

    /**
     * A null end marks the event as forever. The day test shows that daily events ignore month and
     * day, monthly events use only the day, and yearly events use both.
     */
    private void storeDateEvent(String header, EventType iteration, int month, int day, Date start, Date end)
            throws Exception {
        VRecurrentDateEvent event = new VRecurrentDateEvent();
        event.setHeader(header);
        event.setIteration(iteration.toString());
        event.setMonth(month);
        event.setDay(day);
        event.setStartDate(start);
        event.setToDate(end);
        event.setIsForever(end == null);
        event.setAssociator("0");
        event.setReminderInMinutes(-1);
        service.updateRecurrentDateEvent(new UpdateRecurrentDateEventRequest(event, -1, null));
    }

    private void storeWeekEvent(String header, String weekdays, int frequency, Date start) throws Exception {
        VRecurrentWeekEvent event = new VRecurrentWeekEvent();
        event.setHeader(header);
        event.setWeekdays(weekdays);
        event.setFrequency(frequency);
        event.setStartDate(start);
        event.setIsForever(true);
        event.setAssociator("0");
        event.setReminderInMinutes(-1);
        // An empty ids string is passed, so the week event carries no notification slots.
        service.updateRecurrentWeekEvent(new UpdateRecurrentWeekEventRequest(event, "", -1, null));
    }

    private void storeSingleEvent(String header, Date start, Date end, boolean hidden) {
        // Writes straight to the table so that the hidden flag can be set. Dates are stored as
        // epoch milliseconds, and the header is also used as the key.
        SQLiteDatabase db = new CalendarDatabaseHelper(context, "MyCalendar.db").getWritableDatabase();
        db.execSQL("INSERT INTO single_events (pk_pkey, fk_recurrent_event, header, location, description, "
                + "startDate, toDate, startTime, toTime, associator, reminderInMinutes, notificationIds, isTemplate, "
                + "isHidden) VALUES (?,'',?,'','',?,?,'0','0','0','-1','','0',?)",
                new Object[] {header, header, start.getTime(), end.getTime(), hidden ? "1" : "0"});
        db.close();
    }

    /**
     * Headers are collected into a set, so event order does not matter in the check.
     */
    private static Set<String> headers(VCalendarDay day) {
        Set<String> headers = new HashSet<>();
        for (VBaseEvent event : day.getEvents()) {
            headers.add(event.getHeader());
        }
        return headers;
    }

    @Test
    public void dayPresenterLoadsTheDayWithItsEventsAndSpecialDay() throws Exception {
        Date mayFirst = DateFactory.create(2018, 5, 1);
        // The day loaded is Sunday 27 May 2018, and each event below is built either to match it
        // or to just miss it.
        storeDateEvent("daily", EventType.RecurrentDailyEvent, 1, 1, mayFirst, null);
        // This event ended on 26 May, one day too early.
        storeDateEvent("ended daily", EventType.RecurrentDailyEvent, 1, 1, mayFirst, DateFactory.create(2018, 5, 26));
        storeDateEvent("monthly", EventType.RecurrentMonthlyEvent, 1, 27, mayFirst, null);
        // The monthly event on the 26th misses, and the yearly event on 6/27 falls in June, so it
        // misses too.
        storeDateEvent("other month day", EventType.RecurrentMonthlyEvent, 1, 26, mayFirst, null);
        storeDateEvent("yearly", EventType.RecurrentYearlyEvent, 5, 27, mayFirst, null);
        storeDateEvent("other year day", EventType.RecurrentYearlyEvent, 6, 27, mayFirst, null);
        storeWeekEvent("sundays", "1", 1, mayFirst);
        storeWeekEvent("mondays", "2", 1, mayFirst);
        // Every other Sunday from the 20th hits 20 May and 3 June, skipping the 27th; from the
        // 13th it hits 13 and 27 May.
        storeWeekEvent("every other sunday from the 20th", "1", 2, DateFactory.create(2018, 5, 20));
        storeWeekEvent("every other sunday from the 13th", "1", 2, DateFactory.create(2018, 5, 13));
        // The single event spans 26 to 28 May and is shown. The hidden one with the same span is
        // left out, and "over" ended on the 21st.
        storeSingleEvent("single", DateFactory.create(2018, 5, 26), DateFactory.create(2018, 5, 28), false);
        storeSingleEvent("hidden", DateFactory.create(2018, 5, 26), DateFactory.create(2018, 5, 28), true);
        storeSingleEvent("over", DateFactory.create(2018, 5, 20), DateFactory.create(2018, 5, 21), false);

        // The view only supplies the date to load, and refresh does nothing because the test reads
        // the provider directly.
        DayPresenter presenter = new DayPresenter(new DayView() {
            @Override
            public void refresh() {
            }

            @Override
            public Calendar getCalendar() {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateFactory.create(2018, 5, 27));
                return calendar;
            }
        }, new SingleDayLoader(service));
        presenter.loadDay();
        VCalendarDay day = presenter.getProvider().getDay();

        assertEquals(DateFactory.create(2018, 5, 27), day.getDate());
        assertEquals(Set.of("daily", "monthly", "yearly", "sundays", "every other sunday from the 13th", "single"),
                headers(day));
        // The special day comes back as a map from language to description.
        assertEquals(Map.of("sv", "Mors dag", "en", "Mother's Day"), day.getSpecialCalendarDay());
    }

    @Test
    public void rangeLoadersLoadSevenDaysWithTheirSpecialDays() {
        Date start = DateFactory.create(2018, 12, 25);
        Date end = DateFactory.create(2018, 12, 31);

        // Both loaders get the same range, 25 to 31 December 2018, inclusive at both ends, which
        // gives seven days.
        ListPresenter listPresenter = new ListPresenter(() -> { }, new DayRangeLoader(service));
        listPresenter.loadDays(start, end);
        RangePresenter rangePresenter = new RangePresenter(new app.day.view.RangeView() { }, new DayListLoader(service));
        rangePresenter.loadDays(start, end);

        for (List<VCalendarDay> days : List.of(listPresenter.getDays().getDays(), rangePresenter.getProvider().getDays())) {
            assertEquals(7, days.size());
            assertNull(days.get(0).getSpecialCalendarDay());
            // Indexes 2 to 5 are 27 to 30 December, each "Mellandag" in Swedish. The 25th at index
            // 0 and the 31st at index 6 have no special day, and index 1 is not checked.
            for (int i = 2; i <= 5; i++) {
                assertEquals(DateFactory.create(2018, 12, 25 + i), days.get(i).getDate());
                assertEquals("Mellandag", days.get(i).getSpecialCalendarDay().get("sv"));
            }
            assertNull(days.get(6).getSpecialCalendarDay());
        }
    }

    @Test
    public void otherCountriesAndYearsHaveNoSpecialDays() throws Exception {
        // Days in 2030 get no special day, because no data covers that year.
        List<VCalendarDay> days2030 = new ArrayList<>(service.getCalendarDays(
                new app.service.model.request.DayRangeRequest(DateFactory.create(2030, 5, 26), DateFactory.create(2030, 5, 26))));
        assertNull(days2030.get(0).getSpecialCalendarDay());

        // With the country preference set to "uk", the Swedish special day on 27 May 2018 is no
        // longer attached.
        context.getSharedPreferences(PreferenceSettings.PREFERENCES, 0).edit().putString("country", "uk").commit();
        assertNull(service.findDay(new app.service.model.request.DayRequest(DateFactory.create(2018, 5, 27),
                DateFactory.create(2018, 5, 27))).getSpecialCalendarDay());
    }

    @Test
    public void premiumFlagAndFirstUseAreKept() throws Exception {
        // A fresh store has premium off, no configuration and -1 as the last notification id.
        assertFalse(service.getPremiumStatus());
        assertNull(service.getConfiguration());
        assertEquals(-1, service.getLastNotificationId());

        Date firstUse = DateFactory.create(2020, 2, 2);
        service.savePremiumFlag(new PremiumFlagRequest(true));
        service.saveFirstUseDate(new FirstUseRequest(firstUse));

        // A second service from the factory reads back the saved premium flag and first-use date,
        // while the last id stays -1 because nothing set it.
        LocalCalendarService later = ServiceFactory.getService(context);
        assertTrue(later.getPremiumStatus());
        assertEquals(firstUse, later.getFirstUseDate());
        assertEquals(-1, later.getLastNotificationId());
    }
}
