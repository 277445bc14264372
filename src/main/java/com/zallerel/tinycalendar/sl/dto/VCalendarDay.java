/*
 * LocalCalendarService builds it with the day at midnight. The constructor keeps the given list
 * and map themselves, so getEvents hands out that same list and any change to it shows through.
 */
package com.zallerel.tinycalendar.sl.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * A day with its events and its special day's names by language code (null when none).
 */
public class VCalendarDay {
    private final Date date;
    private final ArrayList<VBaseEvent> events;
    /**
     * Null when the day is not a special day; otherwise the names are keyed by a language code
     * such as the one DescriptionKeys returns.
     */
    private final Map<String, String> specialCalendarDay;

    public VCalendarDay(Date date, ArrayList<VBaseEvent> events, Map<String, String> specialCalendarDay) {
        this.date = date;
        this.events = events;
        this.specialCalendarDay = specialCalendarDay;
    }

    public Date getDate() {
        return date;
    }

    public ArrayList<VBaseEvent> getEvents() {
        return events;
    }

    public Map<String, String> getSpecialCalendarDay() {
        return specialCalendarDay;
    }
}
