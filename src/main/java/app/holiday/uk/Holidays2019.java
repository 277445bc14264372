/*
 * Supplies a fixed UK table to BaseHolidayProvider: getHolidays returns six bank-holiday events as
 * month and day numbers stamped with the requested year, and getObservances returns sixteen dated
 * entries in the year of the given date. The base class answers isHoliday and isBankHoliday from
 * the first list and isObservedHoliday from the second, matching only month and day. Both methods
 * build new objects on every call and keep nothing in fields, so they may be called in any order.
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
 * Fixed UK dates for 2019, with month and day values.
 *
 */
public class Holidays2019
    extends BaseHolidayProvider implements HolidayCalendar {
    /**
     * {@inheritDoc}
     * 
     * Returns a list of {@link CalendarEvent} with the holidays
     * for the specified year.
     *
     */
    @Override
    public List<CalendarEvent> getHolidays(int year, boolean isBank) {
        // A new list is built on every call, so a caller may sort or extend the result without
        // changing what later calls return.
        List<CalendarEvent> list = new ArrayList<CalendarEvent>();
        
        // Each event gets its own map. The reference goes into the event, so clearing and reusing
        // one map would change earlier events if they keep it. The later blocks reassign instead
        // of clearing for that reason.
        Map<String, String> descriptions = new HashMap<String, String>();
        // DESCRIPTION is the only key put in any map here, so looking up another key in
        // getDescriptions gives null.
        descriptions.put(DescriptionKeys.DESCRIPTION, "New Year's Day");
        // Arguments are month, day and year, with months counted from 1 (12, 25 is Christmas Day),
        // unlike Calendar.MONTH, which counts from 0. Month and day are fixed, and only the year
        // follows the argument: any year gives these same six days of the month.
        list.add(new CalendarEvent(1, 1, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Good Friday");
        // Every event here is built with bankHoliday true, so isBankHoliday agrees with isHoliday
        // for each date; 19 April of any year makes both true.
        list.add(new CalendarEvent(4, 19, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Early May Bank Holiday");
        // For a 6 May date Calendar.MONTH is 4, and findHoliday adds 1 before comparing with this
        // 5, so the date matches; 6 April would compare 4 and fail.
        list.add(new CalendarEvent(5, 6, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Spring Bank Holiday");
        // May has two events; findHoliday compares day as well as month, so 6 May and 27 May each
        // match only their own event.
        list.add(new CalendarEvent(5, 27, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Christmas Day");
        list.add(new CalendarEvent(12, 25, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Boxing Day");
        // A lookup on 26 December passes over Christmas Day, whose day is 25, and stops here.
        list.add(new CalendarEvent(12, 26, year, descriptions, true));
        
        // Six events are returned; any other date, such as 28 December, runs through all six
        // without a match, so isHoliday is false.
        return list;
    }

    /**
     * {@inheritDoc}
     * 
     * Returns a list of {@link HolidayEntry} with the observances
     * for the year of the given date.
     *
     */
    @Override
    public List<HolidayEntry> getObservances(Date aDate) {
        // Calendar.getInstance uses the JVM's default time zone, so the year is read in that zone.
        // An instant just after midnight UTC on 1 January can still fall in the previous year
        // elsewhere. A null aDate makes setTime throw NullPointerException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(aDate);
        // This one year goes to every DateFactory.create call below, so all sixteen entries carry
        // the year of aDate.
        int year = calendar.get(Calendar.YEAR);

        // Only the year of aDate is used. Its month and day do not filter anything, so every entry
        // below is always returned. Entries are appended in ascending date order.
        List<HolidayEntry> list = new ArrayList<HolidayEntry>();
        Map<String, String> descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "2nd January (Scotland)");
        HolidayEntry entry = new HolidayEntry();
        // DateFactory.create takes year, month and day in that order.
        entry.setDate(DateFactory.create(year, 1, 2));
        entry.setDescriptions(descriptions);
        // The list keeps the reference, so the next block makes a new HolidayEntry and map rather
        // than changing these; altering them would also alter the entry already added.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St. David's Day (Wales)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 3, 1));
        entry.setDescriptions(descriptions);
        // isObservedHoliday on 1 March matches here, comparing month numbers counted from 0 on
        // both sides.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St Patrick's Day (Northern Ireland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 3, 17));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        // The observed substitute is its own entry one day later, so callers get two entries for
        // the same occasion.
        descriptions.put(DescriptionKeys.DESCRIPTION, "'St Patrick's Day' observed (Northern Ireland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 3, 18));
        entry.setDescriptions(descriptions);
        // isObservedHoliday is true on 17 and 18 March, but isHoliday is false on both, since
        // getHolidays has no March event.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Easter Sunday");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 4, 21));
        entry.setDescriptions(descriptions);
        // Easter days are observances only: isObservedHoliday on 22 April is true, yet isHoliday
        // is false because getHolidays has no 22 April event.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Easter Monday (ENG, Guernsey, Jersey, NIR, WAL)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 4, 22));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St. George's Day");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 4, 23));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Liberation Day (Guernsey, Jersey)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 5, 9));
        entry.setDescriptions(descriptions);
        // Regions appear only in the description text; nothing filters by region, so every caller
        // gets every entry.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Queen's Birthday");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 6, 8));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Battle of the Boyne (Northern Ireland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 7, 12));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (Scotland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 8, 6));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (ENG, Guernsey, Jersey, NIR, WAL)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 8, 27));
        entry.setDescriptions(descriptions);
        // The two Summer Bank Holiday entries have different dates and region labels, so
        // isObservedHoliday is true on both 6 and 27 August.
        list.add(entry);
                
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Halloween");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 10, 31));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Guy Fawkes Day");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 11, 5));
        entry.setDescriptions(descriptions);
        // Guy Fawkes Day, like Halloween, is an observance with no matching holiday, so
        // isBankHoliday is false on 5 November.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Remembrance Sunday");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 11, 11));
        entry.setDescriptions(descriptions);
        list.add(entry);
            
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St Andrew's Day (Scotland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 11, 30));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        // The list holds sixteen entries in ascending date order, and isObservedHoliday scans it
        // from the start until the first match.
        return list;
    }

}
