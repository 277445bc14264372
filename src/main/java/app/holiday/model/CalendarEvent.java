/*
 * Holds one holiday as month, day and year numbers, a description map and a bank-holiday flag, all
 * set once in the constructor with no checks.
 */
package app.holiday.model;

import java.util.Map;

/**
 * A holiday on a month (from 1) and day of a year, with its descriptions by key.
 */
public class CalendarEvent
{
    private final int month;
    private final int day;
    private final int year;
    /**
     * The map passed in is kept by reference, so later changes to it show through getDescriptions.
     */
    private final Map<String, String> descriptions;
    private final boolean bankHoliday;

    public CalendarEvent(int month, int day, int year, Map<String, String> descriptions, boolean bankHoliday)
    {
        this.month = month;
        this.day = day;
        this.year = year;
        this.descriptions = descriptions;
        this.bankHoliday = bankHoliday;
    }

    public int getMonth()
    {
        return month;
    }

    public int getDay()
    {
        return day;
    }

    public int getYear()
    {
        return year;
    }

    public Map<String, String> getDescriptions()
    {
        return descriptions;
    }

    public boolean isBankHoliday()
    {
        return bankHoliday;
    }
}
