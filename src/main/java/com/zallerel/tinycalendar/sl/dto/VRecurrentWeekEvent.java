/*
 * occursOn matches a day when the day lies in the event's range, its weekday number appears in
 * weekdays, and its week, counted from the start week, is a multiple of frequency.
 */
package com.zallerel.tinycalendar.sl.dto;

/**
 * An event on the listed weekdays (Calendar.DAY_OF_WEEK numbers) of every frequency-th week.
 * Its notification ids are encoded by NotificationIdsCodec.
 */
public class VRecurrentWeekEvent extends VBaseEvent {
    private String weekdays;
    /**
     * A value of 1 means every week and 2 every other week, counted from the start week; a value
     * of 0 makes the modulo in occursOn throw ArithmeticException.
     */
    private int frequency;
    private boolean isForever;

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isForever() {
        return isForever;
    }

    public void setIsForever(boolean isForever) {
        this.isForever = isForever;
    }
}
