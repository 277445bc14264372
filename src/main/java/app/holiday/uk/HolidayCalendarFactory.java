/*
 * Picks a holiday calendar by year and builds a new one on every call. 2017 to 2020 each map to
 * their own class, and every other year gets an EmptyHolidayCalendar.
 */
package app.holiday.uk;

import app.holiday.HolidayCalendar;

public class HolidayCalendarFactory
{
    public static HolidayCalendar forYear(int year)
    {
        switch (year)
        {
            case 2017:
                return new Holidays2017();
            case 2018:
                return new Holidays2018();
            case 2019:
                return new Holidays2019();
            case 2020:
                return new Holidays2020();
            default:
                return new EmptyHolidayCalendar();
        }
    }
}
