/*
 * Hard-codes the UK holidays for 2018 in the same two shapes as the 2017 table. getHolidays gives
 * six bank holidays as CalendarEvent objects, with a fixed month and day and the caller's year.
 * getObservances gives seventeen observance entries as HolidayEntry objects and takes the year
 * from the given Date. Each call builds fresh maps and a fresh list in date order, and nothing is
 * kept between calls. Unlike the 2017 table, getHolidays has no extra 2 January entries.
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
 * HolidayCalendarFactory.forYear creates a new instance of this class for 2018; it holds no
 * fields, so any instance returns the same lists.
 */
public class Holidays2018 extends BaseHolidayProvider implements HolidayCalendar
{
    /**
     * Six events in date order, with the year taken from the argument; calling with another year
     * stamps that year on these 2018 month and day values.
     */
    @Override
    public List<CalendarEvent> getHolidays(int year, boolean isOverride)
    {
        List<CalendarEvent> calendarEvents = new ArrayList<>();

        Map<String, String> descriptions = new HashMap<>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "New Year's Day");
        calendarEvents.add(new CalendarEvent(1, 1, year, descriptions, true));

        Map<String, String> descriptions2 = new HashMap<>();
        descriptions2.put(DescriptionKeys.DESCRIPTION, "Good Friday");
        // Good Friday falls on 30 March in 2018 and on 14 April in 2017, so the month argument
        // changes between the tables as well as the day.
        calendarEvents.add(new CalendarEvent(3, 30, year, descriptions2, true));

        Map<String, String> descriptions3 = new HashMap<>();
        descriptions3.put(DescriptionKeys.DESCRIPTION, "Early May Bank Holiday");
        // Early May and Spring Bank Holiday are 7 and 28 May here, against 1 and 29 May in 2017.
        calendarEvents.add(new CalendarEvent(5, 7, year, descriptions3, true));

        Map<String, String> descriptions4 = new HashMap<>();
        descriptions4.put(DescriptionKeys.DESCRIPTION, "Spring Bank Holiday");
        calendarEvents.add(new CalendarEvent(5, 28, year, descriptions4, true));

        Map<String, String> descriptions5 = new HashMap<>();
        descriptions5.put(DescriptionKeys.DESCRIPTION, "Christmas Day");
        calendarEvents.add(new CalendarEvent(12, 25, year, descriptions5, true));

        Map<String, String> descriptions6 = new HashMap<>();
        descriptions6.put(DescriptionKeys.DESCRIPTION, "Boxing Day");
        calendarEvents.add(new CalendarEvent(12, 26, year, descriptions6, true));

        return calendarEvents;
    }

    /**
     * Builds the observance list for the year of the given Date. The Date's month and day play no
     * part, since every entry's month and day are fixed.
     */
    @Override
    public List<HolidayEntry> getObservances(Date date)
    {
        // Calendar.getInstance reads the year in the JVM's default time zone, so the same instant
        // near New Year can be assigned to different years on machines configured differently.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);

        List<HolidayEntry> holidays = new ArrayList<>();

        // Dated 2 January here, whereas the 2017 table dates its 2nd January substitute day on 3
        // January.
        Map<String, String> descriptions = new HashMap<>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "2nd January (Scotland)");
        HolidayEntry holidayEntry = new HolidayEntry();
        holidayEntry.setDate(DateFactory.dateOf(year, 1, 2));
        holidayEntry.setDescriptions(descriptions);
        holidays.add(holidayEntry);

        Map<String, String> descriptions2 = new HashMap<>();
        descriptions2.put(DescriptionKeys.DESCRIPTION, "St. David's Day (Wales)");
        HolidayEntry holidayEntry1 = new HolidayEntry();
        holidayEntry1.setDate(DateFactory.dateOf(year, 3, 1));
        holidayEntry1.setDescriptions(descriptions2);
        holidays.add(holidayEntry1);

        Map<String, String> descriptions3 = new HashMap<>();
        descriptions3.put(DescriptionKeys.DESCRIPTION, "St Patrick's Day (Northern Ireland)");
        HolidayEntry holidayEntry3 = new HolidayEntry();
        holidayEntry3.setDate(DateFactory.dateOf(year, 3, 17));
        holidayEntry3.setDescriptions(descriptions3);
        holidays.add(holidayEntry3);

        // The observed St Patrick's Day is a separate entry two days after the 17 March entry, so
        // both dates carry St Patrick's text.
        Map<String, String> descriptions4 = new HashMap<>();
        descriptions4.put(DescriptionKeys.DESCRIPTION, "'St Patrick's Day' observed (Northern Ireland)");
        HolidayEntry holidayEntry4 = new HolidayEntry();
        holidayEntry4.setDate(DateFactory.dateOf(year, 3, 19));
        holidayEntry4.setDescriptions(descriptions4);
        holidays.add(holidayEntry4);

        Map<String, String> descriptions5 = new HashMap<>();
        descriptions5.put(DescriptionKeys.DESCRIPTION, "Easter Sunday");
        HolidayEntry holidayEntry5 = new HolidayEntry();
        holidayEntry5.setDate(DateFactory.dateOf(year, 4, 1));
        holidayEntry5.setDescriptions(descriptions5);
        holidays.add(holidayEntry5);

        // The two Easter Monday entries share 2 April. Scotland comes first here, the reverse of
        // 2017, which matters only to code that reads entries by position.
        Map<String, String> descriptions6 = new HashMap<>();
        descriptions6.put(DescriptionKeys.DESCRIPTION, "Easter Monday (Scotland)");
        HolidayEntry holidayEntry6 = new HolidayEntry();
        holidayEntry6.setDate(DateFactory.dateOf(year, 4, 2));
        holidayEntry6.setDescriptions(descriptions6);
        holidays.add(holidayEntry6);

        Map<String, String> descriptions7 = new HashMap<>();
        descriptions7.put(DescriptionKeys.DESCRIPTION, "Easter Monday (ENG, Guernsey, Jersey, NIR, WAL)");
        HolidayEntry holidayEntry7 = new HolidayEntry();
        holidayEntry7.setDate(DateFactory.dateOf(year, 4, 2));
        holidayEntry7.setDescriptions(descriptions7);
        holidays.add(holidayEntry7);

        // St. George's Day is 23 April here and 24 April in 2017.
        Map<String, String> descriptions8 = new HashMap<>();
        descriptions8.put(DescriptionKeys.DESCRIPTION, "St. George's Day");
        HolidayEntry holidayEntry8 = new HolidayEntry();
        holidayEntry8.setDate(DateFactory.dateOf(year, 4, 23));
        holidayEntry8.setDescriptions(descriptions8);
        holidays.add(holidayEntry8);

        Map<String, String> descriptions9 = new HashMap<>();
        descriptions9.put(DescriptionKeys.DESCRIPTION, "Liberation Day (Guernsey, Jersey)");
        HolidayEntry holidayEntry9 = new HolidayEntry();
        holidayEntry9.setDate(DateFactory.dateOf(year, 5, 9));
        holidayEntry9.setDescriptions(descriptions9);
        holidays.add(holidayEntry9);

        // Queen's Birthday is 9 June here and 17 June in 2017.
        Map<String, String> descriptions10 = new HashMap<>();
        descriptions10.put(DescriptionKeys.DESCRIPTION, "Queen's Birthday");
        HolidayEntry holidayEntry10 = new HolidayEntry();
        holidayEntry10.setDate(DateFactory.dateOf(year, 6, 9));
        holidayEntry10.setDescriptions(descriptions10);
        holidays.add(holidayEntry10);

        Map<String, String> descriptions11 = new HashMap<>();
        descriptions11.put(DescriptionKeys.DESCRIPTION, "Battle of the Boyne (Northern Ireland)");
        HolidayEntry holidayEntry11 = new HolidayEntry();
        holidayEntry11.setDate(DateFactory.dateOf(year, 7, 12));
        holidayEntry11.setDescriptions(descriptions11);
        holidays.add(holidayEntry11);

        // Summer Bank Holiday has two dates, 6 August for Scotland and 27 August for the other
        // regions named; only the text shows which region each entry covers.
        Map<String, String> descriptions12 = new HashMap<>();
        descriptions12.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (Scotland)");
        HolidayEntry holidayEntry12 = new HolidayEntry();
        holidayEntry12.setDate(DateFactory.dateOf(year, 8, 6));
        holidayEntry12.setDescriptions(descriptions12);
        holidays.add(holidayEntry12);

        Map<String, String> descriptions13 = new HashMap<>();
        descriptions13.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (ENG, Guernsey, Jersey, NIR, WAL)");
        HolidayEntry holidayEntry13 = new HolidayEntry();
        holidayEntry13.setDate(DateFactory.dateOf(year, 8, 27));
        holidayEntry13.setDescriptions(descriptions13);
        holidays.add(holidayEntry13);

        Map<String, String> descriptions14 = new HashMap<>();
        descriptions14.put(DescriptionKeys.DESCRIPTION, "Halloween");
        HolidayEntry holidayEntry14 = new HolidayEntry();
        holidayEntry14.setDate(DateFactory.dateOf(year, 10, 31));
        holidayEntry14.setDescriptions(descriptions14);
        holidays.add(holidayEntry14);

        Map<String, String> descriptions15 = new HashMap<>();
        descriptions15.put(DescriptionKeys.DESCRIPTION, "Guy Fawkes Day");
        HolidayEntry holidayEntry15 = new HolidayEntry();
        holidayEntry15.setDate(DateFactory.dateOf(year, 11, 5));
        holidayEntry15.setDescriptions(descriptions15);
        holidays.add(holidayEntry15);

        Map<String, String> descriptions16 = new HashMap<>();
        descriptions16.put(DescriptionKeys.DESCRIPTION, "Remembrance Sunday");
        HolidayEntry holidayEntry16 = new HolidayEntry();
        // Remembrance Sunday falls on 11 November here, against 12 November in 2017. Dates are per
        // year, not copied between calendars.
        holidayEntry16.setDate(DateFactory.dateOf(year, 11, 11));
        holidayEntry16.setDescriptions(descriptions16);
        holidays.add(holidayEntry16);

        // St Andrew's Day has a single entry here, whereas the 2017 table also lists an observed
        // entry on the same date.
        Map<String, String> descriptions17 = new HashMap<>();
        descriptions17.put(DescriptionKeys.DESCRIPTION, "St Andrew's Day (Scotland)");
        HolidayEntry holidayEntry17 = new HolidayEntry();
        holidayEntry17.setDate(DateFactory.dateOf(year, 11, 30));
        holidayEntry17.setDescriptions(descriptions17);
        holidays.add(holidayEntry17);

        // Returns a new list on each call, so callers may modify it freely.
        return holidays;
    }
}
