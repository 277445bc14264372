/*
 * Builds, reads and shifts dates through a Calendar in the default time zone and locale.
 */
package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates at midnight in the default time zone. Months are counted from 1.
 */
public class DateFactory
{
    public static Date create(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time of day, so the result is exactly midnight:
        // create(2024, 3, 5) gives 5 March 2024 00:00, and because Calendar is lenient by default,
        // create(2024, 1, 32) rolls over to 1 February.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    public static Date createDate(int year, int month, int day)
    {
        return create(year, month, day);
    }

    public static Date dateOf(int year, int month, int day)
    {
        return create(year, month, day);
    }

    public static int yearOf(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    public static Date addDays(Date date, int days)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
