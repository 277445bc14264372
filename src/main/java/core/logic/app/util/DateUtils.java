/*
 * Date helpers in the default time zone: atTime underlies the start-of-day and same-day checks,
 * while creating dates and adding days are handed to DateFactory.
 */
package core.logic.app.util;

import android.content.Context;

import app.util.DateFactory;

import com.zallerel.se.tinycalendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic in the default time zone. Months are counted from 1.
 */
public class DateUtils {

    public static Date createDate(int year, int month, int day) {
        return DateFactory.create(year, month, day);
    }

    /**
     * The date's day at hour:minute.
     */
    public static Date atTime(Date date, int hour, int minute) {
        // Keeps the year, month and day of date, replaces the time of day and zeroes seconds and
        // milliseconds; the input Date is not modified.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getStartOfDay(Date date) {
        return atTime(date, 0, 0);
    }

    public static boolean isSameDay(Date first, Date second) {
        // Compares the two midnights, so 00:00 and 23:59 on the same day match.
        return getStartOfDay(first).equals(getStartOfDay(second));
    }

    /**
     * The end date of an event that never ends.
     */
    public static Date getMaxDate() {
        return DateFactory.create(9999, 12, 31);
    }

    public static Date addMinutes(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into larger fields, so adding 90 minutes to 23:00 gives 00:30 on
        // the next day.
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int days) {
        return DateFactory.addDays(date, days);
    }

    public static String formatDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device's language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String getWeekLabel(Context context) {
        return context.getString(R.string.week) + " ";
    }

    public static String getWeekDayName(Context context, Date date) {
        return new SimpleDateFormat("EEEE", localeOf(context)).format(date);
    }

    static Locale localeOf(Context context) {
        // Package-private; it takes the locale from the context's current configuration, not from
        // the user settings.
        return context.getResources().getConfiguration().locale;
    }
}
