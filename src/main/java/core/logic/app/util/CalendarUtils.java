/*
 * Turns stored events into display texts and into empty event objects of the right subtype, and
 * looks up name days, month names and ISO week numbers. Times of day go through DateUtils.atTime,
 * and locale-aware formatting goes through DateUtils.localeOf.
 */
package core.logic.app.util;

import android.content.Context;

import core.logic.app.entity.EventEntity;
import core.logic.app.service.ServiceFactory;

import com.zallerel.tinycalendar.common.enums.EventType;
import com.zallerel.tinycalendar.sl.dto.VBaseEvent;
import com.zallerel.tinycalendar.sl.dto.VRecurrentDateEvent;
import com.zallerel.tinycalendar.sl.dto.VRecurrentWeekEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar texts and the conversions between events and the scheduler's entities.
 */
public class CalendarUtils {

    /**
     * The date's day at the time of day of time (epoch milliseconds).
     */
    public static Date combineDateAndTime(Date date, long time) {
        // Only the hour and minute of time are kept, read in the default time zone, so a time of
        // 08:30:45 gives the date's day at 08:30:00.000.
        Calendar clock = Calendar.getInstance();
        clock.setTimeInMillis(time);
        return DateUtils.atTime(date, clock.get(Calendar.HOUR_OF_DAY), clock.get(Calendar.MINUTE));
    }

    /**
     * An empty event of the entity's kind.
     */
    public static VBaseEvent toEvent(EventEntity entity) {
        // The week kind is checked first, then single; every other kind falls through to a date
        // event whose iteration is the kind's toString, for example RecurrentYearlyEvent.
        if (entity.getKind() == EventType.RecurrentWeekEvent) {
            return new VRecurrentWeekEvent();
        }
        if (entity.getKind() == EventType.SingleEvent) {
            return new VBaseEvent();
        }
        VRecurrentDateEvent event = new VRecurrentDateEvent();
        event.setIteration(entity.getKind().toString());
        return event;
    }

    public static VBaseEvent findEvent(Context context, String eventId) throws Exception {
        return ServiceFactory.getService(context).findEvent(eventId);
    }

    public static String getNotificationText(Context context, boolean withTime, VBaseEvent event, Date date) {
        // Without time the text is the header alone; with time it is the start time as HH:mm in
        // the context's locale, a space, then the header, as in "09:15 Dentist".
        if (!withTime) {
            return event.getHeader();
        }
        Date start = combineDateAndTime(date, event.getStartTime());
        return new SimpleDateFormat("HH:mm", DateUtils.localeOf(context)).format(start) + " " + event.getHeader();
    }

    /**
     * The names of the date's name day in the country, "" when it has none. Only Sweden ("se")
     * has name days.
     */
    public static String getNameDays(Date date, String country) {
        if (!"se".equals(country)) {
            return "";
        }
        // Locale.US keeps the digits ASCII so the key matches the file; day 3 of month 5 gives the
        // key "05-03=", and the rest of the first line starting with it is returned.
        String key = new SimpleDateFormat("MM-dd", Locale.US).format(date) + "=";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                CalendarUtils.class.getResourceAsStream("namedays_se.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    return line.substring(key.length());
                }
            }
        } catch (Exception e) {
            // Any read failure, including a missing resource, is rethrown unchecked, so callers
            // get an exception rather than an empty string.
            throw new RuntimeException(e);
        }
        return "";
    }

    /**
     * The month's name (month counted from 1) in the context's language.
     */
    public static String getMonthName(Context context, int month) {
        // getMonths is zero-based, hence month - 1; month 1 gives the first entry.
        return new DateFormatSymbols(DateUtils.localeOf(context)).getMonths()[month - 1];
    }

    /**
     * The date's ISO week number.
     */
    public static String getWeekNumberText(Context context, Date date) {
        Calendar calendar = Calendar.getInstance();
        // Monday first and at least four days in week one give ISO numbering, so a year's first
        // days can fall in week 52 or 53.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTime(date);
        return Integer.toString(calendar.get(Calendar.WEEK_OF_YEAR));
    }
}
