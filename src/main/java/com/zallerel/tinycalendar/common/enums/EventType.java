/*
 * LocalCalendarService reads a stored iteration with valueOf, so the string must spell a
 * constant's name exactly.
 */
package com.zallerel.tinycalendar.common.enums;

/**
 * Kinds of events. The three recurrent date kinds are stored as a date event's iteration.
 */
public enum EventType {
    RecurrentDailyEvent,
    RecurrentMonthlyEvent,
    RecurrentYearlyEvent,
    RecurrentWeekEvent,
    SingleEvent
}
