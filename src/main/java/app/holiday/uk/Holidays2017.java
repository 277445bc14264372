/*
 * Hard-codes the UK holidays for 2017 as two tables. getHolidays returns the bank holidays as
 * CalendarEvent objects, built from a month, a day and a year the caller supplies. getObservances
 * returns regional and other observance days as HolidayEntry objects dated through DateFactory.
 * Both methods build a new list on each call, add entries in date order and keep no state between
 * calls. Several dates appear more than once, each under a different description, so a caller
 * matching by date can get more than one hit.
 */
package app.holiday.uk;

import app.holiday.BaseHolidayProvider;
import app.holiday.DescriptionKeys;
import app.holiday.HolidayCalendar;
import app.holiday.model.CalendarEvent;
import app.holiday.model.HolidayEntry;
import app.util.DateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HolidayCalendarFactory.forYear returns a new instance of this class for 2017, and the class has
 * no fields, so any instance behaves like any other.
 */
public class Holidays2017 extends BaseHolidayProvider implements HolidayCalendar
{
    /**
     * Returns eight events in date order. Month and day are fixed here and only the year comes
     * from the argument, so calling with 2019 stamps 2019 on these same month and day values. The
     * constructor takes month before day, as (12, 25) for Christmas shows.
     */
    @Override
    public List<CalendarEvent> getHolidays(int year, boolean isOverride)
    {
        List<CalendarEvent> calendarEvents = new ArrayList<>();

        // Each event gets its own map holding one entry under DescriptionKeys.DESCRIPTION, so no
        // two events share a map object.
        Map<String, String> descriptions = new HashMap<>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "New Year's Day");
        calendarEvents.add(new CalendarEvent(1, 1, year, descriptions, true));

        // This event and the next both fall on 2 January under different names, and nothing
        // removes duplicates, so the list holds two events for that date.
        Map<String, String> descriptions2 = new HashMap<>();
        descriptions2.put(DescriptionKeys.DESCRIPTION, "'New Year's Day' observed");
        calendarEvents.add(new CalendarEvent(1, 2, year, descriptions2, true));

        Map<String, String> descriptions3 = new HashMap<>();
        descriptions3.put(DescriptionKeys.DESCRIPTION, "New Year's Day Holiday");
        calendarEvents.add(new CalendarEvent(1, 2, year, descriptions3, true));

        Map<String, String> descriptions4 = new HashMap<>();
        descriptions4.put(DescriptionKeys.DESCRIPTION, "Good Friday");
        // Good Friday and the two May holidays have dates particular to 2017; the 2018 table has
        // 30 March, 7 May and 28 May instead.
        calendarEvents.add(new CalendarEvent(4, 14, year, descriptions4, true));

        Map<String, String> descriptions5 = new HashMap<>();
        descriptions5.put(DescriptionKeys.DESCRIPTION, "Early May Bank Holiday");
        calendarEvents.add(new CalendarEvent(5, 1, year, descriptions5, true));

        Map<String, String> descriptions6 = new HashMap<>();
        descriptions6.put(DescriptionKeys.DESCRIPTION, "Spring Bank Holiday");
        calendarEvents.add(new CalendarEvent(5, 29, year, descriptions6, true));

        Map<String, String> descriptions7 = new HashMap<>();
        descriptions7.put(DescriptionKeys.DESCRIPTION, "Christmas Day");
        calendarEvents.add(new CalendarEvent(12, 25, year, descriptions7, true));

        Map<String, String> descriptions8 = new HashMap<>();
        descriptions8.put(DescriptionKeys.DESCRIPTION, "Boxing Day");
        calendarEvents.add(new CalendarEvent(12, 26, year, descriptions8, true));

        return calendarEvents;
    }

    /**
     * Returns seventeen entries for the year of the given date, in date order. Only the year is
     * read from the argument, because every entry's month and day are fixed below.
     */
    @Override
    public List<HolidayEntry> getObservances(Date date)
    {
        // Calendar.getInstance uses the JVM's default time zone and locale. A Date close to
        // midnight at a year boundary can therefore yield a different year on machines set to
        // different zones, and every entry takes that year.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);

        List<HolidayEntry> list = new ArrayList<>();

        // Dated 3 January while the text names the 2nd January substitute day; date and
        // description are set separately, so editing one leaves the other as it was.
        Map<String, String> obs = new HashMap<>();
        obs.put(DescriptionKeys.DESCRIPTION, "2nd January (substitute day) (Scotland)");
        // DateFactory.dateOf takes the year, then the month, then the day, as (3, 17) for St
        // Patrick's Day shows.
        HolidayEntry holidayEntry = new HolidayEntry();
        holidayEntry.setDate(DateFactory.dateOf(year, 1, 3));
        holidayEntry.setDescriptions(obs);
        list.add(holidayEntry);

        Map<String, String> obs1 = new HashMap<>();
        obs1.put(DescriptionKeys.DESCRIPTION, "St. David's Day (Wales)");
        HolidayEntry holidayEntry1 = new HolidayEntry();
        holidayEntry1.setDate(DateFactory.dateOf(year, 3, 1));
        holidayEntry1.setDescriptions(obs1);
        list.add(holidayEntry1);

        Map<String, String> obs2 = new HashMap<>();
        obs2.put(DescriptionKeys.DESCRIPTION, "St Patrick's Day (Northern Ireland)");
        HolidayEntry holidayEntry3 = new HolidayEntry();
        holidayEntry3.setDate(DateFactory.dateOf(year, 3, 17));
        holidayEntry3.setDescriptions(obs2);
        list.add(holidayEntry3);

        Map<String, String> obs3 = new HashMap<>();
        obs3.put(DescriptionKeys.DESCRIPTION, "Easter Sunday");
        HolidayEntry holidayEntry4 = new HolidayEntry();
        holidayEntry4.setDate(DateFactory.dateOf(year, 4, 16));
        holidayEntry4.setDescriptions(obs3);
        list.add(holidayEntry4);

        // Two Easter Monday entries share 17 April and differ only in the regions named in their
        // text.
        Map<String, String> obs4 = new HashMap<>();
        obs4.put(DescriptionKeys.DESCRIPTION, "Easter Monday (ENG, Guernsey, Jersey, NIR, WAL)");
        HolidayEntry holidayEntry5 = new HolidayEntry();
        holidayEntry5.setDate(DateFactory.dateOf(year, 4, 17));
        holidayEntry5.setDescriptions(obs4);
        list.add(holidayEntry5);

        Map<String, String> obs5 = new HashMap<>();
        obs5.put(DescriptionKeys.DESCRIPTION, "Easter Monday (Scotland)");
        HolidayEntry holidayEntry6 = new HolidayEntry();
        holidayEntry6.setDate(DateFactory.dateOf(year, 4, 17));
        holidayEntry6.setDescriptions(obs5);
        list.add(holidayEntry6);

        Map<String, String> obs6 = new HashMap<>();
        obs6.put(DescriptionKeys.DESCRIPTION, "St. George's Day");
        HolidayEntry holidayEntry7 = new HolidayEntry();
        holidayEntry7.setDate(DateFactory.dateOf(year, 4, 24));
        holidayEntry7.setDescriptions(obs6);
        list.add(holidayEntry7);

        Map<String, String> obs7 = new HashMap<>();
        obs7.put(DescriptionKeys.DESCRIPTION, "Liberation Day (Guernsey, Jersey)");
        HolidayEntry holidayEntry8 = new HolidayEntry();
        holidayEntry8.setDate(DateFactory.dateOf(year, 5, 9));
        holidayEntry8.setDescriptions(obs7);
        list.add(holidayEntry8);

        Map<String, String> obs8 = new HashMap<>();
        obs8.put(DescriptionKeys.DESCRIPTION, "Queen's Birthday");
        HolidayEntry holidayEntry9 = new HolidayEntry();
        holidayEntry9.setDate(DateFactory.dateOf(year, 6, 17));
        holidayEntry9.setDescriptions(obs8);
        list.add(holidayEntry9);

        Map<String, String> obs9 = new HashMap<>();
        obs9.put(DescriptionKeys.DESCRIPTION, "Battle of the Boyne (Northern Ireland)");
        HolidayEntry holidayEntry10 = new HolidayEntry();
        holidayEntry10.setDate(DateFactory.dateOf(year, 7, 12));
        holidayEntry10.setDescriptions(obs9);
        list.add(holidayEntry10);

        // Summer Bank Holiday appears twice on different dates: 7 August for Scotland and 28
        // August for the other regions named. Only the description tells the two entries apart by
        // region.
        Map<String, String> obs10 = new HashMap<>();
        obs10.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (Scotland)");
        HolidayEntry holidayEntry11 = new HolidayEntry();
        holidayEntry11.setDate(DateFactory.dateOf(year, 8, 7));
        holidayEntry11.setDescriptions(obs10);
        list.add(holidayEntry11);

        Map<String, String> obs11 = new HashMap<>();
        obs11.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (ENG, Guernsey, Jersey, NIR, WAL)");
        HolidayEntry holidayEntry12 = new HolidayEntry();
        holidayEntry12.setDate(DateFactory.dateOf(year, 8, 28));
        holidayEntry12.setDescriptions(obs11);
        list.add(holidayEntry12);

        Map<String, String> obs12 = new HashMap<>();
        obs12.put(DescriptionKeys.DESCRIPTION, "Halloween");
        HolidayEntry holidayEntry13 = new HolidayEntry();
        holidayEntry13.setDate(DateFactory.dateOf(year, 10, 31));
        holidayEntry13.setDescriptions(obs12);
        list.add(holidayEntry13);

        Map<String, String> obs13 = new HashMap<>();
        obs13.put(DescriptionKeys.DESCRIPTION, "Guy Fawkes Day");
        HolidayEntry holidayEntry14 = new HolidayEntry();
        holidayEntry14.setDate(DateFactory.dateOf(year, 11, 5));
        holidayEntry14.setDescriptions(obs13);
        list.add(holidayEntry14);

        Map<String, String> obs14 = new HashMap<>();
        obs14.put(DescriptionKeys.DESCRIPTION, "Remembrance Sunday");
        HolidayEntry holidayEntry15 = new HolidayEntry();
        holidayEntry15.setDate(DateFactory.dateOf(year, 11, 12));
        holidayEntry15.setDescriptions(obs14);
        list.add(holidayEntry15);

        // St Andrew's Day and its observed entry are both dated 30 November, so a lookup by that
        // date finds both.
        Map<String, String> obs15 = new HashMap<>();
        obs15.put(DescriptionKeys.DESCRIPTION, "St Andrew's Day (Scotland)");
        HolidayEntry holidayEntry16 = new HolidayEntry();
        holidayEntry16.setDate(DateFactory.dateOf(year, 11, 30));
        holidayEntry16.setDescriptions(obs15);
        list.add(holidayEntry16);

        Map<String, String> obs16 = new HashMap<>();
        obs16.put(DescriptionKeys.DESCRIPTION, "St Andrew's Day' observed (Scotland)");
        HolidayEntry holidayEntry17 = new HolidayEntry();
        holidayEntry17.setDate(DateFactory.dateOf(year, 11, 30));
        holidayEntry17.setDescriptions(obs16);
        list.add(holidayEntry17);

        // The list is a new ArrayList on each call, so a caller may change it without affecting
        // later calls.
        return list;
    }
}
