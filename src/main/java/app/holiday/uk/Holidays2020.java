/*
 * Supplies a fixed UK table to BaseHolidayProvider in the same shape as Holidays2019: getHolidays
 * returns seven bank-holiday events as month and day numbers, and getObservances returns seventeen
 * dated entries in the year of the given date. isHoliday and isBankHoliday in the base class
 * search the first list, and isObservedHoliday the second, each comparing only month and day and
 * stopping at the first match. No state is kept between calls, so each question rebuilds the list
 * it searches.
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
 * Fixed UK dates for 2020, with month and day values.
 *
 */
public class Holidays2020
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
        // A new list is built on every call, so a caller may modify the result without affecting
        // later calls.
        List<CalendarEvent> list = new ArrayList<CalendarEvent>();
        
        // A fresh map goes to each event, because the event receives the reference. Reusing and
        // clearing one map would change earlier events if they keep it.
        Map<String, String> descriptions = new HashMap<String, String>();
        // Each map holds only the DESCRIPTION key, and the event keeps this very map, so
        // getDescriptions returns it rather than a copy.
        descriptions.put(DescriptionKeys.DESCRIPTION, "New Year's Day");
        // Arguments are month, day and year, with months counted from 1 (12, 25 is Christmas Day).
        // Month and day never change with the year, so every year yields the same calendar days.
        list.add(new CalendarEvent(1, 1, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Good Friday");
        // For 10 April Calendar.MONTH is 3; findHoliday adds 1, compares 4 and 10 with this event
        // and matches, so isHoliday and isBankHoliday are both true.
        list.add(new CalendarEvent(4, 10, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Early May Bank Holiday");
        list.add(new CalendarEvent(5, 4, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Spring Bank Holiday");
        // Both May events share month 5, and the day, 4 or 25, decides which one a May date
        // matches.
        list.add(new CalendarEvent(5, 25, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Christmas Day");
        // As every event here has bankHoliday true, isBankHoliday is true on exactly the seven
        // dates isHoliday accepts.
        list.add(new CalendarEvent(12, 25, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Boxing Day");
        list.add(new CalendarEvent(12, 26, year, descriptions, true));
        
        descriptions = new HashMap<String, String>();
        // With 25, 26 and 28 December listed, a lookup on 27 December scans all seven events,
        // finds no match and returns false.
        descriptions.put(DescriptionKeys.DESCRIPTION, "Bank Holiday");
        // This seventh holiday, after Christmas Day and Boxing Day, exists only in this calendar.
        // Holidays2019 returns six holidays.
        list.add(new CalendarEvent(12, 28, year, descriptions, true));
        
        // The events carry the caller's year, but BaseHolidayProvider ignores it when matching, so
        // only month and day decide a lookup.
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
        // The year is read in the JVM's default time zone, so near midnight on 1 January it can
        // differ from the year in UTC. A null aDate makes setTime throw NullPointerException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(aDate);
        // This year is the only value taken from aDate and goes to every DateFactory.create call
        // below, so all seventeen dates share it.
        int year = calendar.get(Calendar.YEAR);

        // Only the year of aDate matters, and the full list is always returned. Entries are
        // appended in ascending date order, with some dates repeated.
        List<HolidayEntry> list = new ArrayList<HolidayEntry>();
        Map<String, String> descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "2nd January (Scotland)");
        HolidayEntry entry = new HolidayEntry();
        // DateFactory.create takes year, month and day in that order.
        entry.setDate(DateFactory.create(year, 1, 2));
        entry.setDescriptions(descriptions);
        // The next block makes a new HolidayEntry and map before adding; changing this pair
        // instead would also change the entry the list already holds.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St. David's Day (Wales)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 3, 1));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St Patrick's Day (Northern Ireland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 3, 17));
        entry.setDescriptions(descriptions);
        // No observed day follows St Patrick's Day in this list, so isObservedHoliday on 18 March
        // is false here, while Holidays2019 answers true.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Easter Sunday");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 4, 12));
        entry.setDescriptions(descriptions);
        // Easter Sunday and both Easter Mondays are observances only; getHolidays has no April
        // event apart from Good Friday on 10 April, so isHoliday on 13 April is false.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        // Both Easter Monday entries share one date but have different region labels. Callers
        // therefore see that date twice, and should not assume dates in the result are unique.
        descriptions.put(DescriptionKeys.DESCRIPTION, "Easter Monday (Scotland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 4, 13));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Easter Monday (ENG, Guernsey, Jersey, NIR, WAL)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 4, 13));
        entry.setDescriptions(descriptions);
        // isObservedHoliday stops at the Scotland entry, so for 13 April this second entry never
        // decides the answer, though getObservances still returns both.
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
        // Regions exist only in the description text; nothing filters by them, so every caller
        // receives all seventeen entries.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Queen's Birthday");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 6, 13));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Battle of the Boyne (Northern Ireland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 7, 12));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        // The observed substitute is a separate entry one day after the Battle of the Boyne entry,
        // so both appear in the result.
        descriptions.put(DescriptionKeys.DESCRIPTION, "Battle of the Boyne' observed (Northern Ireland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 7, 13));
        entry.setDescriptions(descriptions);
        // isObservedHoliday is true on 12 and 13 July, while isHoliday is false on both, since
        // getHolidays has no July event.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (Scotland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 8, 3));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Summer Bank Holiday (ENG, Guernsey, Jersey, NIR, WAL)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 8, 31));
        entry.setDescriptions(descriptions);
        // The Scotland and other-region Summer Bank Holidays fall on 3 and 31 August, so August
        // has two observed days and no holiday.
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
        // Guy Fawkes Day, Remembrance Sunday and St Andrew's Day are all observances, so
        // isBankHoliday is false on 5, 8 and 30 November.
        list.add(entry);
        
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "Remembrance Sunday");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 11, 8));
        entry.setDescriptions(descriptions);
        list.add(entry);
            
        descriptions = new HashMap<String, String>();
        descriptions.put(DescriptionKeys.DESCRIPTION, "St Andrew's Day (Scotland)");
        entry = new HolidayEntry();
        entry.setDate(DateFactory.create(year, 11, 30));
        entry.setDescriptions(descriptions);
        list.add(entry);
        
        // Seventeen entries come back, one more than Holidays2019: a second Easter Monday and an
        // observed Boyne day are added, and no observed St Patrick's Day is included, so 16 + 2 -
        // 1 = 17.
        return list;
    }

}
