/*
 * Tests a UK holiday calendar and two Swedish special-day years, each backed by fixed per-year
 * data, by checking the counts, dates and descriptions stored for one year at a time. All tests
 * share one UkHolidayCalendar instance and only read from it. The one exception is configure,
 * which writes into a fresh HolidayLocaleConfiguration.
 */
package app.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.calendar.base.data.holiday.model.HolidayEntry;
import app.calendar.holiday.sweden.SwedishSpecialDays2018;
import app.calendar.holiday.sweden.SwedishSpecialDays2021;
import app.holiday.model.CalendarEvent;
import app.holiday.uk.UkHolidayCalendar;
import app.locale.HolidayLocaleConfiguration;
import app.util.DateFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HolidayCalendarsTest {

    private final UkHolidayCalendar uk = new UkHolidayCalendar();

    @Test
    public void holidaysComeFromTheYearsCalendar() {
        // Holiday lists are kept per year: 2019 and 2020 have data, while 2021 gives an empty list
        // rather than failing.
        assertEquals(6, uk.getHolidays(2019, false).size());
        assertEquals(7, uk.getHolidays(2020, false).size());
        assertEquals(0, uk.getHolidays(2021, false).size());

        List<CalendarEvent> holidays2017 = uk.getHolidays(2017, false);
        assertEquals(8, holidays2017.size());
        // Two 2017 entries fall on January 2, so the count checks that both entries on one day are
        // kept; month numbers here are 1-based, with January as 1.
        int secondOfJanuary = 0;
        for (CalendarEvent holiday : holidays2017) {
            if (holiday.getMonth() == 1 && holiday.getDay() == 2) {
                secondOfJanuary++;
            }
        }
        assertEquals(2, secondOfJanuary);
        // Index 0 is New Year's Day, so the list is expected to start with the earliest date of
        // the year.
        assertEquals("New Year's Day", holidays2017.get(0).getDescriptions().get(DescriptionKeys.DESCRIPTION));
    }

    @Test
    public void dateQuestionsMatchMonthAndDay() {
        // Matching uses the month and day of the given date against the 2018 data, and the
        // overload taking a boolean gives the same answer for Christmas Day.
        assertTrue(uk.isHoliday(DateFactory.create(2018, 12, 25)));
        assertTrue(uk.isHoliday(DateFactory.create(2018, 12, 25), true));
        assertTrue(uk.isBankHoliday(DateFactory.create(2018, 12, 25)));
        assertFalse(uk.isHoliday(DateFactory.create(2018, 12, 24)));
        assertFalse(uk.isBankHoliday(DateFactory.create(2018, 12, 24)));
        // Observed holidays are a separate question from bank holidays: 31 October 2019 counts,
        // and the day before does not.
        assertTrue(uk.isObservedHoliday(DateFactory.create(2019, 10, 31)));
        assertFalse(uk.isObservedHoliday(DateFactory.create(2019, 10, 30)));
        // A 2021 date is never a holiday, because that year has no data.
        assertFalse(uk.isHoliday(DateFactory.create(2021, 12, 25)));
    }

    /** The date of the year's one observance with this description; fails on none or several. */
    private Date observance(int year, String description) {
        // Every match is collected so that the helper can assert there is exactly one; a missing
        // or repeated description fails the calling test.
        List<Date> dates = new ArrayList<>();
        // This HolidayEntry is the app.holiday.model type, not the one imported from the calendar
        // base package that the Swedish test uses.
        for (app.holiday.model.HolidayEntry entry : uk.getObservances(DateFactory.create(year, 1, 1))) {
            if (description.equals(entry.getDescriptions().get(DescriptionKeys.DESCRIPTION))) {
                dates.add(entry.getDate());
            }
        }
        assertEquals(1, dates.size());
        return dates.get(0);
    }

    @Test
    public void observancesLocaleAndLanguages() {
        // Any date in 2017 returns the whole year's observances, here 17 of them, so a mid-year
        // date stands for the year.
        assertEquals(17, uk.getObservances(DateFactory.create(2017, 6, 1)).size());
        assertEquals(DateFactory.create(2017, 6, 17), observance(2017, "Queen's Birthday"));
        assertEquals(DateFactory.create(2017, 8, 7), observance(2017, "Summer Bank Holiday (Scotland)"));
        assertEquals(DateFactory.create(2017, 8, 28), observance(2017, "Summer Bank Holiday (ENG, Guernsey, Jersey, NIR, WAL)"));
        assertEquals(DateFactory.create(2017, 11, 12), observance(2017, "Remembrance Sunday"));
        assertEquals(DateFactory.create(2019, 4, 22), observance(2019, "Easter Monday (ENG, Guernsey, Jersey, NIR, WAL)"));
        // A month and day with no entry give null.
        assertNull(uk.getDescription(3, 1));

        HolidayLocaleConfiguration configuration = new HolidayLocaleConfiguration();
        // configure writes the calendar's settings into the passed object: the stored code, the
        // calendar marked disabled, and the week starting on day 2.
        uk.configure(configuration);
        assertEquals(78, configuration.getCode());
        assertFalse(configuration.isEnabled());
        assertEquals(2, configuration.getFirstDayOfWeek());
        assertEquals(Arrays.asList("en"), uk.getLanguages());
    }

    @Test
    public void swedishYearsGiveTheirDaysWithBridgeDaysFlagged() {
        // Each Swedish class holds one year's days, and the date passed in only selects that year,
        // as the 2021 call with a March date shows.
        List<HolidayEntry> days2018 = new SwedishSpecialDays2018().listHolidays(DateFactory.create(2018, 1, 1));
        assertEquals(8, days2018.size());
        assertEquals(DateFactory.create(2018, 5, 27), days2018.get(0).getDate());
        assertEquals("Mors dag", days2018.get(0).getDescriptions().get("sv"));
        assertEquals("Mother's Day", days2018.get(0).getDescriptions().get("en"));
        assertFalse(days2018.get(0).isBridgeDay());
        // Bridge days are flagged entries in the same list, described as "Klämdag" in Swedish and
        // "Between day" in English.
        assertEquals("Klämdag", days2018.get(2).getDescriptions().get("sv"));
        assertTrue(days2018.get(2).isBridgeDay());
        assertTrue(days2018.get(7).isBridgeDay());

        List<HolidayEntry> days2021 = new SwedishSpecialDays2021().listHolidays(DateFactory.create(2021, 3, 3));
        assertEquals(7, days2021.size());
        assertEquals(DateFactory.create(2021, 5, 30), days2021.get(0).getDate());
        assertEquals("Mother's Day", days2021.get(0).getDescriptions().get("en"));
        assertFalse(days2021.get(0).isBridgeDay());
        assertEquals("Between day", days2021.get(2).getDescriptions().get("en"));
        assertTrue(days2021.get(2).isBridgeDay());
        // listEvents returns nothing for this class, even though listHolidays has seven entries
        // for the same year.
        assertTrue(new SwedishSpecialDays2021().listEvents(2021, true).isEmpty());
    }
}
